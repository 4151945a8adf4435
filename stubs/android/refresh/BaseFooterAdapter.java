// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The view below a RefreshLayout's content while more is loading or when there is no more. */
public abstract class BaseFooterAdapter {
  protected final Context context;

  protected BaseFooterAdapter(Context context) {
    this.context = context;
  }

  public abstract View getFooterView(ViewGroup parent);

  public abstract void onLoading();

  public abstract void onNoMore();
}

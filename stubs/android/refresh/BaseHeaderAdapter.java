// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The view above a RefreshLayout's content and how it shows the pull's state. */
public abstract class BaseHeaderAdapter {
  protected final Context context;

  protected BaseHeaderAdapter(Context context) {
    this.context = context;
  }

  public abstract View getHeaderView(ViewGroup parent);

  /** While pulling: whether letting go now would refresh. */
  public abstract void onPull(boolean releaseToRefresh);

  public abstract void onRefreshing();

  public abstract void onRefreshComplete();
}

// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.AdapterDefaultFooterBinding;

/** The default footer (R.layout.adapter_default_footer): a progress bar and a state line. */
public class LoadMoreFooterAdapter extends BaseFooterAdapter {
  private AdapterDefaultFooterBinding binding;

  public LoadMoreFooterAdapter(Context context) {
    super(context);
  }

  @Override
  public View getFooterView(ViewGroup parent) {
    binding = AdapterDefaultFooterBinding.inflate(LayoutInflater.from(context), parent, false);
    return binding.getRoot();
  }

  @Override
  public void onLoading() {
    binding.footProgress.setVisibility(View.VISIBLE);
    binding.stateText.setText(R.string.loading_wait);
  }

  @Override
  public void onNoMore() {
    binding.footProgress.setVisibility(View.GONE);
    binding.stateText.setText(R.string.refresh_no_more);
  }
}

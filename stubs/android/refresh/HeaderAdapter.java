// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.AdpaterDefaultHeaderBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The default header (R.layout.adpater_default_header): an arrow, the pull state and the time of
 * the last refresh of the page named by key.
 */
public class HeaderAdapter extends BaseHeaderAdapter {
  private static final Map<String, Long> LAST_REFRESH = new HashMap<>();
  private final String key;
  private AdpaterDefaultHeaderBinding binding;

  public HeaderAdapter(Context context, String key) {
    super(context);
    this.key = key;
  }

  @Override
  public View getHeaderView(ViewGroup parent) {
    binding = AdpaterDefaultHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
    onPull(false);
    return binding.getRoot();
  }

  @Override
  public void onPull(boolean releaseToRefresh) {
    binding.arrowImage.setRotation(releaseToRefresh ? 180 : 0);
    binding.arrowImage.setVisibility(View.VISIBLE);
    binding.stateText.setText(releaseToRefresh ? R.string.refresh_release : R.string.refresh_pull);
    Long last = LAST_REFRESH.get(key);
    binding.timeText.setText(last == null ? "" : DateFormat.format("MM-dd HH:mm", last));
  }

  @Override
  public void onRefreshing() {
    binding.arrowImage.setVisibility(View.INVISIBLE);
    binding.stateText.setText(R.string.refreshing);
  }

  @Override
  public void onRefreshComplete() {
    LAST_REFRESH.put(key, System.currentTimeMillis());
    onPull(false);
  }
}

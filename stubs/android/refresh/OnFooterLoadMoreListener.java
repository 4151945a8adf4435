// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import com.newolf.rereshlayout.RefreshLayout;

/** Told when the content is pulled up at its end. */
public interface OnFooterLoadMoreListener {
  void onLoadMore(RefreshLayout refreshLayout);
}

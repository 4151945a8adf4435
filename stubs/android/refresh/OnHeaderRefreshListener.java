// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package refresh;

import com.newolf.rereshlayout.RefreshLayout;

/** Told when the header is pulled past its height and released. */
public interface OnHeaderRefreshListener {
  void onRefresh(RefreshLayout refreshLayout);
}

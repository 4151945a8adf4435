// Stand-in for the RefreshLayout library (com.newolf.rereshlayout with its refresh package), which no
// registry here serves: only what this app calls, written from its callers.
package com.newolf.rereshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import refresh.BaseFooterAdapter;
import refresh.BaseHeaderAdapter;
import refresh.OnFooterLoadMoreListener;
import refresh.OnHeaderRefreshListener;

/**
 * A vertical layout around scrolling content. Pulling down while the content is at its top opens
 * the header; letting go once the header shows in full refreshes until {@link #finishRefresh()}.
 * Pulling up while the content is at its end loads more until {@link #finishLoadMore(boolean)}.
 */
public class RefreshLayout extends LinearLayout {
  private final int touchSlop;
  private BaseHeaderAdapter headerAdapter;
  private BaseFooterAdapter footerAdapter;
  private View headerView;
  private View footerView;
  private OnHeaderRefreshListener refreshListener;
  private OnFooterLoadMoreListener loadMoreListener;
  private float downY;
  private boolean pulling;
  private boolean refreshing;
  private boolean loading;
  private boolean noMore;

  public RefreshLayout(Context context) {
    this(context, null);
  }

  public RefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
    if (headerView != null) {
      removeView(headerView);
    }
    headerAdapter = adapter;
    headerView = adapter.getHeaderView(this);
    addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
  }

  public void setBaseFooterAdapter(BaseFooterAdapter adapter) {
    if (footerView != null) {
      removeView(footerView);
    }
    footerAdapter = adapter;
    footerView = adapter.getFooterView(this);
    footerView.setVisibility(GONE);
    addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
    refreshListener = listener;
  }

  public void setOnFooterLoadMoreListener(OnFooterLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  /** Closes the header after a refresh; a refreshed list may load more again. */
  public void finishRefresh() {
    refreshing = false;
    noMore = false;
    if (headerView != null) {
      setHeaderHeight(0);
      headerAdapter.onRefreshComplete();
    }
    if (footerView != null && !loading) {
      footerView.setVisibility(GONE);
    }
  }

  /** Ends a load; with noMore the footer stays to say so and no further load starts. */
  public void finishLoadMore(boolean noMore) {
    loading = false;
    this.noMore = noMore;
    if (footerView != null) {
      footerView.setVisibility(noMore ? VISIBLE : GONE);
      if (noMore) {
        footerAdapter.onNoMore();
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        pulling = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dy = event.getY() - downY;
        if (dy > touchSlop && headerView != null && !refreshing && !canScroll(-1)) {
          pulling = true;
        } else if (dy < -touchSlop && !canScroll(1)) {
          startLoadMore();
        }
        break;
      default:
        break;
    }
    return pulling;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!pulling) {
      return super.onTouchEvent(event);
    }
    int full = headerFullHeight();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        int height = (int) Math.max(0, (event.getY() - downY) / 2);
        setHeaderHeight(Math.min(height, full * 2));
        headerAdapter.onPull(height >= full);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        pulling = false;
        if (headerView.getLayoutParams().height >= full) {
          refreshing = true;
          setHeaderHeight(full);
          headerAdapter.onRefreshing();
          if (refreshListener != null) {
            refreshListener.onRefresh(this);
          }
        } else {
          setHeaderHeight(0);
        }
        return true;
      default:
        return true;
    }
  }

  private void startLoadMore() {
    if (loading || noMore || refreshing || footerView == null) {
      return;
    }
    loading = true;
    footerView.setVisibility(VISIBLE);
    footerAdapter.onLoading();
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore(this);
    }
  }

  private int headerFullHeight() {
    headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    return Math.max(headerView.getMeasuredHeight(), 1);
  }

  private void setHeaderHeight(int height) {
    ViewGroup.LayoutParams params = headerView.getLayoutParams();
    params.height = height;
    headerView.setLayoutParams(params);
  }

  /** Whether the content (a child but the header and footer, such as the list) can scroll on. */
  private boolean canScroll(int direction) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != headerView && child != footerView && child.canScrollVertically(direction)) {
        return true;
      }
    }
    return false;
  }
}

/*
 * A RecyclerView scroll listener that calls onLoadMore when scrolling comes to rest and the list
 * cannot move further down, so subclasses can fetch the next page.
 */
package com.privilin.lumos.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerView 向下滑动加载更多
 */

public abstract class AbsScrollLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}

package com.privilin.lumos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.newolf.rereshlayout.RefreshLayout;

/** 我的收藏页的刷新布局：下拉时拉高列表里的刷新行，而不是布局自己的头部
 */

public class MyCollectionRefreshLayout extends RefreshLayout {

    /** The page's refresh row inside the list; heights are in pixels, -1 when the row is not laid out. */
    public interface RefreshHeaderCallback {
        int getRefreshHeight();

        int increaseRefreshHeight(int level);

        void animateRefreshHeight(int level);

        void resetRefreshHeight();
    }

    public interface OnRefreshListener {
        void onRefresh(MyCollectionRefreshLayout refreshLayout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(MyCollectionRefreshLayout refreshLayout);
    }

    /** Released at this height or more, the row stays at it and a refresh starts. */
    public static final int REFRESH_HEIGHT_DP = 100;

    public RefreshHeaderCallback updateRefresh;
    public OnRefreshListener refreshListener;
    /** The rows before this position head the list; the last of them is the refresh row. */
    public int refreshPosition;
    public boolean refreshEnabled = true;
    public boolean refreshing;
    public boolean pulling;
    public float downY, lastY;
    public final int touchSlop;
    public final int refreshHeight;

    public MyCollectionRefreshLayout(Context context) {
        this(context, null);
    }

    public MyCollectionRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshPosition(int position) {
        this.refreshPosition = position;
    }

    public void setOnUpdateRefresh(RefreshHeaderCallback callback) {
        this.updateRefresh = callback;
    }

    /** false turns pulling to refresh off, e.g. while the page shows no collection. */
    public void setRefresh(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setOnHeaderRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnFooterLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnFooterLoadMoreListener((RefreshLayout layout) -> listener.onLoadMore(this));
    }

    /** Ends a refresh: the refresh row springs back to its resting height. */
    @Override
    public void finishRefresh() {
        super.finishRefresh();
        refreshing = false;
        if (updateRefresh != null) {
            updateRefresh.resetRefreshHeight();
        }
    }

    /**
     * A downward drag starts a pull when the list is at its top with its refresh row on screen;
     * other drags are left to the RefreshLayout, which loads more at the end of the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    return true;
                }
                if (event.getY() - downY > touchSlop) {
                    if (refreshEnabled && !refreshing && updateRefresh != null && refreshRowShown()) {
                        pulling = true;
                        lastY = event.getY();
                        return true;
                    }
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The refresh row grows with the finger; released tall enough it refreshes, otherwise it
     * springs back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateRefresh.increaseRefreshHeight((int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (updateRefresh.getRefreshHeight() >= refreshHeight) {
                    refreshing = true;
                    updateRefresh.animateRefreshHeight(refreshHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    updateRefresh.resetRefreshHeight();
                }
                return true;
            default:
                return true;
        }
    }

    public final boolean refreshRowShown() {
        RecyclerView list = findList(this);
        if (list == null || list.canScrollVertically(-1) || list.getLayoutManager() == null) {
            return false;
        }
        View row = list.getLayoutManager().findViewByPosition(refreshPosition - 1);
        return row != null && row.getBottom() <= list.getHeight();
    }

    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}

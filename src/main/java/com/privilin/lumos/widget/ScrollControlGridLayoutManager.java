/*
 * A GridLayoutManager whose vertical scrolling can be switched off with setScrollEnabled(false)
 * and on again with true.
 */
package com.privilin.lumos.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** 可以禁止竖向滚动的 GridLayoutManager，刷新时锁住列表
 */

public class ScrollControlGridLayoutManager extends GridLayoutManager {

    public boolean scrollEnabled = true;

    public ScrollControlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag can only narrow the superclass answer; a horizontal grid never scrolls
        // vertically either way.
        return scrollEnabled && super.canScrollVertically();
    }
}

/*
 * A StaggeredGridLayoutManager whose vertical scrolling is turned off or on through
 * setScrollEnabled.
 */
package com.privilin.lumos.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** 可以禁止竖向滚动的 StaggeredGridLayoutManager，刷新时锁住列表
 */

public class ScrollControlStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public boolean scrollEnabled = true;

    public ScrollControlStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the superclass must agree, so a horizontal layout stays unscrollable
        // vertically.
        return scrollEnabled && super.canScrollVertically();
    }
}

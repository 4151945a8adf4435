/*
 * Turns RecyclerView scroll callbacks into one direction report per change while a gesture lasts,
 * and an end report when it stops. onScrollStateChanged sets the scrolling flag on dragging or
 * settling. While it is set, onScrolled reports UP or DOWN through onScrolling only when the
 * direction differs from the last one. Going idle clears both fields and calls onScrolledEnd.
 */
package com.privilin.lumos.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.util.HmLog;

public abstract class AbsScrollStateListener extends RecyclerView.OnScrollListener{

    private static final String TAG = AbsScrollStateListener.class.getSimpleName();

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;

    private boolean scrolling;
    /**
     * -1 matches neither UP nor DOWN, so the first direction seen in a gesture is reported.
     */
    private int scroll = -1;

    private void onScrolledToTop() {
    }

    private void onScrolledToBottom() {
    }

    private void onScrolledUp() {
        if (scrolling && scroll != UP) {
            scroll = UP;
            onScrolling(scroll);
        }
    }

    private void onScrolledDown() {
        if (scrolling && scroll != DOWN) {
            scroll = DOWN;
            onScrolling(scroll);
        }
    }

    public abstract void onScrolling(int scroll);

    public abstract void onScrolledEnd();

    private void reset() {
        scrolling = false;
        scroll = -1;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The edge checks come first, so at the top or bottom no direction is reported, whatever
        // dy is.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        HmLog.logI(TAG, "onScrollStateChanged = " + newState);
        // Only the first dragging or settling state sets the flag, so a fling that moves from
        // dragging to settling stays one gesture until idle.
        if (!scrolling) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                scrolling = true;
            }
        }

        if (scrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
            reset();
            onScrolledEnd();
        }
    }

}

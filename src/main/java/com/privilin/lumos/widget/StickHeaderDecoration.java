/*
 * Draws a copy of the nearest sticky header over the list's top once the real one has scrolled
 * past, and reports when that stuck state changes. On each draw pass it searches back from the
 * first visible child's position for a header, decides whether it sticks, then binds a cached view
 * holder to that position, measures it to the padded width and draws it at the top padding.
 */
package com.privilin.lumos.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** 吸顶：列表滚过头部后，把头部画在列表顶端，并通知吸顶状态的变化
 */

public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Implemented by the adapter: which positions are headers that stick. */
    public interface StickHeaderInterface {
        boolean isStickHeader(int position);
    }

    public interface StickListener {
        void onStickChanged(boolean stuck);
    }

    public final RecyclerView recyclerView;
    public StickListener listener;
    public boolean stuck;
    public RecyclerView.ViewHolder headerHolder;
    /**
     * The type of the cached holder; a different type at the header position makes a new holder.
     */
    public int headerViewType = RecyclerView.INVALID_TYPE;

    public StickHeaderDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(StickListener listener) {
        this.listener = listener;
    }

    /**
     * The header sticks once it has scrolled above the list's top edge, or off screen with the
     * rows after it still showing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        View first = parent.getChildAt(0);
        int headerPosition = RecyclerView.NO_POSITION;
        if (adapter instanceof StickHeaderInterface && first != null) {
            int position = parent.getChildAdapterPosition(first);
            // Searches backward so the header of the section on screen is found: first visible at
            // 7 with headers at 0 and 5 gives 5. A position of NO_POSITION (-1) skips the loop.
            for (int i = position; i >= 0; i--) {
                if (((StickHeaderInterface) adapter).isStickHeader(i)) {
                    headerPosition = i;
                    break;
                }
            }
        }
        boolean stick = false;
        if (headerPosition != RecyclerView.NO_POSITION) {
            RecyclerView.ViewHolder shown = parent.findViewHolderForAdapterPosition(headerPosition);
            // No holder means the header is not laid out, so it is scrolled off. With top padding
            // 0, a header whose top is -12 sticks.
            stick = shown == null || shown.itemView.getTop() < parent.getPaddingTop();
        }
        // Called on every draw; setStuck filters out repeats.
        setStuck(stick);
        if (!stick) {
            return;
        }
        // The adapter is known to be non-null here, since a header position is only found when it
        // implements StickHeaderInterface.
        int viewType = adapter.getItemViewType(headerPosition);
        if (headerHolder == null || headerViewType != viewType) {
            // One holder per view type is reused and rebound on every draw.
            headerHolder = adapter.createViewHolder(parent, viewType);
            headerViewType = viewType;
        }
        adapter.bindViewHolder(headerHolder, headerPosition);
        View header = headerHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Exact padded width, unspecified height, so the header takes its natural height.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        c.save();
        // Moves the copy inside the padding, lining it up with the list's content area.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        header.draw(c);
        c.restore();
    }

    public final void setStuck(boolean stick) {
        // Keeps the listener to one call per actual change.
        if (stuck == stick) {
            return;
        }
        stuck = stick;
        if (listener != null) {
            listener.onStickChanged(stick);
        }
    }
}

/*
 * Computes per-item offsets so that a grid laid out by a RecyclerView gets equal gaps between its
 * columns, with optional outer margins. Each horizontal gap is split between the neighbouring
 * cells by column index, and the vertical gap is placed below or above each row depending on
 * includeEdge.
 */
package com.privilin.lumos.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets use integer arithmetic, so with a spacing that does not divide by spanCount the left and
 * right parts can differ by a pixel.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int bottomSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int bottomSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Columns are taken from the adapter position, so this assumes every item spans exactly
        // one column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // The column product is computed before dividing. With spanCount 3 and spacing 30,
            // column 0 gets left 30 and right 10, and column 1 gets left 20 and right 20, so each
            // inner gap totals 30 and the outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top margin; later rows are separated by the previous row's
            // bottom offset.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = bottomSpacing; // item bottom
        } else {
            // Without edges, the same split gives column 0 a left of 0 and the last column a right
            // of 0. Rows after the first take their gap on top instead of the bottom.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = bottomSpacing; // item top
            }
        }
    }
}

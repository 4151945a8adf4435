/*
 * Lets a StaggeredGridLayoutManager size its RecyclerView to its content when the parent does not
 * give both dimensions exactly. onMeasure measures items one by one with a parent size of 0 in the
 * scrolling direction and records each height. It then packs those heights into spanCount columns,
 * each item after the first row going to the currently shortest column, and uses the tallest
 * column as a vertical list's content height. Once setDefaultSize sets skipMeasure, items are not
 * measured and each reuses the size left in tempSize. markInsetsDirty reaches into
 * RecyclerView.LayoutParams by reflection and, after its first failure, stops trying for all
 * instances.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Takes the span count the superclass read from the XML attributes.
        this.spanCount = getSpanCount();
    }

    /**
     * Sets spanCount, which onMeasure uses as the column count.
     */
    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    public int spanCount = 0;
    public int[] itemHeights;
    /**
     * Last item size, width then height, shared across items and measure passes, so a skipped or
     * unmeasurable item keeps the previous item's size; both zero means not yet seeded.
     */
    public final int[] tempSize = new int[2];
    /**
     * When true, onMeasure measures no items; set by setDefaultSize and cleared by
     * resetDefaultSize.
     */
    public boolean skipMeasure;
    public final static int UNSPECIFIED = 0;
    public final static int SPECIFIED = 1;
    public final static int DEFAULT_SIZE_LIMIT = 100;
    /**
     * Value put in tempSize along the scrolling axis when it is seeded.
     */
    public int defaultSize = DEFAULT_SIZE_LIMIT;
    public final Rect decorInsets = new Rect();


    // ================ Reflection cache ================
    public static boolean reflectionEnabled = true; // 反射失败后不再尝试

    /**
     * Cached after the first lookup; static, so every instance shares it.
     */
    public static Field insetsDirtyField;

    /**
     * Marks the decoration insets of the given layout params as dirty via reflection.
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        // reflectionEnabled is static: one failed lookup or write stops all later attempts in
        // every instance, after which this method does nothing.
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, Boolean.TRUE);
        } catch (NoSuchFieldException e) {
            disableReflection();
        } catch (IllegalAccessException e) {
            disableReflection();
        }
    }

    /**
     * Returns an UNSPECIFIED MeasureSpec.
     */
    public static int unspecifiedMeasureSpec() {
        // UNSPECIFIED equals View.MeasureSpec.UNSPECIFIED (0), so this is size 0 with no
        // constraint.
        return View.MeasureSpec.makeMeasureSpec(0, UNSPECIFIED);
    }


    public static void disableReflection() {
        reflectionEnabled = false;
    }


    public void resetDefaultSize() {
        setDefaultSize(DEFAULT_SIZE_LIMIT);
        // setDefaultSize sets skipMeasure, so it is cleared afterwards to make the next measure go
        // over the items again.
        skipMeasure = false;
    }

    public final void initTempSize(int widthSize, int heightSize, boolean isVertical) {
        // Seeds only when both entries are 0, i.e. before the first measure or after
        // setOrientation cleared them; e.g. vertical with width 1080 gives {1080, defaultSize}.
        if (tempSize[0] == 0 && tempSize[1] == 0) {
            if (isVertical) {
                tempSize[0] = widthSize;
                tempSize[1] = defaultSize;
            } else {
                tempSize[0] = defaultSize;
                tempSize[1] = heightSize;
            }
        }
    }

    public final void ignoreItem(int position) {
    }

    public final void measureItem(RecyclerView.Recycler recycler, int position,
                             int widthSpecMode, int heightSpecMode, int[] size) {

        View item;
        try {
            // An out-of-range position returns early and leaves size unchanged, so the caller
            // keeps the previous values.
            item = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) item.getLayoutParams();

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        int itemMarginHorizontal = params.leftMargin + params.rightMargin;
        int itemMarginVertical = params.topMargin + params.bottomMargin;

        // Mark insets dirty so the decorations are recalculated
        markInsetsDirty(params);
        calculateItemDecorationsForChild(item, decorInsets);

        int decorationHorizontal = getRightDecorationWidth(item) + getLeftDecorationWidth(item);
        int decorationVertical = getTopDecorationHeight(item) + getBottomDecorationHeight(item);

        // widthSpecMode and heightSpecMode are used as getChildMeasureSpec's parent size, less
        // padding, margins and decoration. In the scrolling direction a child without a fixed
        // dimension gets an UNSPECIFIED spec.
        int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                widthSpecMode,
                horizontalPadding + itemMarginHorizontal + decorationHorizontal,
                params.width,
                canScrollHorizontally()
        );

        int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                heightSpecMode,
                verticalPadding + itemMarginVertical + decorationVertical,
                params.height,
                canScrollVertically()
        );

        item.measure(widthSpec, heightSpec);

        // Decorated size includes decoration insets, and margins are added on top: a 200px item
        // with 8px top and bottom decoration and 4px margins on each side gives 224.
        size[0] = getDecoratedMeasuredWidth(item) + params.leftMargin + params.rightMargin;
        size[1] = getDecoratedMeasuredHeight(item) + params.bottomMargin + params.topMargin;

        // Mark insets dirty again after measuring
        markInsetsDirty(params);

        // Gives the view back to the recycler so the following layout can reuse it.
        recycler.recycleView(item);
    }

    public void setDefaultSize(int defaultSize) {
        // skipMeasure is set even when the size is unchanged; a layout pass is requested only on a
        // real change.
        skipMeasure = true;
        if (this.defaultSize != defaultSize) {
            this.defaultSize = defaultSize;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightSpec);

        int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightSpec);

        // True for AT_MOST or EXACTLY, i.e. a bound exists that the loop may stop at and the final
        // size is capped to.
        boolean isUnspecifiedWidth = widthSpecMode != UNSPECIFIED;
        boolean isUnspecifiedHeight = heightSpecMode != UNSPECIFIED;
        boolean isExactlyWidth = widthSpecMode == View.MeasureSpec.EXACTLY;
        boolean isExactlyHeight = heightSpecMode == View.MeasureSpec.EXACTLY;

        // A MeasureSpec of 0, not a view type; passed as the parent size along the scrolling axis.
        int itemViewType = unspecifiedMeasureSpec();

        // Always use layout_width = "match_parent" / layout_height = "match_parent"
        // to get a better scrolling experience
        if (isExactlyWidth && isExactlyHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean isVertical = getOrientation() == VERTICAL;
        initTempSize(widthSpecSize, heightSpecSize, isVertical);

        recycler.clear();

        int statesItemCount = state.getItemCount();
        int layoutItemCount = getItemCount();

        // Reallocated on each measure with one entry per adapter item; in horizontal mode the loop
        // leaves every entry at 0.
        itemHeights = new int[layoutItemCount];

        int finalWidth = 0;
        int finalHeight = 0;

        for (int i = 0; i < layoutItemCount; i++) {

            if (isVertical) {

                if (!skipMeasure) {
                    if (i < statesItemCount) {
                        measureItem(recycler, i, widthSpecSize, itemViewType, tempSize);
                    } else {
                        ignoreItem(i);
                    }
                }

                // finalHeight stays 0 in this branch; the vertical height is taken from the column
                // totals after the loop.
                itemHeights[i] = tempSize[1];

                if (i == 0) {
                    finalWidth = tempSize[0];
                }

                if (isUnspecifiedHeight && finalHeight >= heightSpecSize) {
                    break;
                }

            } else {

                if (!skipMeasure) {
                    if (i < statesItemCount) {
                        measureItem(recycler, i, itemViewType, heightSpecSize, tempSize);
                    } else {
                        ignoreItem(i);
                    }
                }

                // Horizontal lists sum item widths and stop once the sum reaches a bounded width.
                finalWidth += tempSize[0];

                if (i == 0) {
                    finalHeight = tempSize[1];
                }

                if (isUnspecifiedWidth && finalWidth >= widthSpecSize) {
                    break;
                }
            }
        }

        // Needs spanCount of at least 1. With 2 spans and heights [100, 60, 50, 70]: the first two
        // give [100, 60], 50 goes to the shorter column for [100, 110], 70 to column 0 for [170,
        // 110]; ties go to the lower index.
        int[] lines = new int[spanCount];
        for (int i = 0; i < layoutItemCount; i++) {
            int index = i % spanCount;
            if (i < spanCount) {
                lines[index] += itemHeights[i];
                continue;
            }
            if (index < spanCount) {
                int min = lines[0];
                int minIndex = 0;
                for (int j = 0; j < spanCount; j++) {
                    if (min > lines[j]) {
                        min = lines[j];
                        minIndex = j;
                    }
                }
                lines[minIndex] += itemHeights[i];
            }
        }

        // Sorts the column totals in descending order, so lines[0] is the tallest column and
        // becomes the content height of a vertical list.
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (lines[j] < lines[j + 1]) {
                    int temp = lines[j];
                    lines[j] = lines[j + 1];
                    lines[j + 1] = temp;
                }
            }
        }

        // Horizontal lists keep the first item's height instead.
        finalHeight = isVertical ? lines[0] : finalHeight;

        // A non-exact size adds padding and, under AT_MOST, is capped at the spec size: content
        // 900 plus padding 32 under AT_MOST 800 gives 800.
        if (isExactlyWidth) {
            finalWidth = widthSpecSize;
        } else {
            finalWidth += getPaddingLeft() + getPaddingRight();
            if (isUnspecifiedWidth) {
                finalWidth = Math.min(finalWidth, widthSpecSize);
            }
        }

        if (isExactlyHeight) {
            finalHeight = heightSpecSize;
        } else {
            finalHeight += getPaddingTop() + getPaddingBottom();
            if (isUnspecifiedHeight) {
                finalHeight = Math.min(finalHeight, heightSpecSize);
            }
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    public void setOrientation(int orientation) {
        // tempSize is null only while the superclass constructor runs, before field initializers.
        // Clearing it makes initTempSize reseed for the new axis on the next measure.
        if (tempSize != null && getOrientation() != orientation) {
            tempSize[0] = 0;
            tempSize[1] = 0;
        }
        super.setOrientation(orientation);
    }
}

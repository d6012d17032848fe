/*
 * Draws a divider after each child of a RecyclerView with a linear layout, and reserves room for
 * it through item offsets. The drawable comes from the theme's listDivider attribute and can be
 * tinted by a color string. Orientation picks the path: in vertical mode the divider sits below
 * each child and is its intrinsic height plus extraSpace tall, and in horizontal mode it sits to
 * the right of each child. getItemOffsets reads the comma-joined string that excludePosition
 * builds, and drops extraSpace for those items and for the last adapter item.
 */
package com.renmeria.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.util.StringUtils;

/**
 * RecyclerView Divider
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int extraSpace = 0;
    private String color = "";
    private String excludedPositions = "";
    private Drawable divider;

    private int orientation;

    /**
     * The two shorter constructors chain here with extraSpace 0 and color "", so only this one can
     * set a tint. The TypedArray is recycled once the drawable has been read from it.
     */
    public RecyclerDivider(Context context, int orientation, int extraSpace, String color) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        this.color = color;
        a.recycle();
        setOrientation(orientation);
        setExtraSpace(extraSpace);
    }

    public int getExtraSpace() {
        return extraSpace;
    }

    public void setExtraSpace(int extraSpace) {
        this.extraSpace = extraSpace;
    }

    public RecyclerDivider(Context context, int orientation) {
        this(context, orientation, 0);
    }

    public RecyclerDivider(Context context, int orientation, int extraSpace) {
        this(context, orientation, extraSpace, "");
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each attached child gets a strip across the parent's inner width, starting at the child's
     * bottom plus its bottom margin. For example, bottom 200, margin 8, intrinsic height 2 and
     * extraSpace 10 give top 208 and bottom 220.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight() + this.extraSpace;
            divider.setBounds(left, top, right, bottom);
            //divider needs color filter
            if (!StringUtils.isEmpty(color)) {
                divider.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
            }

            divider.draw(c);
        }
    }

    /**
     * The strip starts at the child's right edge plus its right margin, is as wide as the
     * drawable's intrinsic width and spans the parent's inner height. extraSpace and color play no
     * part here.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void excludePosition(int position) {
        this.excludedPositions += "," + position;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int extraSpace = this.extraSpace;
        // Commas on both sides make the match exact. With ",3,12" the test string is ",3,12,", so
        // position 3 matches ",3," while 1 or 2 never match inside 12.
        if ((excludedPositions + ",").contains("," + itemPosition + ",")) {
            extraSpace = 0;
        }

        if (parent.getAdapter() != null) {
            int finalIndex = parent.getAdapter().getItemCount() - 1;

            // finalIndex > 0 needs at least two items, so a single-item list keeps its extraSpace.
            // With five items, only position 4 loses it.
            if (finalIndex > 0 && itemPosition == finalIndex) {
                extraSpace = 0;
            }
        }

        if (orientation == VERTICAL_LIST) {
            // Excluded and last items still reserve the divider's own height or width; only
            // extraSpace is dropped.
            outRect.set(0, 0, 0, extraSpace + divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, extraSpace + divider.getIntrinsicWidth(), 0);
        }
    }
}

/*
 * Draws divider lines over a GridView after its children are drawn. Each visible cell gets a
 * bottom line, and a right line unless it is in the last column. The column is worked out from the
 * adapter position rather than the child index, so lines stay correct while scrolling.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带格子线的GridView：每个格子右边和下边画一条线，最后一列不画右边线
 */
public class LineGridView extends GridView {

    private Paint linePaint;

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        // A width of 1 is one pixel and is not scaled by density.
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines land on top of them.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int childCount = getChildCount();
        // Returning on a non-positive column count keeps the modulo below from dividing by zero.
        if (columns <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int position = getFirstVisiblePosition() + i;
            // With 3 columns, positions 2, 5 and 8 give (position + 1) % 3 == 0 and get no right
            // line.
            if ((position + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), linePaint);
            }
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), linePaint);
        }
    }
}

/*
 * Draws the image clipped to a rounded rectangle that covers the area inside the padding, with a
 * corner radius of 4 dp converted to pixels once at construction.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class SelectableRoundedImageView extends ImageView {

    private float cornerRadius;
    private Path clipPath = new Path();
    private RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: at density 3.0 the radius is 12 pixels; it is not read from attrs and never
        // changes afterwards.
        cornerRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is saved and restored around super.onDraw, so it applies only to the image and
        // not to anything drawn later on this canvas.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

/*
 * Draws a progress ring in layers: a full background circle, then a gradient arc covering the
 * percent of 360 degrees and starting at the top, then, if enabled, the whole-number percent as
 * text in the centre. The setters only store a value and call invalidate. All geometry is
 * recomputed in onDraw from the current size and padding.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 彩色圆环进度，可在中间显示百分比
 */
public class ColorfulRingProgressView extends View {

    private float mPercent = 0;
    private boolean mIsShowText = false;
    private int mTextColor = Color.parseColor("#45c1ff");
    private float mTextSize;
    private int mBgColor = Color.parseColor("#e1e1e1");
    private int mStartColor = Color.parseColor("#45c1ff");
    private int mEndColor = Color.parseColor("#2b7fd9");
    /**
     * Stroke width in pixels (3dp). It is also used to inset the ring rectangle so the stroke
     * stays inside the view.
     */
    private float mStrokeWidth;
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ringRect = new RectF();

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mStrokeWidth = 3 * density;
        // Uses scaledDensity, so the default 14sp follows the user's font scale.
        mTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Round caps give both ends of the progress arc a rounded tip.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param percent 0 - 100
     */
    public void setPercent(float percent) {
        // Not clamped. The sweep is 360 * percent / 100 degrees, so 25 draws a quarter ring.
        mPercent = percent;
        invalidate();
    }

    public void setmIsShowText(boolean isShowText) {
        mIsShowText = isShowText;
        invalidate();
    }

    public void setmTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    /**
     * The int is stored as raw pixels, unlike the sp-based default set in the constructor.
     */
    public void setmTextSize(int textSize) {
        mTextSize = textSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke puts the stroke's outer edge on the padded bounds. For
        // example, 3dp at density 2 is a 6px stroke with a 3px inset.
        float half = mStrokeWidth / 2;
        ringRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        ringPaint.setStrokeWidth(mStrokeWidth);
        // Clears the gradient left over from the previous frame, so the background is painted in
        // its plain colour.
        ringPaint.setShader(null);
        ringPaint.setColor(mBgColor);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);

        ringPaint.setShader(new SweepGradient(ringRect.centerX(), ringRect.centerY(), mStartColor, mEndColor));
        canvas.save();
        // Arc angle 0 is at three o'clock. Rotating -90 degrees about the centre starts the
        // progress at twelve and runs it clockwise. The gradient turns with the canvas, so its
        // start colour sits at the start of the arc.
        canvas.rotate(-90, ringRect.centerX(), ringRect.centerY());
        canvas.drawArc(ringRect, 0, 360 * mPercent / 100f, false, ringPaint);
        canvas.restore();

        if (mIsShowText) {
            textPaint.setColor(mTextColor);
            textPaint.setTextSize(mTextSize);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of (ascent + descent) moves the baseline
            // below the centre by half the glyph height. This centres the text vertically.
            float baseline = ringRect.centerY() - (fm.ascent + fm.descent) / 2;
            // The cast truncates, so 99.9 shows as 99%.
            canvas.drawText((int) mPercent + "%", ringRect.centerX(), baseline, textPaint);
        }
    }
}

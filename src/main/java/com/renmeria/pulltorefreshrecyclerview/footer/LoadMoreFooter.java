/*
 * A default footer that draws one line of text centred in the rectangle BaseLoadMoreFooter hands
 * it.
 */
package com.renmeria.pulltorefreshrecyclerview.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * 默认的加载更多底部，显示一行文字
 */
public class LoadMoreFooter extends BaseLoadMoreFooter {

    private String loadMoreText = "正在加载...";
    private Paint textPaint;

    public LoadMoreFooter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#999999"));
        // The size is 14 sp converted with scaledDensity, so the text follows the user's font
        // scale.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The new text shows on the next draw; nothing here invalidates the list.
     */
    public void setLoadMoreText(String loadMoreText) {
        this.loadMoreText = loadMoreText;
    }

    @Override
    protected void onDrawFooter(Canvas c, RecyclerView parent, int left, int top, int right, int bottom) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline below
        // the rectangle's middle by half the glyph height, which centres the text vertically.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(loadMoreText, (left + right) / 2f, baseline, textPaint);
    }
}

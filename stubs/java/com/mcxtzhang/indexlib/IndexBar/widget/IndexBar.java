// Stand-in for mcxtzhang SuspensionIndexBar's IndexBar (com.mcxtzhang.indexlib.IndexBar.widget): a side bar of index
// letters (A-Z and #, or only the letters the data has when setNeedRealIndex(true)); touching a letter shows it in the hint
// TextView and scrolls the list to that letter's first item.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView hintView;
    private boolean realIndex;
    private LinearLayoutManager layoutManager;
    private List<?> datas = new ArrayList<>();
    private int headerCount;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean realIndex) {
        this.realIndex = realIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * This only stores the list: each item's getBaseIndexTag() is read as it is, unlike the
     * library, which computes the tags from the items' text when it is given the data.
     */
    public IndexBar setmSourceDatas(List<?> datas) {
        this.datas = datas;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    private static String tag(Object item) {
        String t = item instanceof BaseIndexBean ? ((BaseIndexBean) item).getBaseIndexTag() : null;
        char c = t == null || t.isEmpty() ? '#' : Character.toUpperCase(t.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private List<String> letters() {
        List<String> letters = new ArrayList<>();
        if (realIndex) {
            for (Object item : datas) {
                if (!letters.contains(tag(item))) letters.add(tag(item));
            }
        } else {
            for (char c = 'A'; c <= 'Z'; c++) letters.add(String.valueOf(c));
            letters.add("#");
        }
        return letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String> letters = letters();
        if (letters.isEmpty()) return;
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> letters = letters();
        if (letters.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, index)));
                if (hintView != null) {
                    hintView.setVisibility(VISIBLE);
                    hintView.setText(letter);
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (letter.equals(tag(datas.get(i)))) {
                        if (layoutManager != null) layoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                        break;
                    }
                }
                return true;
            default:
                if (hintView != null) hintView.setVisibility(GONE);
                return true;
        }
    }
}

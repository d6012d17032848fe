/*
 * Grid that measures to the full height of its content and reports taps on empty space. While a
 * blank-touch listener is set, touches at points with no item are consumed, and the listener is
 * called when the finger lifts. All other touches go to GridView as usual.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容的高度测量，可放进列表或ScrollView中
 */
public class NoScrollGridView extends GridView {

    /**
     * 点击到没有item的空白位置
     */
    public interface OnTouchBlankPositionListener {
        void onTouchBlankPosition(MotionEvent ev, View gridView);
    }

    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        this.onTouchBlankPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits MeasureSpec's size bits, and AT_MOST lets the grid grow to
        // its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchBlankPositionListener != null
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                onTouchBlankPositionListener.onTouchBlankPosition(ev, this);
            }
            // Consuming the down event keeps the rest of that gesture coming here instead of
            // reaching GridView.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Ignores the duration ViewPager passes in and always scrolls over 1000 ms, so every page change
 * takes one second, whatever its distance.
 */
package com.renmeria.main.course;

import android.content.Context;
import android.widget.Scroller;

/**
 * 替换ViewPager的mScroller，让翻页滚动用固定时长
 */
public class ViewPagerScroller extends Scroller {
    private static final int SCROLL_DURATION = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}

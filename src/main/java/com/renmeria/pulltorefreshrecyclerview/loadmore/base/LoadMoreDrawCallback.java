/*
 * BaseLoadMoreFooter.onDrawOver consults this hook before drawing its own footer.
 */
package com.renmeria.pulltorefreshrecyclerview.loadmore.base;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * 自定义绘制加载更多，返回true表示已经自己绘制，不再绘制默认的底部
 */
public interface LoadMoreDrawCallback {
    boolean onDrawLoadMore(Canvas c, RecyclerView parent);
}

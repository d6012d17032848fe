/*
 * Reserves room under the adapter's last item and draws a load-more footer there as an item
 * decoration, so no extra adapter item is needed. setVisible, setFooterHeight and setBottomOffset
 * change the state that getItemOffsets reads, and each calls invalidateItemDecorations so the list
 * lays out again. onDrawOver then finds the last item among the laid-out children and hands the
 * footer rectangle to the subclass's onDrawFooter, unless a draw callback has claimed the drawing
 * first.
 */
package com.renmeria.pulltorefreshrecyclerview.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多的底部：作为ItemDecoration在最后一项下面留出位置并绘制
 */
public abstract class BaseLoadMoreFooter extends RecyclerView.ItemDecoration {

    /**
     * This is a nested alias of the loadmore.base callback; setDrawCallback takes the base type,
     * so either interface works.
     */
    public interface LoadMoreDrawCallback extends com.renmeria.pulltorefreshrecyclerview.loadmore.base.LoadMoreDrawCallback {
    }

    protected Context context;
    protected RecyclerView recyclerView;
    private com.renmeria.pulltorefreshrecyclerview.loadmore.base.LoadMoreDrawCallback drawCallback;
    /**
     * Shown while more pages can be loaded.
     */
    private boolean visible = false;
    protected int footerHeight;
    /**
     * Extra space under the footer, e.g. the height of a bottom tab bar over the list.
     */
    private int bottomOffset = 0;

    public BaseLoadMoreFooter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // The default height is 40 dp converted to pixels, e.g. 120 px at density 3.0.
        this.footerHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setDrawCallback(com.renmeria.pulltorefreshrecyclerview.loadmore.base.LoadMoreDrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
        recyclerView.invalidateItemDecorations();
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        recyclerView.invalidateItemDecorations();
    }

    public void setVisible(boolean visible) {
        // Only a real change invalidates, so repeated calls with the same value cause no new
        // layout pass.
        if (this.visible != visible) {
            this.visible = visible;
            recyclerView.invalidateItemDecorations();
        }
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION is excluded, so a view that is being removed is not taken for the last item;
        // a missing or empty adapter never matches.
        return parent.getAdapter() != null && position != RecyclerView.NO_POSITION
                && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent)) {
            // bottomOffset is reserved even while the footer is hidden. For example, a footer of
            // 120 plus an offset of 150 reserves 270 px when visible, and 150 px when hidden.
            outRect.set(0, 0, 0, (visible ? footerHeight : 0) + bottomOffset);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!visible) {
            return;
        }
        if (drawCallback != null && drawCallback.onDrawLoadMore(c, parent)) {
            return;
        }
        // The search starts from the last child, where the last adapter item sits when it is on
        // screen; if that item is not laid out, nothing is drawn.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) {
                // The decorated bottom includes the whole reserved space, so subtracting
                // bottomOffset and then footerHeight places the footer right under the item, above
                // the extra space.
                int bottom = parent.getLayoutManager().getDecoratedBottom(child) - bottomOffset;
                onDrawFooter(c, parent, parent.getPaddingLeft(), bottom - footerHeight,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
                break;
            }
        }
    }

    /**
     * 绘制底部，区域为 left, top, right, bottom
     */
    protected abstract void onDrawFooter(Canvas c, RecyclerView parent, int left, int top, int right, int bottom);
}

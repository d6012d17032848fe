/*
 * Wraps a RecyclerView in a SwipeRefreshLayout for pull-to-refresh, and adds paging, an optional
 * empty view, and a load-more footer drawn as an item decoration. The RecyclerView and the empty
 * view share a FrameLayout, and a data observer on the adapter shows or hides the empty view. Two
 * flags drive paging from scroll callbacks. hasMoreItems starts false and is set through
 * onFinishLoading. loadingMore blocks further requests until the caller reports completion.
 */
package com.renmeria.pulltorefreshrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeria.pulltorefreshrecyclerview.footer.BaseLoadMoreFooter;

/**
 * 下拉刷新、滑到底部加载更多的RecyclerView
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    /**
     * 滑动到底部时回调，加载下一页
     */
    public interface OnPagingListener {
        void onLoadMoreItems();
    }

    public interface ScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        /**
         * 第一个可见项的位置、可见项数、总项数
         */
        void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private FrameLayout contentLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private BaseLoadMoreFooter loadMoreFooter;
    private OnPagingListener pagingListener;
    private ScrollListener scrollListener;
    private boolean hasMoreItems = false;
    private boolean loadingMore = false;

    /**
     * Listens for full changes, insertions and removals, the events that can make the list empty
     * or non-empty.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentLayout.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int visibleItemCount = view.getChildCount();
                int totalItemCount = view.getLayoutManager() == null ? 0 : view.getLayoutManager().getItemCount();
                // Adapter position of the first attached child, or 0 when nothing is shown.
                int firstVisibleItem = visibleItemCount == 0 ? 0 : view.getChildAdapterPosition(view.getChildAt(0));
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // 向下滑动到最后一项可见时加载下一页
                if (dy > 0 && pagingListener != null && hasMoreItems && !loadingMore && !isRefreshing()
                        && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Calling onFinishLoading(true, true) first sets loadingMore and shows the
                    // footer, so later scroll events skip this branch until the caller calls
                    // setOnLoadMoreComplete or onFinishLoading. With 17 as the first visible item,
                    // 3 visible and 20 in total, 17 + 3 >= 20 starts a load.
                    onFinishLoading(true, true);
                    pagingListener.onLoadMoreItems();
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        // The swipe layout's only child is the FrameLayout, which never scrolls. Without this
        // override, a pull could start a refresh while the list is scrolled down.
        return recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves with the adapter, so the old adapter no longer drives the empty view.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    /**
     * 列表为空时显示的view
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            contentLayout.removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView != null) {
            contentLayout.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A missing adapter counts as not empty, so the empty view stays hidden until an
            // adapter with no items is set.
            boolean empty = adapter != null && adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadMoreFooter(BaseLoadMoreFooter loadMoreFooter) {
        if (this.loadMoreFooter != null) {
            recyclerView.removeItemDecoration(this.loadMoreFooter);
        }
        this.loadMoreFooter = loadMoreFooter;
        if (loadMoreFooter != null) {
            recyclerView.addItemDecoration(loadMoreFooter);
            // Brings a newly set footer in line with a load already in progress.
            loadMoreFooter.setVisible(loadingMore);
        }
    }

    public BaseLoadMoreFooter getLoadMoreFooter() {
        return loadMoreFooter;
    }

    public void setPagingableListener(OnPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * false 关闭下拉刷新
     */
    public void setSwipeEnable(boolean enable) {
        // SwipeRefreshLayout checks its enabled state before it starts a pull.
        setEnabled(enable);
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    public void setOnLoadMoreComplete() {
        // Keeps the current hasMoreItems, clears loadingMore and hides the footer. To stop paging
        // after the last page, call onFinishLoading(false, false) instead.
        onFinishLoading(hasMoreItems, false);
    }

    /**
     * @param hasMoreItems 是否还有下一页
     * @param loading      是否仍在加载（只在加载时显示底部）
     */
    public void onFinishLoading(boolean hasMoreItems, boolean loading) {
        this.hasMoreItems = hasMoreItems;
        this.loadingMore = loading;
        if (loadMoreFooter != null) {
            loadMoreFooter.setVisible(loading);
        }
    }
}

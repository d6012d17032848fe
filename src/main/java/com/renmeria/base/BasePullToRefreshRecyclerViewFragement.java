/*
 * Runs a paged list inside a fragment on a pull-to-refresh RecyclerView. The list is inflated in
 * onCreateView and wired by initView, which is given the inflated root before loadData. loadData
 * stores the endpoint, params, tag, page size, cache flag and FragmentPageCallback, then
 * requestPage sends a GET carrying either a page index or a startId cursor, plus the size.
 * FragmentPageCallback reads each reply, saves the next cursor and calls the subclass's refresh,
 * load-more or empty hooks, while endFailedRequest ends the spinners after failures. Refresh and
 * load-more clear useCache before they send.
 */
package com.renmeria.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.BasePullToRefreshDataModel;
import com.renmeria.network.ApiClient;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.pulltorefreshrecyclerview.decoration.DividerItemDecoration;
import com.renmeria.pulltorefreshrecyclerview.footer.LoadMoreFooter;
import com.renmeria.pulltorefreshrecyclerview.footer.BaseLoadMoreFooter.LoadMoreDrawCallback;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;
import com.android.volley.Request;

/**
 * 自定义下拉刷新Fragment
 */
public abstract class BasePullToRefreshRecyclerViewFragement extends BaseFragment {

    public View rootView;
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private String startId = "";    //分段 id
    /**
     * Cursor from the last successful reply; it is copied into startId on load-more.
     */
    private String nextStartId = "";    // 下一页 pageID
    private String url;     // 分页请求接口
    private RequestParams requestParams;    // 请求参数
    private String pageRequestTag;    // 请求标示
    private FragmentPageCallback callback;  // 接口监听
    /**
     * Compared with the list size of each reply to decide whether load-more stays on. The
     * six-argument loadData overwrites it.
     */
    private int pageSize = 20;      // 页面大小
    private int pageIndex = 0;      // 页面索引
    private int footerBottomOffset = 0;   //底部高度
    private boolean usePagination = false;
    /**
     * Cache flag for the next request. loadData sets it, and refresh and load-more clear it, so
     * those requests are sent with caching off.
     */
    private boolean useCache = false;       // 是否缓存
    /**
     * Kept so setItemDecoration can remove it. It is created only on the first initView call.
     */
    private DividerItemDecoration itemDecoration; // 默认分割线
    private boolean pagingByPage = false;  // false->startId; true->page

    //默认是使用  StartId
    public void setPagingByPage(boolean can) {
        pagingByPage = can;
    }

    public void setFooterBottomOffset(int footerHeight) {
        this.footerBottomOffset = footerHeight;
    }

    public void useTabBarBottomOffset() {
        footerBottomOffset = (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
    }

    /**
     * Checks for null, so before initView it has no effect.
     */
    public void applySwipeEnabled(boolean enable) {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setSwipeEnable(enable);
        }
    }

    /**
     * 注册滚动事件监听
     */
    public void setScrollStateListener() {
        // Does nothing unless initView has already found the view.
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    // SETTLING is the fling after the finger lifts; image loading pauses for it
                    // and resumes once the list is idle or dragged.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        ImageViewUtils.pauseImageLoading();
                    } else {
                        ImageViewUtils.resumeImageLoading();
                    }
                }

                @Override
                public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not applied against
        // the fragment container.
        rootView = inflater.inflate(R.layout.pulltofreshrecycler_activity, null);
        return rootView;
    }

    /**
     * 显示数据
     */
    private void showList() {
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏数据
     */
    private void hideList() {
        pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * The list stays invisible until the first response or network error calls showList.
     */
    public void initView(View view) {
        // Takes the view to search because the fragment's root only exists after onCreateView.
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pullTorefreshrecyclerView);
        hideList();
        // The footer height reuses the tab-bar dimension. The bottom offset must be set before
        // this call to take effect.
        final float footerHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        applySwipeEnabled(true);
        // 自定义底部显示
        final LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getActivity(), pullToRefreshRecyclerView.getRecyclerView());
        loadMoreFooter.setLoadMoreText(getString(R.string.demo_loadmore));
        loadMoreFooter.setFooterHeight((int) footerHeight);
        loadMoreFooter.setBottomOffset(this.footerBottomOffset);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {
            @Override
            public void onLoadMoreItems() {
                // Moves the cursor forward before sending, so isFirstPageRequest is false when the
                // reply arrives.
                if (pagingByPage) {
                    pageIndex++;
                } else {
                    startId = nextStartId;
                }
                useCache = false;
                requestPage();
            }
        });
        // 下拉刷新
        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the reply count as a first page, so it reaches
                // onRefreshData or onEmptyData.
                if (pagingByPage) {
                    pageIndex = 0;
                } else {
                    startId = "";
                }
                useCache = false;
                requestPage();
            }
        });
        // Reuses the stored divider so that setItemDecoration removes the same instance that was
        // added.
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        }
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        pullToRefreshRecyclerView.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));
        pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreFooter);
        pullToRefreshRecyclerView.getLoadMoreFooter().setDrawCallback(new LoadMoreDrawCallback() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        pullToRefreshRecyclerView.onFinishLoading(true,false);
    }

    /*
        设置分割线的样式，使之自定义
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Uses the view directly, so call it after initView. The stored divider is removed before
        // the given decoration is added, so the list shows the new one instead of the default.
        if (this.itemDecoration != null) {
            pullToRefreshRecyclerView.getRecyclerView().removeItemDecoration(this.itemDecoration);
        }
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
    }

    /**
     * Sends with caching off and keeps the current pageSize.
     */
    public void loadData(String url, RequestParams requestParams, String cacheTag, FragmentPageCallback listener) {
        loadData(url, requestParams, cacheTag, false, listener);
    }

    public void loadData(String url, RequestParams requestParams, String cacheTag, boolean useCache, FragmentPageCallback listener) {
        loadData(url, requestParams, cacheTag, useCache, pageSize, listener);
    }

    /**
     * Resets the cursor of the active mode and sends the first page. A null requestParams is
     * replaced by a new object, and the stored params are reused for every later page. pageSize
     * here also decides when load-more ends: with 10, a reply of 10 items keeps it on and one of 7
     * turns it off.
     */
    public void loadData(String url, RequestParams requestParams, String cacheTag, boolean useCahce, final int pageSize, FragmentPageCallback listener) {
        if (pagingByPage) {
            pageIndex = 0;
        } else {
            startId = "";
        }
        this.url = url;
        if (requestParams == null) {
            requestParams = RequestParams.create();
        }
        this.pageSize = pageSize;
        this.requestParams = requestParams;
        this.useCache = useCahce;
        this.pageRequestTag = cacheTag;
        this.callback = listener;
        requestPage();
    }

    /**
     * 判断是否是首页
     *
     * @return
     */
    public boolean isFirstPageRequest() {
        boolean isStartIdCheck = StringUtils.isEmpty(startId);
        boolean isPageCheck = pageIndex == 0;
        return !pagingByPage ? isStartIdCheck : isPageCheck;
    }

    /**
     * 重新放加载数据
     */
    public void reload() {
        // Starts again from the first page with the stored url, params, tag, callback, pageSize
        // and current useCache.
        if (pagingByPage) {
            pageIndex = 0;
        } else {
            startId = "";
        }
        requestPage();
    }

    private void requestPage() {
        // Falls back to fresh params when loadData has not stored any.
        RequestParams tmpRequestParams = requestParams;
        if (tmpRequestParams == null) {
            tmpRequestParams = RequestParams.create();
        }
        if (pagingByPage) {
            tmpRequestParams.add("page", pageIndex);
        } else {
            tmpRequestParams.add("startId", startId);
        }
        tmpRequestParams.add("size", pageSize);
        Logger.logApi(" sessionId=" + SharedPrefsHelper.getSessionId() + "   Get  postUrl=" + url);
        // 0: GET
        ApiClient.getInstance().dispatch(Request.Method.GET, url, tmpRequestParams, pageRequestTag, useCache, callback, errorCallback);
    }


    /**
     * Same as onFailure: a failed later page is asked for again on the next load-more.
     */
    private NetworkErrorListener errorCallback = new NetworkErrorListener() {
        @Override
        public void onApiError(VolleyError e) {
            super.onApiError(e);
            endFailedRequest();
        }
    };

    /**
     * Shows the list and ends refresh and load-more after a failed or unreachable request.
     */
    private void endFailedRequest() {
        if (pullToRefreshRecyclerView != null) {
            showList();
            if (isFirstPageRequest()) {//刷新
                pullToRefreshRecyclerView.setOnRefreshComplete();
            } else if (pagingByPage) {
                pageIndex--;
            }
            pullToRefreshRecyclerView.setOnLoadMoreComplete();
            pullToRefreshRecyclerView.onFinishLoading(true,false);
        }
    }

    /**
     * Non-static inner class: it reads the fragment's cursor, pageSize and list view when the
     * reply arrives, so instances are created from the fragment.
     */
    public abstract class FragmentPageCallback extends ApiResponseListener {
        public abstract void parseResponse(JSONObject object);

        public abstract void onRefreshData(JSONObject object);

        public abstract void onEmptyData(JSONObject object);

        public abstract void onLoadMoreData(JSONObject object);

        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            // Shown before parsing, so even a reply without a result makes the list visible.
            showList();
            BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(
                    object, BasePullToRefreshDataModel.class);
            if (model != null && model.getResult() != null) {
                if (pullToRefreshRecyclerView != null) {
                    if (model.getResult().getPage() != null) {
                        // Stored as a string because it goes back as the startId parameter.
                        nextStartId = model.getResult().getPage().getNextStartId() + "";
                    }
                    // Runs for every reply that has a result, before the refresh or load-more
                    // hook.
                    parseResponse(object);
                    boolean canLoadMore = true;
                    //如果返回的一页数据就比pageSize少，就意味着没有下一页了
                    if (model.getResult().getListSize() < pageSize) {
                        canLoadMore = false;
                    }
                    pullToRefreshRecyclerView.setOnRefreshComplete();
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (isFirstPageRequest()) {//刷新
                        // Called on every successful first-page reply, before the list content is
                        // replaced.
                        FeedItemHolder.releaseAudio();
                        if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                            onRefreshData(object);
                            pullToRefreshRecyclerView.onFinishLoading(canLoadMore,false);
                        } else {
                            // An empty first page leaves load-more enabled and only then calls
                            // onEmptyData.
                            pullToRefreshRecyclerView.onFinishLoading(true,false);
                            onEmptyData(object);
                        }
                    } else {// 加载更多
                        if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                            onLoadMoreData(object);
                            pullToRefreshRecyclerView.onFinishLoading(canLoadMore,false);
                        } else {
                            // An empty later page is reported to the user, and load-more follows
                            // canLoadMore as derived from the list size.
                            ToastUtils.showToast(R.string.nomoredata);
                            pullToRefreshRecyclerView.onFinishLoading(canLoadMore,false);
                        }
                    }
                }
            } else if (pullToRefreshRecyclerView != null) {
                // A reply without a result only stops both spinners and keeps load-more on.
                pullToRefreshRecyclerView.setOnRefreshComplete();
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                pullToRefreshRecyclerView.onFinishLoading(true,false);
            }
        }

        @Override
        public void onFailure(JSONObject object) {
            super.onFailure(object);
            endFailedRequest();
        }
    }
}

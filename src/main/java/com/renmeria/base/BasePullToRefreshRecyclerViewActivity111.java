/*
 * Drives a paged list screen backed by a pull-to-refresh RecyclerView. initRecyclerView wires the
 * view, its footer and its refresh and load-more listeners, and loadData stores the endpoint,
 * params, tag and callback and sends the first request. Each request carries either a page index
 * or a startId cursor, plus a size. The subclass's PageResponseCallback reads the reply, saves the
 * next cursor and routes the JSON to its refresh, load-more or empty hooks. The cursor fields are
 * shared by the listeners, the request builder and both failure paths, and initRecyclerView is
 * expected to run before loadData because the callbacks update the view it finds.
 */
package com.renmeria.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;
import com.android.volley.Request;

/**
 * 自定义下拉刷新activity
 */
public abstract class BasePullToRefreshRecyclerViewActivity111 extends BaseActiviy {

    /**
     * In startId mode an empty value marks a first-page request, and isFirstPage reads
     * it when the response arrives.
     */
    private String startId = "";    //分段 id
    /**
     * Cursor returned by the last successful reply; a load-more copies it into startId before
     * asking for the next page.
     */
    private String nextStartId = "";// 下一页 pageID
    private String url; // 分页请求接口
    private RequestParams requestParams;    // 请求参数
    private String pageRequestTag;    // 请求标示
    private PageResponseCallback listener;  // 接口监听
    /**
     * Sent as size; a reply whose list is shorter than this turns load-more off, e.g. 12 items
     * against 20 means no further page.
     */
    private int pageSize = 20;      // 页面大小
    /**
     * Chooses which cursor is sent: when true pageIndex goes out as page and starts at 0,
     * otherwise startId is sent. Set it before loadData, since loadData and refresh reset only the
     * cursor of the active mode.
     */
    private boolean pagingByPage = false;  // false->startId; true->page
    private int pageIndex = 0;              // 页面索引
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Bottom offset for the load-more footer. It only takes effect if set before
     * initRecyclerView builds the footer.
     */
    private int footerBottomOffset = 0;
    //默认是使用  StartId
    public void setPagingByPage(boolean can) {
        pagingByPage = can;
    }

    public void setFooterBottomOffset(int height) {
        footerBottomOffset = height;
    }

    /**
     * Shows the list and stops the refresh spinner only for a first-page request. It always ends
     * load-more and passes true so paging stays available for a retry.
     */
    private NetworkErrorListener errorCallback = new NetworkErrorListener() {
        @Override
        public void onApiError(VolleyError e) {
            super.onApiError(e);
            endFailedRequest();
        }
    };

    /**
     * Shared by onFailure and errorCallback. In page mode a failed later page steps pageIndex
     * back, e.g. a failed page 3 returns it to 2 and the next load-more sends 3 again. In startId
     * mode startId still holds the failed cursor, so the retry reuses it.
     */
    private void endFailedRequest() {
        if (pullToRefreshRecyclerView != null) {
            showList();
            if (isFirstPage()) {
                pullToRefreshRecyclerView.setOnRefreshComplete();
            } else if (pagingByPage) {
                pageIndex--;
            }
            pullToRefreshRecyclerView.setOnLoadMoreComplete();
            pullToRefreshRecyclerView.onFinishLoading(true,false);
        }
    }

    /**
     * Sets the footer offset from the tab-height dimension. Call it before
     * initRecyclerView.
     */
    public void useTabBarBottomOffset() {
        footerBottomOffset = (int)ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pulltofreshrecycler_activity);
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

    private void applySwipeEnabled(boolean enable) {
        pullToRefreshRecyclerView.setSwipeEnable(enable);
    }

    /**
     * Call after onCreate has set the layout and before loadData. The list is hidden here and
     * shown again when the first reply or failure arrives. The closing onFinishLoading(true,
     * false) leaves load-more enabled until a reply says otherwise.
     */
    public void initRecyclerView() {
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);
        hideList();
        // The footer height reuses the tab-bar dimension, while its bottom offset comes from
        // footerBottomOffset.
        final float footerHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        applySwipeEnabled(true);
        // 自定义底部显示
        final LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getCurrentActivity(), pullToRefreshRecyclerView.getRecyclerView());
        loadMoreFooter.setLoadMoreText(getString(R.string.demo_loadmore));
        loadMoreFooter.setFooterHeight((int) footerHeight);
        loadMoreFooter.setBottomOffset(this.footerBottomOffset);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getCurrentActivity()));
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {
            @Override
            public void onLoadMoreItems() {
                // Moves the cursor forward before sending: page mode takes the next index, and
                // startId mode adopts the cursor the previous reply returned. Either way
                // isFirstPage is false when this reply arrives.
                if (pagingByPage) {
                    pageIndex++;
                } else {
                    startId = nextStartId;
                }
                requestPage();
            }
        });
        // 下拉刷新
        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes isFirstPage true, so the response goes to
                // onRefreshData or onRefreshEmpty.
                if (pagingByPage) {
                    pageIndex = 0;
                } else {
                    startId = "";
                }
                requestPage();
            }
        });
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getCurrentActivity(), DividerItemDecoration.VERTICAL_LIST));
        pullToRefreshRecyclerView.setEmptyView(View.inflate(getCurrentActivity(), R.layout.empty_view, null));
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

    /**
     * Starts the list over from the first page. A null requestParams is replaced with a new
     * object, and the stored params are reused for every later page request of this list.
     */
    public void loadData(String url, RequestParams requestParams, String cacheTag, PageResponseCallback listener) {
        if (pagingByPage) {
            pageIndex = 0;
        } else {
            startId = "";
        }
        this.url = url;
        if (requestParams == null) {
            requestParams = RequestParams.create();
        }
        this.requestParams = requestParams;
        this.pageRequestTag = cacheTag;
        this.listener = listener;
        requestPage();
    }

    /**
     * Adds the cursor and size to the stored params and sends a GET. Caching is decided by
     * PermissionUtils.isCacheEnabled on every request. Replies go to the stored
     * PageResponseCallback and network errors to errorCallback.
     */
    private void requestPage() {
        RequestParams tmpRequestParams = this.requestParams;
        if (pagingByPage) {
            tmpRequestParams.add("page", pageIndex);
        } else {
            tmpRequestParams.add("startId", startId);
        }
        tmpRequestParams.add("size", pageSize + "");
        Logger.logApi(" sessionId=" + SharedPrefsHelper.getSessionId() + "   Get  postUrl=" + url);
        // 0: GET
        ApiClient.getInstance().dispatch(Request.Method.GET, url, tmpRequestParams, pageRequestTag, PermissionUtils.isCacheEnabled(),  listener, errorCallback);
    }

    /**
     * Non-static inner class, so each instance belongs to the activity and reads its cursor,
     * pageSize and list view when a reply arrives. Subclasses implement the four hooks, and
     * onSuccess decides which of them runs.
     */
    public abstract class PageResponseCallback extends ApiResponseListener {

        /**
         * 每次请求成功后都会调用
         *
         * @param object
         */
        public abstract void parseResponse(JSONObject object);

        /**
         * 刷新
         *
         * @param object
         */
        public abstract void onRefreshData(JSONObject object);

        /**
         * 加载更多
         *
         * @param object
         */
        public abstract void onLoadMoreData(JSONObject object);

        /**
         * 刷新空数据
         *
         * @param object
         */
        public abstract void onRefreshEmpty(JSONObject object);

        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            // The common envelope is parsed only to read the next cursor, the list size and the
            // data; the hooks receive the raw JSON.
            BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(
                    object, BasePullToRefreshDataModel.class);
            showList();

            if (model != null && model.getResult() != null) {
                if (pullToRefreshRecyclerView != null) {
                    if (model.getResult().getPage() != null) {
                        // Converted to a string because it is sent back as the startId parameter
                        // on the next load-more.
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
                    if (isFirstPage()) {//刷新
                        // Called on every successful first-page reply, before the list content is
                        // replaced.
                        FeedItemHolder.releaseAudio();
                        if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                            onRefreshData(object);
                            pullToRefreshRecyclerView.onFinishLoading(canLoadMore,false);
                        } else {
                            // An empty first page turns load-more off, so the footer does not try
                            // to fetch past it.
                            onRefreshEmpty(object);
                            pullToRefreshRecyclerView.onFinishLoading(false,false);
                        }
                    } else {//加载更多
                        if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                            onLoadMoreData(object);
                            pullToRefreshRecyclerView.onFinishLoading(canLoadMore,false);
                        } else {
                            // An empty later page is reported to the user and stops paging.
                            ToastUtils.showToast(R.string.nomoredata);
                            pullToRefreshRecyclerView.onFinishLoading(false,false);
                        }
                    }
                }
            } else if (pullToRefreshRecyclerView != null) {
                // A reply without a result only stops both spinners and leaves load-more enabled.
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

    /**
     * 判断是否是首页
     *
     * @return
     */
    public boolean isFirstPage() {
        // Example: in page mode pageIndex 0 counts as the first page; after one load-more it is 1,
        // and this returns false until a refresh or loadData resets it.
        boolean isStartIdCheck = StringUtils.isEmpty(startId);
        boolean isPageCheck = pageIndex == 0;
        return !pagingByPage ? isStartIdCheck : isPageCheck;
    }
}

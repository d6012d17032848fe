package com.renmeria.base;

import android.graphics.Canvas;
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
import com.renmeria.pulltorefreshrecyclerview.footer.BaseLoadMoreFooter;
import com.renmeria.pulltorefreshrecyclerview.footer.LoadMoreFooter;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;

/**
 * 自定义下拉刷新activity，子类的布局中需要有 pullTorefreshrecyclerView
 */
public abstract class BasePullToRefreshRecyclerViewActivity extends BaseActiviy {

    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private String startId = "";    //分段 id
    private String nextStartId = "";    // 下一页 pageID
    private String url;     // 分页请求接口
    private RequestParams requestParams;    // 请求参数
    private String cacheTag;    // 请求标示
    private RefreshCallback callback;   // 接口监听
    private int pageSize = 20;      // 页面大小
    private boolean pagingByPage = false;  // false->startId; true->page
    private int pageIndex = 0;      // 页面索引
    private int footerHeight = 0;   // 底部高度
    private DividerItemDecoration itemDecoration;   // 默认分割线

    public void setPagingByPage(boolean byPage) {
        pagingByPage = byPage;
    }

    /**
     * 底部留出tab栏的高度，需在unregisterNetworkReceiver之前调用
     */
    public void registerNetworkReceiver() {
        footerHeight = (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
    }

    /**
     * 参数false,关闭下拉刷新
     */
    public void setSwipeEnabled(boolean enabled) {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setSwipeEnable(enabled);
        }
    }

    private void showList() {
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化列表，在setContentView之后、loadData之前调用。列表在第一次请求返回前隐藏
     */
    public void unregisterNetworkReceiver() {
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);
        hideList();
        float loadMoreHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        pullToRefreshRecyclerView.setSwipeEnable(true);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getCurrentActivity(), pullToRefreshRecyclerView.getRecyclerView());
        loadMoreFooter.setLoadMoreText(getString(R.string.demo_loadmore));
        loadMoreFooter.setFooterHeight((int) loadMoreHeight);
        loadMoreFooter.setBottomOffset(footerHeight);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getCurrentActivity()));
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {
            @Override
            public void onLoadMoreItems() {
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
                if (pagingByPage) {
                    pageIndex = 0;
                } else {
                    startId = "";
                }
                requestPage();
            }
        });
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecoration(getCurrentActivity(), 1);
        }
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        pullToRefreshRecyclerView.setEmptyView(View.inflate(getCurrentActivity(), R.layout.empty_view, null));
        pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreFooter);
        pullToRefreshRecyclerView.getLoadMoreFooter().setDrawCallback(new BaseLoadMoreFooter.LoadMoreDrawCallback() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        pullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    /**
     * 设置分割线的样式，替换默认分割线
     */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (itemDecoration != null) {
            pullToRefreshRecyclerView.getRecyclerView().removeItemDecoration(itemDecoration);
        }
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decoration);
    }

    /**
     * 加载数据，从第一页开始
     *
     * @param url      url
     * @param params   请求参数，这里会加上 startId(或page) 和 size
     * @param tag      tag
     * @param callback 回调结果
     */
    public void loadData(String url, RequestParams params, String tag, RefreshCallback callback) {
        if (pagingByPage) {
            pageIndex = 0;
        } else {
            startId = "";
        }
        this.url = url;
        this.requestParams = params == null ? RequestParams.create() : params;
        this.cacheTag = tag;
        this.callback = callback;
        requestPage();
    }

    private void requestPage() {
        RequestParams params = this.requestParams;
        if (pagingByPage) {
            params.add("page", pageIndex);
        } else {
            params.add("startId", startId);
        }
        params.add("size", pageSize);
        Logger.logApi(" sessionId=" + SharedPrefsHelper.getSessionId() + "   Get  postUrl=" + url);
        // 0: GET
        ApiClient.getInstance().dispatch(0, url, params, cacheTag, false, callback, errorCallback);
    }

    private NetworkErrorListener errorCallback = new NetworkErrorListener() {
        @Override
        public void onApiError(VolleyError e) {
            super.onApiError(e);
            if (pullToRefreshRecyclerView != null) {
                if (isFirstPage()) {
                    pullToRefreshRecyclerView.setOnRefreshComplete();
                }
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                pullToRefreshRecyclerView.onFinishLoading(true, false);
            }
        }
    };

    /**
     * 是否在加载第一页
     */
    private boolean isFirstPage() {
        return pagingByPage ? pageIndex == 0 : StringUtils.isEmpty(startId);
    }

    /**
     * 分页请求的回调
     */
    public abstract class RefreshCallback extends ApiResponseListener {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
            if (pullToRefreshRecyclerView != null) {
                showList();
            }
            if (model != null && model.getResult() != null && pullToRefreshRecyclerView != null) {
                if (model.getResult().getPage() != null) {
                    nextStartId = "" + model.getResult().getPage().getNextStartId();
                }
                isDuplicateResponse(response);
                //如果返回的一页数据就比pageSize少，就意味着没有下一页了
                boolean hasMore = model.getResult().getListSize() >= pageSize;
                pullToRefreshRecyclerView.setOnRefreshComplete();
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (isFirstPage()) {//刷新
                    FeedItemHolder.releaseAudio();
                    if (model.getResult().getData() == null || model.getResult().getData().size() == 0) {
                        onEmptyData(response);
                        pullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        onRefreshData(response);
                        pullToRefreshRecyclerView.onFinishLoading(hasMore, false);
                    }
                } else {//加载更多
                    if (model.getResult().getData() == null || model.getResult().getData().size() == 0) {
                        ToastUtils.show(R.string.nomoredata);
                        pullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        onLoadMoreData(response);
                        pullToRefreshRecyclerView.onFinishLoading(hasMore, false);
                    }
                }
            }
        }

        @Override
        public void onFailure(JSONObject response) {
            super.onFailure(response);
            if (pullToRefreshRecyclerView != null) {
                showList();
                if (isFirstPage()) {
                    pullToRefreshRecyclerView.setOnRefreshComplete();
                }
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                pullToRefreshRecyclerView.onFinishLoading(true, false);
            }
        }

        /**
         * 每次请求成功后最先调用，用来解析数据
         */
        public abstract void isDuplicateResponse(JSONObject response);

        public abstract void onRefreshData(JSONObject response);

        public abstract void onLoadMoreData(JSONObject response);

        public abstract void onEmptyData(JSONObject response);
    }
}

/*
 * Abstract base activity that shows a paged list from a GET endpoint in a pull-to-refresh
 * RecyclerView. A subclass calls initRecyclerView after onCreate, then loadData with a URL,
 * params, tag and a RefreshCallback. Each request goes through requestData, which adds paging keys
 * to the stored params and sends them with ApiClient. Pulling down resets to the first page.
 * Load-more advances either a zero-based page number or a start id taken from the previous
 * response's nextStartId. RefreshCallback.onSuccess parses the page and routes it to the subclass
 * hooks, while both error paths end in endFailedRequest. The toolbar starts hidden, and its
 * helpers look views up by id on each call.
 */
package com.renmeria.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.BasePullToRefreshDataModel;
import com.renmeria.network.ApiClient;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.pulltorefreshrecyclerview.decoration.ListDividerDecoration;
import com.renmeria.pulltorefreshrecyclerview.footer.BaseLoadMoreFooter;
import com.renmeria.pulltorefreshrecyclerview.footer.LoadMoreFooter;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;

/**
 * Activity 可能用到上拉刷新下拉加载更多。
 */
public abstract class BaseToolBarPullToRefreshRecyclerViewActivity extends BaseActiviy {
    /**
     * Toolbar views from pulltofreshrecycler_with_toolbar_activity, looked up again by each helper
     * call.
     */
    LinearLayout toolbarMainLayout;
    LinearLayout leftToolbarLayout;
    LinearLayout centerToolbarLayout;
    TextView centerToolbarText;
    TextView rightToolbarText;
    ImageView rightToolbarImage;
    LinearLayout rightToolbarLayout;
    /**
     * Null until initRecyclerView, which is why the callbacks and endFailedRequest check it before
     * use.
     */
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * This field and the three after it are set by loadData and reused by every later refresh and
     * load-more request.
     */
    private RefreshCallback responseCallback;
    private String requestUrl;
    private RequestParams requestParams;
    private String requestTag;
    private ListDividerDecoration itemDecoration;
    /**
     * Start id sent with the current request in start-id mode; empty means the first page, as
     * isFirstPage reads it.
     */
    private String lastStartId = "";
    /**
     * Taken from the latest response's page info and copied into lastStartId on the next
     * load-more.
     */
    private String nextStartId = "";
    /**
     * Sent as "size" and compared with the result's list size to decide hasMore, e.g. a list size
     * of 20 keeps load-more on while 13 turns it off.
     */
    private int pageSize = 20;
    private int footerBottomOffset = 0;
    /**
     * Chooses page-number paging (true) or start-id paging (false). Set it before loadData,
     * because isFirstPage and every request branch on it.
     */
    private boolean pagingByPage = false;
    private int pageNumber = 0;
    /**
     * When true, an empty first-page list goes to onRefreshData instead of onEmptyData; a null
     * data list still goes to onEmptyData.
     */
    private boolean allowEmptyResult = false;
    /**
     * When false, hasMore is always false after a response, so load-more stops after the first
     * page.
     */
    private boolean loadMoreEnabled = true;


    public void setFooterBottomOffset(int bottomOffset) {
        this.footerBottomOffset = bottomOffset;
    }

    /**
     * Sets the footer bottom offset to the tab bar height. It only takes effect if called before
     * initRecyclerView.
     */
    public void useTabBarBottomOffset() {
        // The (int) cast truncates, e.g. a dimension of 49.5 px becomes 49.
        footerBottomOffset = (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
    }

    public void setPagingByPage(boolean byPage) {
        pagingByPage = byPage;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setAllowEmptyResult(boolean allowEmptyResult) {
        this.allowEmptyResult = allowEmptyResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pulltofreshrecycler_with_toolbar_activity);
        toolbarMainLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        // The toolbar starts hidden; setToolbarVisible(true) shows it and wires the back button.
        toolbarMainLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing before initRecyclerView has assigned the list view.
     */
    public void setSwipeEnabled(boolean enabled) {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setSwipeEnable(enabled);
        }
    }

    /**
     * Requires pullToRefreshRecyclerView to have been assigned by initRecyclerView.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Removes the decoration held in the field, which is the default divider from
        // initRecyclerView, before adding the given one.
        if (this.itemDecoration != null) {
            pullToRefreshRecyclerView.getRecyclerView().removeItemDecoration(this.itemDecoration);
        }
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
    }

    /**
     * Showing the toolbar also calls initLeftButton, so its left area finishes the activity.
     */
    public void setToolbarVisible(boolean isShow) {
        if (isShow) {
            toolbarMainLayout.setVisibility(View.VISIBLE);
            initLeftButton();
        } else {
            toolbarMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the list. Call it after onCreate has set the content view and before loadData;
     * setFooterBottomOffset or useTabBarBottomOffset must run earlier because footerBottomOffset is read
     * here. The list stays hidden until the first response or network error.
     */
    public void initRecyclerView() {
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);
        hideRecyclerView();
        // The footer's height uses the tab bar height dimension, while its bottom offset comes
        // from footerBottomOffset.
        float loadMoreDimensionValue = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        pullToRefreshRecyclerView.setSwipeEnable(true);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getCurrentActivity(), pullToRefreshRecyclerView.getRecyclerView());
        loadMoreFooter.setLoadMoreText(getString(R.string.demo_loadmore));
        loadMoreFooter.setFooterHeight((int) loadMoreDimensionValue);
        loadMoreFooter.setBottomOffset(footerBottomOffset);
        LinearLayoutManager manager = new LinearLayoutManager(getCurrentActivity());

        pullToRefreshRecyclerView.setLayoutManager(manager);
        // Load-more moves forward by one step, e.g. page 2 becomes 3, or a response whose
        // nextStartId was 57 makes the next request send startId=57.
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {
            @Override
            public void onLoadMoreItems() {
                if (pagingByPage) {
                    pageNumber++;
                } else {
                    lastStartId = nextStartId;
                }
                requestData();
            }
        });
        // Pull-to-refresh returns to page 0 or an empty start id and re-sends with the stored URL,
        // params and callback.
        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pagingByPage) {
                    pageNumber = 0;
                } else {
                    lastStartId = "";
                }
                requestData();
            }
        });
        // The default divider is created only when the field is still null, so a second call
        // reuses the same instance.
        if (itemDecoration == null) {
            itemDecoration = new ListDividerDecoration(getCurrentActivity(), ListDividerDecoration.VERTICAL_LIST);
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

        // The first argument is the has-more flag, as in onSuccess; starting with true leaves
        // load-more available.
        pullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    /**
     * 加载数据
     *
     * @param url      url
     * @param params   请求参数 注意这里只增加page等参数，RequestParams.eg RequestParams.create().add("token", "xxx")
     * @param tag      tag
     * @param callback 回调结果
     */
    public void loadData(String url, RequestParams params, String tag, RefreshCallback callback) {
        // Every loadData call starts again from the first page, whatever the previous position
        // was.
        if (pagingByPage) {
            pageNumber = 0;
        } else {
            lastStartId = "";
        }
        this.requestUrl = url;
        // A null params argument is replaced with a fresh RequestParams; the same object then
        // receives the paging keys on every request.
        this.requestParams = params == null ? RequestParams.create() : params;
        this.requestTag = tag;
        this.responseCallback = callback;
        requestData();
    }

    /**
     * Adds page or startId plus size to the stored params, e.g. page=2&size=20 in page mode, or
     * startId=&size=20 for a first page in start-id mode. It then sends a GET tagged with
     * requestTag. Server responses go to responseCallback and network errors to
     * responseErrorListener.
     */
    private void requestData() {
        RequestParams requestParams = this.requestParams;
        if (pagingByPage) {
            requestParams.add("page", pageNumber);
        } else {
            requestParams.add("startId", lastStartId);
        }
        requestParams.add("size", pageSize);
        String postUrl = this.requestUrl;
        Logger.logApi(" sessionId=" + SharedPrefsHelper.getSessionId() + "   Get  postUrl=" + postUrl);
        ApiClient.getInstance().sendRequestWithError(Request.Method.GET, postUrl, requestParams, requestTag, responseCallback, responseErrorListener);
    }

    private void showRecyclerView() {
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the list's layout space while it waits for the first response.
     */
    private void hideRecyclerView() {
        pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * The refresh indicator is stopped only for a first-page request; a failed later page is
     * asked for again on the next load-more. The load-more state is always reset.
     */
    private NetworkErrorListener responseErrorListener = new NetworkErrorListener() {
        @Override
        public void onApiError(VolleyError error) {
            super.onApiError(error);
            endFailedRequest();
        }
    };

    /**
     * Shows the list and ends refresh and load-more after a failed or unreachable request. A failed
     * later page is asked for again on the next load-more.
     */
    private void endFailedRequest() {
        // Does nothing if initRecyclerView has not run.
        if (pullToRefreshRecyclerView != null) {
            showRecyclerView();
            if (isFirstPage()) {
                pullToRefreshRecyclerView.setOnRefreshComplete();
            } else if (pagingByPage) {
                // Trace: page 3 fails, pageNumber drops back to 2, and the next load-more
                // increments it to 3 again. In start-id mode nextStartId is unchanged, so
                // load-more copies the same id.
                pageNumber--;
            }
            pullToRefreshRecyclerView.setOnLoadMoreComplete();
            pullToRefreshRecyclerView.onFinishLoading(true, false);
        }
    }

    /**
     * 是否在加载第一页
     */
    public boolean isFirstPage() {
        // Page mode checks pageNumber == 0; start-id mode checks for an empty lastStartId.
        boolean result = false;
        if (pagingByPage) {
            result = pageNumber == 0;
        } else {
            result = StringUtils.isEmpty(lastStartId);
        }
        return result;
    }

    /**
     * Response Callback
     */
    public abstract class RefreshCallback extends ApiResponseListener {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            showRecyclerView();
            // Fields are only read when the response parses and has a result and the list view
            // exists. Otherwise refresh and load-more are only ended.
            BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
            if (model != null && model.getResult() != null && pullToRefreshRecyclerView != null) {
                if (model.getResult().getPage() != null) {
                    // When the response has no page info, the previous nextStartId is kept, so
                    // load-more would repeat that start id.
                    nextStartId = "" + model.getResult().getPage().getNextStartId();
                }
                parseResponse(response);
                // hasMore turns false when load-more is disabled or the list size is below
                // pageSize, e.g. 12 < 20.
                boolean hasMore = true;
                if (!loadMoreEnabled || model.getResult().getListSize() < pageSize) {
                    hasMore = false;
                }
                // Both indicators are ended whichever one started the request.
                pullToRefreshRecyclerView.setOnRefreshComplete();
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (isFirstPage()) {
                    // Runs on every usable first-page success, before onEmptyData or
                    // onRefreshData.
                    FeedItemHolder.releaseAudio();
                    // Empty cases: null data always goes to onEmptyData. An empty list goes to
                    // onEmptyData unless allowEmptyResult is true, in which case it goes to
                    // onRefreshData.
                    if (model.getResult().getData() == null || (!allowEmptyResult && model.getResult().getData().size() == 0)) {
                        pullToRefreshRecyclerView.onFinishLoading(true, false);
                        onEmptyData(response);
                    } else {
                        onRefreshData(response);
                        pullToRefreshRecyclerView.onFinishLoading(hasMore, false);
                    }
                } else {
                    // An empty later page only shows a toast. hasMore comes from getListSize,
                    // which this branch does not compare with the data list.
                    if (model.getResult().getData() == null || model.getResult().getData().size() == 0) {
                        ToastUtils.show(R.string.nomoredata);
                        pullToRefreshRecyclerView.onFinishLoading(hasMore, false);
                    } else {
                        onLoadMoreData(response);
                        pullToRefreshRecyclerView.onFinishLoading(hasMore, false);
                    }
                }
            } else if (pullToRefreshRecyclerView != null) {
                pullToRefreshRecyclerView.setOnRefreshComplete();
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
                pullToRefreshRecyclerView.onFinishLoading(true, false);
            }
        }


        @Override
        public void onFailure(JSONObject errorResponse) {
            // A failure response from the server is handled the same way as a network error.
            super.onFailure(errorResponse);
            endFailedRequest();
        }

        /**
         * Called with every usable response before the refresh, load-more or empty hook.
         */
        public abstract void parseResponse(JSONObject response);

        public abstract void onRefreshData(JSONObject response);

        public abstract void onLoadMoreData(JSONObject response);

        /**
         * Called for a first page with null data, or with an empty list when allowEmptyResult is
         * false.
         */
        public abstract void onEmptyData(JSONObject response);

    }

    /**
     * Does nothing when the layout has no toolbar_main_ll view.
     */
    public void setToolbarBackgroundColor(int color) {
        toolbarMainLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (toolbarMainLayout != null) {
            toolbarMainLayout.setBackgroundColor(color);
        }
    }

    /**
     * Clicking the left toolbar area finishes the activity.
     */
    public void initLeftButton() {
        leftToolbarLayout = (LinearLayout) findViewById(R.id.left_toolbar_ll);
        leftToolbarLayout.setVisibility(View.VISIBLE);
        if (leftToolbarLayout != null) {
            leftToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @com.growingio.android.sdk.instrumentation.Instrumented
                @Override
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    finish();
                }
            });
        }

    }

    public void setCenterTitle(String text) {
        setCenterTitleWithListener(text, null);
    }

    /**
     * A null listener falls back to defaultClickListener; nothing is set when the center layout is
     * missing.
     */
    public void setCenterTitleWithListener(String text, View.OnClickListener listener) {
        if (showCenterToolbar(true)) {
            centerToolbarText = (TextView) findViewById(R.id.center_toolbar_tv);
            if (centerToolbarText != null) {
                if (listener == null) {
                    listener = defaultClickListener;
                }

                centerToolbarText.setText(text);
                centerToolbarText.setOnClickListener(listener);
            }
        }
    }

    /**
     * showRightToolbar runs first and assigns rightToolbarLayout, which receives the listener for
     * the whole right area.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        if (showRightToolbar(true)) {
            rightToolbarText = (TextView) findViewById(R.id.right_toolbar_tv);
            rightToolbarText.setVisibility(View.VISIBLE);
            if (rightToolbarText != null) {
                rightToolbarText.setText(text);
                rightToolbarLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * The listener goes on the right layout that showRightToolbar has just looked up, not on the
     * image.
     */
    public void setRightImage(int resId, View.OnClickListener listener) {
        if (showRightToolbar(true)) {
            rightToolbarImage = (ImageView) findViewById(R.id.right_toolbar_iv);
            rightToolbarImage.setVisibility(View.VISIBLE);
            if (rightToolbarImage != null) {
                rightToolbarImage.setImageResource(resId);
                rightToolbarLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * Returns false when the layout lacks the view; INVISIBLE keeps the toolbar's space.
     */
    public boolean showCenterToolbar(boolean isShow) {
        centerToolbarLayout = (LinearLayout) findViewById(R.id.center_toolbar_ll);
        if (centerToolbarLayout == null) {
            return false;
        }
        if (isShow) {
            centerToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            centerToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    public boolean showRightToolbar(boolean isShow) {
        rightToolbarLayout = (LinearLayout) findViewById(R.id.right_toolbar_ll);
        if (rightToolbarLayout == null) {
            return false;
        }
        if (isShow) {
            rightToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            rightToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Count and window state for defaultClickListener in this activity.
     */
    private int clickCount = 0;
    private boolean clickWindowOpen = true;
    private int clickWindowMillis = 3000;

    /**
     * The first click opens a 3000 ms window, after which the count resets to 0. Every 15th click
     * inside a window shows a long toast with a credit string plus the version name and code, e.g.
     * taps 15 and 30.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @com.growingio.android.sdk.instrumentation.Instrumented
        @Override
        public void onClick(View v) {
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
            if (clickWindowOpen) {
                clickWindowOpen = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickCount = 0;
                        clickWindowOpen = true;
                    }
                }, clickWindowMillis);
            }

            clickCount++;
            if (clickCount % 15 == 0) {
                ToastUtils.showLong("Alex " + ResourceHelper.getStringRes(R.string.SHARE_DEVELOPER) + " smith   versionName=" + DeviceUtils.getVersionName() + "   versionCode="
                        + DeviceUtils.getVersionCode());
            }
        }
    };

}

/*
 * Base activity for a toolbar screen holding one pull-to-refresh list that pages through a GET
 * endpoint. A subclass calls initRecyclerView, then loadData with a URL and a
 * PagingResponseHandler. Pull-down resets to the first page and scrolling to the end loads the
 * next one, both through fetchPage. Each response or error then ends the spinners and decides
 * whether more pages exist. Paging uses either a page number or a startId cursor returned by the
 * server, chosen by pagingByPage; isFirstPage reads the same state to choose between replacing and
 * appending data.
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
import com.renmeria.pulltorefreshrecyclerview.loadmore.BaseLoadMoreFooter;
import com.renmeria.pulltorefreshrecyclerview.loadmore.LoadMoreFooter;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;
import com.android.volley.Request;

public abstract class BaseToolBarPullToRefreshRecyclerViewActivity11 extends BaseToolBarActivity {
	public PullToRefreshRecyclerView refreshView;

	/**
	 * In cursor mode an empty startId means the first page; nextStartId holds the cursor from the
	 * last response and is copied into startId on load-more.
	 */
	private String startId = "";
	private String nextStartId = "";
	/**
	 * Sent as "size" and also compared with the returned list size to decide whether another page
	 * exists.
	 */
	private int pageSize = 20;
	private String requestTag;
	private boolean cacheEnabled;
	private RequestParams requestParams;
	private String postUrl;
	private PagingResponseHandler responseHandler;
	public void setFooterBottomOffset(int topOffset) {
		this.footerBottomOffset = topOffset;
	}
	public void useTabBarBottomOffset() {
		// The footer reads topOffset only once, in initRecyclerView, so this must be called
		// before that to take effect.
		footerBottomOffset = (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
	}
	/**
	 * 顶部放置控件的高度
	 */
	private int footerBottomOffset = 0;
	/**
	 * False selects cursor paging on startId, true selects numbered pages starting at 0; set it
	 * before loadData, because loadData and both listeners branch on it.
	 */
	private boolean pagingByPage = false;
	private int page = 0;
	/**
	 * When true, an empty first-page list goes to onRefreshData instead of onEmptyData; a null
	 * list still counts as empty.
	 */
	private boolean allowEmptyData = false;
	public void setPagingByPage(boolean paging) {
		this.pagingByPage = paging;
	}
	public void setAllowEmptyData(boolean allowEmptyData) {
		this.allowEmptyData = allowEmptyData;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulltofreshrecycler_with_toolbar_activity);
		initLeftButton();
	}

	/**
	 *  参数false,关闭下拉刷新
	 * @param enabled
	 */
	public void setSwipeEnabled(boolean enabled) {
		if (refreshView != null) {
			refreshView.setSwipeEnable(enabled);
		}

	}
	/**
	 * Must run after onCreate has set the layout, because it looks up refreshView there; loadData
	 * and the response handler both use that view.
	 */
	public void initRecyclerView() {
		refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pullTorefreshrecyclerView);
		// The list stays invisible until a response or a network error calls showList.
		hideList();
		float cellHight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
		refreshView.setSwipeEnable(true);
		LoadMoreFooter loadMore = new LoadMoreFooter(getCurrentActivity(), refreshView.getRecyclerView());
		loadMore.setLoadMoreText(getString(R.string.demo_loadmore));
		loadMore.setFooterHeight((int) cellHight);
		loadMore.setBottomOffset(footerBottomOffset);
		refreshView.setLayoutManager(new LinearLayoutManager(getCurrentActivity()));
		refreshView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {

			@Override
			public void onLoadMoreItems() {
				// Load-more moves forward either by one page number or by the cursor from the
				// previous response; an error rolls the page number back in endFailedRequest.
				if (pagingByPage) {
					page = page + 1;
				}else {
					startId = nextStartId;
				}
				fetchPage();
			}

		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Refresh goes back to the first page, so isFirstPage is true and
				// the response replaces the list.
				if (pagingByPage) {
					page = 0;
				}else {
					startId = "";
				}
				fetchPage();
			}

		});
		refreshView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getCurrentActivity(), DividerItemDecoration.VERTICAL_LIST));
		refreshView.setEmptyView(View.inflate(getCurrentActivity(), R.layout.empty_view, null));
		refreshView.setLoadMoreFooter(loadMore);
		refreshView.getLoadMoreFooter().setDrawCallback(new BaseLoadMoreFooter.LoadMoreDrawCallback() {
			@Override
			public boolean onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {
				Log.i("onDrawLoadMore", "draw load more");
				return false;
			}
		});

		refreshView.onFinishLoading(true, false);
	}

	/**
	 * Always starts again from the first page and stores the URL, params, tag, cache flag and
	 * handler, so later refresh and load-more calls reuse them; a null params is replaced with a
	 * new empty RequestParams.
	 */
	public void loadData(String postUrl, RequestParams requestParams, String requestTag, boolean cacheEnabled, PagingResponseHandler responseHandler) {
		if (pagingByPage) {
			page = 0;
		}else {
			startId = ""; 		
		}
		this.postUrl = postUrl;
		this.requestParams = requestParams == null ? RequestParams.create() : requestParams;
		this.requestTag = requestTag;
		this.cacheEnabled = cacheEnabled;
		this.responseHandler = responseHandler;
		fetchPage();
	}
	
	
	private void fetchPage() {
		// params is the same object as this.requestParams, so the paging keys added here reach the
		// dispatch below.
		RequestParams  params= this.requestParams;
		if (pagingByPage) {
			params.add("page", Integer.valueOf(page));
		}else {
			params.add("startId", startId);
		}
		params.add("size", Integer.valueOf(pageSize));
		Logger.logApi("   Get  "+"postUrl="+postUrl);
		// 0 = GET
		ApiClient.getInstance().dispatch(Request.Method.GET, postUrl, requestParams, this.requestTag, this.cacheEnabled, responseHandler, errorListener);

	}

	/**
	 * Inner, not static, so its callbacks can read and change the activity's refreshView and
	 * paging state; a subclass fills in the four hooks.
	 */
	public abstract class PagingResponseHandler extends ApiResponseListener {

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			showList();
			BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
			// If parsing gives no model or no result, both spinners are stopped and no hook is
			// called.
			if (model == null || model.getResult() == null) {
				refreshView.setOnRefreshComplete();
				refreshView.setOnLoadMoreComplete();
				refreshView.onFinishLoading(true, false);
				return;

			}
			if (refreshView == null) {
				return;
			}
			//获得下一页的startId，用以分页获取数据
			if (model.getResult().getPage() != null) {
				// The +"" turns the cursor into a String; the next load-more sends it as startId.
				nextStartId = model.getResult().getPage().getNextStartId()+"";
			}
			// Called for every parsed response before the refresh, append or empty hook is chosen.
			parseResponse(response);
			
			// With pageSize 20, a list of 13 items gives hasNextPage false, and a list of 20 gives
			// true.
			boolean hasNextPage = model.getResult().getListSize() < pageSize ? false : true;
			refreshView.setOnRefreshComplete();
			refreshView.setOnLoadMoreComplete();
			// Decided from the request state, so with cursor paging a load-more whose cursor was
			// empty also counts as a first page.
			if (isFirstPage()) {
				FeedItemHolder.releaseAudio();
				if (model.getResult().getData() == null || (!allowEmptyData && model.getResult().getData().size() == 0)) {
					refreshView.onFinishLoading(true, false);
					onEmptyData(response);
				} else {
					onRefreshData(response);

					refreshView.onFinishLoading(hasNextPage, false);
				}
				
			} else {
				// A later page with no items shows a "no more data" toast and keeps the appended
				// list unchanged.
				if (model.getResult().getData() == null || model.getResult().getData().size() == 0) {
					ToastUtils.show(R.string.nomoredata);
					refreshView.onFinishLoading(hasNextPage, false);
				} else {
					onAppendData(response);
					refreshView.onFinishLoading(hasNextPage, false);
				}
			}
		}
		@Override
		public void onFailure(JSONObject response) {
			// A failure response from the API is handled the same way as a network error.
			super.onFailure(response);
			endFailedRequest();
		}

		public abstract void parseResponse(JSONObject response);

		public abstract void onRefreshData(JSONObject response);

		public abstract void onAppendData(JSONObject response);

		public abstract void onEmptyData(JSONObject response);
	}


	/**
	 * Passed to every dispatch, so network errors on refresh and on load-more both end in
	 * endFailedRequest.
	 */
	private NetworkErrorListener errorListener = new NetworkErrorListener() {
		@Override
		public void onApiError(VolleyError volleyError) {
			super.onApiError(volleyError);
			endFailedRequest();
		}
	};

	/**
	 * Shows the list and ends refresh and load-more after a failed or unreachable request.
	 */
	private void endFailedRequest() {
		if (refreshView != null) {
			showList();
			if (isFirstPage()) {
				refreshView.setOnRefreshComplete();
			} else if (pagingByPage) {
				// Undoes the increment made by onLoadMoreItems, so the next load-more asks for the
				// same page again; in cursor mode startId just stays at the failed cursor.
				page = page - 1;
			}
			refreshView.setOnLoadMoreComplete();
			refreshView.onFinishLoading(true, false);
		}
	}

	
	private void showList() {
		refreshView.setVisibility(View.VISIBLE);
	}

	private void hideList() {
		refreshView.setVisibility(View.INVISIBLE);
	}

	/** 刷新 or loadMore*/
	public boolean isFirstPage() {
		boolean flag = false;

        // Example: pagingByPage with page 0 gives true; cursor mode with startId "" gives true,
        // and with any non-empty startId gives false.
        if (pagingByPage) {
            flag = page == 0 ? true : false;
        } else {
            flag = StringUtils.isEmpty(startId);
        }

		return flag;
	}
}

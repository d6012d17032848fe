/*
 * Adds one check to the parent's refresh callback: when the first page returns an empty list, the
 * list is told loading has finished, with both flags false.
 */
package com.renmeria.base;

import com.renmeria.model.BasePullToRefreshDataModel;

import org.json.JSONObject;

/**
 * 自定义下拉刷新activity，子类的布局中需要有 pullTorefreshrecyclerView。
 * 分页、底部和刷新同 BaseToolBarPullToRefreshRecyclerViewActivity；子类用自己的布局替换其布局
 */
public abstract class BasePullToRefreshRecyclerViewActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    /**
     * 分页请求的回调；第一页为空时不再加载更多
     */
    public abstract class RefreshCallback extends BaseToolBarPullToRefreshRecyclerViewActivity.RefreshCallback {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            BasePullToRefreshDataModel model = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
            // Each step is null-checked, so a response that does not parse into the model leaves
            // loading as the parent callback set it.
            if (model != null && model.getResult() != null && model.getResult().getListSize() == 0 && isFirstPage()) {
                pullToRefreshRecyclerView.onFinishLoading(false, false);
            }
        }
    }
}

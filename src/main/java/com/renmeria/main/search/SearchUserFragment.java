/*
 * Runs user searches through the follow-list base fragment: onCreate sets the request tag and
 * page-number paging, onCreateView turns off swiping, and searchUsers logs the search and passes
 * the profile-search URL with a "search" parameter to initList, which does the loading and
 * display.
 */
package com.renmeria.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.constants.AppConstants;
import com.renmeria.main.explore.BaseFollowListFragement;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.youmeng.ShareManager;

/**
 * 搜索用户的fragment
 */
public class SearchUserFragment extends BaseFollowListFragement {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_SEARCHUSERFRAGMENT");
        setPagingByPage(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        applySwipeEnabled(false);
        return rootView;
    }

    /**
     * 列表请求数据
     */
    public void searchUsers(String userKeyword) {
        // A call made before the view is created sends no request.
        if (pullToRefreshRecyclerView != null) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_SEARCH, "key", userKeyword, "type", "profile");
            RequestParams params = RequestParams.create().add("search", userKeyword);
            initList(ApiConstants.PROFILE_SEARCH_URL, params, getRequestTag());
        }

    }
}

/*
 * Screen listing recommended profiles to follow. After the base activity is created, it sets its
 * request tag and a fixed center title, turns off load-more and starts the list from
 * ApiConstants.RECOMMEND_PROFILE_URL with empty params.
 */
package com.renmeria.main.explore;

import android.os.Bundle;

import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;

public class RecommendFollowListActivity extends BaseFollowListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_RECOMMENDFOLLOWLISTACTIVITY");
        setCenterTitle("推荐关注");
        // Load-more is turned off before initList, so the list is filled by that single request.
        setLoadMoreEnabled(false);
        RequestParams requestParams = RequestParams.create();
        initList(ApiConstants.RECOMMEND_PROFILE_URL, requestParams, getRequestTag());
    }
}

/*
 * Following list screen for the account named by the accountId extra. It runs the same setup as
 * the follower list, but calls setFollowingOnly(true) before initList. It then loads the URL built
 * from RELATION_FOLLOWING_URL and that id.
 */
package com.renmeria.main.person;

import android.os.Bundle;

import com.renmeria.R;
import com.renmeria.main.explore.BaseFollowListActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.util.ResourceHelper;

/**
 * 关注列表
 */

public class FollowListActivity extends BaseFollowListActivity {
    public static String accountIdExtra = "accountId";
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_FOLLOWLISTACTIVITY");
        setCenterTitle(ResourceHelper.getStringRes(R.string.follow1));
        accountId = getIntent().getStringExtra(accountIdExtra);
        setFollowingOnly(true);
        initList(Api.buildUrl(ApiConstants.RELATION_FOLLOWING_URL, accountId), RequestParams.create(), getRequestTag());
    }
}

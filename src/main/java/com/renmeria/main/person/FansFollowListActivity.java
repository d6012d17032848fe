/*
 * Follower list screen for the account whose id arrives in the accountId extra. After the base
 * class setup, it sets the title and gives BaseFollowListActivity the followers URL built with
 * that id. If the extra is missing, the id is null.
 */
package com.renmeria.main.person;

import android.os.Bundle;

import com.renmeria.main.explore.BaseFollowListActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;

/**
 * 粉丝列表
 */

public class FansFollowListActivity extends BaseFollowListActivity {
    public static String accountIdExtra = "accountId";
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_FANSFOLLOWLISTACTIVITY");
        setCenterTitle("粉丝");
        accountId = getIntent().getStringExtra(accountIdExtra);
        initList(Api.buildUrl(ApiConstants.RELATION_FOLLOWERS_URL, accountId), RequestParams.create(), getRequestTag());
    }
}

/*
 * Fragment form of the follow list: a pull-to-refresh list of accounts with follow buttons, filled
 * from the URL and parameters given to initList. onCreate sets the request tag and registers for
 * the event bus, and onCreateView inflates the list layout; initList only works once that view
 * exists. A follow tap first requires a logged-in user and then sends the change through Api. The
 * FollowEvent that comes back is handled in onEventMainThread, which updates the shared users list
 * and refreshes the adapter.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.FansListRecyclerAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.model.FollowListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.RequestParams;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseFollowListFragement extends BasePullToRefreshRecyclerViewFragement {
    FansListRecyclerAdapter adapter;
    List<UserInfoModel> users =new ArrayList<>();
    private int selectedPosition = 0;
    public boolean followingOnly = false;
    public boolean isFollowingOnly() {
        return followingOnly;
    }
    public void setFollowingOnly(boolean followingOnly) {
        this.followingOnly = followingOnly;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_BASEFOLLOWLISTACTIVITY");
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.pulltofreshrecycler_activity, null);
        initView(rootView);
        return rootView;
    }

    public void initList(String url, RequestParams requestParams, String tag) {
        adapter=new FansListRecyclerAdapter(getActivity(), users, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.follow_tv:
                        // A user who is not logged in triggers no relation change. Otherwise the
                        // position from the tag is range-checked before the user is read.
                        if (PermissionUtils.checkLoggedIn(getActivity())) {
                            selectedPosition = (int) v.getTag();
                            if (users.size() > selectedPosition) {
                                UserInfoModel userInfo = users.get(selectedPosition);
                                changeRelation(userInfo.getAccountId(), userInfo.getChangeRelation());
                            }
                        }
                        break;
                    case R.id.main_ll:
                        int p = (Integer) v.getTag();
                        IntentNavigator.startOtherPerson(getActivity(),users.get(p).getAccountId());
                        break;
                }
            }
        });
        // If the list view does not exist yet, no adapter is attached and no request is made, so
        // calling initList too early leaves the list empty.
        if (pullToRefreshRecyclerView!=null){
            pullToRefreshRecyclerView.setAdapter(adapter);
        }else {
            return;
        }
        loadData(url, requestParams, tag, true, new FragmentPageCallback() {
            // follows is assigned only in parseResponse. The other callbacks dereference it,
            // so they depend on that call having run first for the same response.
            FollowListModel follows;

            @Override
            public  void  parseResponse(JSONObject response){
                follows = FollowListModel.pareseObject(response, FollowListModel.class);
            }
            @Override
            public void onRefreshData(JSONObject response) {
                // Uses the response's list itself as users, and later load-more pages append to
                // it.
                users = follows.getResult().getData();
                adapter.setModels(users);
            }
            @Override
            public void onEmptyData(JSONObject response) {
                // Clears the list in place, so the adapter receives the same list, now empty.
                users.clear();
                adapter.setModels(users);
            }

            @Override
            public void onLoadMoreData(JSONObject response) {
                users.addAll(follows.getResult().getData());
                adapter.setModels(users);
            }
        });
    }
    private void changeRelation(String accountId, int changeRelation) {
        Api.followUser(accountId,changeRelation,getRequestTag());
    }

    /**
     * Only the first matching account is updated. In following-only mode, a user whose relation
     * turns false is removed; for example, A, B, C becomes A, C when B is unfollowed.
     */
    public void onEventMainThread(FollowEvent event) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getAccountId().equals(event.getmAccountId())) {
                users.get(i).setRelation(event.getmRelation());
                if (followingOnly) {//关注列表 取消关注后，删除这一项
                    if (!users.get(i).isRelation()) {//取消关注
                        users.remove(i);
                        i--;
                    }
                }
                break;
            }
        }
        if (adapter!=null){
            adapter.setModels(users);
        }
    }
}

/*
 * Shows a pull-to-refresh list of user accounts with follow buttons, loaded from the URL and
 * parameters passed to initList. onCreate sets the request tag, registers for event bus delivery
 * and prepares the recycler view, so initList is meant to run after it. A tap on a follow control
 * sends a relation change through Api. The resulting FollowEvent comes back through
 * onEventMainThread, which patches the matching user in the shared users list and hands the list
 * to the adapter again.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.view.View;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.FansListRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.model.FollowListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.RequestParams;
import com.renmeria.util.IntentNavigator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseFollowListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {
    FansListRecyclerAdapter adapter;
    List<UserInfoModel> users =new ArrayList<>();
    private int selectedPosition = 0;

    /**
     * When true, the list holds only followed accounts, so onEventMainThread drops a user once an
     * event marks them as no longer followed.
     */
    public boolean followingOnly = false;
    public boolean isFollowingOnly() {
        return followingOnly;
    }
    public void setFollowingOnly(boolean followingOnly) {
        this.followingOnly = followingOnly;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_BASEFOLLOWLISTACTIVITY");
        registerEventBus();
        setToolbarVisible(true);
        initRecyclerView();
    }

    /**
     * Builds the adapter over the current users list and starts the load. The callbacks below
     * swap, clear or extend users, and the click handler reads whichever list is current at tap
     * time.
     */
    public void initList(String url, RequestParams requestParams, String tag) {
        adapter=new FansListRecyclerAdapter(getCurrentActivity(), users, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.follow_tv:
                        // The tapped view's tag holds the row position; the size check skips a tag
                        // left over from a list that has since shrunk.
                        selectedPosition = (int) v.getTag();
                        if (users.size() > selectedPosition) {
                            UserInfoModel userInfo = users.get(selectedPosition);
                            changeRelation(userInfo.getAccountId(), userInfo.getChangeRelation());
                        }
                        break;
                    case R.id.main_ll:
                        int p = (Integer) v.getTag();
                        IntentNavigator.startOtherPerson(getCurrentActivity(),users.get(p).getAccountId());
                        break;
                }
            }
        });
        pullToRefreshRecyclerView.setAdapter(adapter);
        loadData(url, requestParams, tag, new RefreshCallback() {

            // follows is assigned only in parseResponse. The other callbacks dereference it,
            // so they depend on that call having run first for the same response.
            FollowListModel follows;

            @Override
            public void parseResponse(JSONObject response) {
                follows = FollowListModel.pareseObject(response, FollowListModel.class);
            }
            @Override
            public void onRefreshData(JSONObject response) {
                // Takes the response's list itself rather than a copy, so later load-more calls
                // append to that list.
                users = follows.getResult().getData();
                adapter.setModels(users);
            }
            @Override
            public void onEmptyData(JSONObject response) {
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
     * Only the first user whose account id matches is updated. Example: with users A, B, C in
     * following-only mode, an event that leaves B's relation false removes B, leaving A, C.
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

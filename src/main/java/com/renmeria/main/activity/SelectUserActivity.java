/*
 * Lets the user pick another user to mention, returning the choice as a result extra and in the
 * static selectedNickname. The list starts with locally stored history users between two marker
 * rows, then the current account's following list is appended. A search clears the list and shows
 * search results instead. A pick moves that user to the front of the history list, which is
 * written back to SharedPrefsHelper in onDestroy. The followingMode flag decides which endpoint
 * loadUsers calls; it starts true, and the first search turns it off for the rest of the screen's
 * life.
 */
package com.renmeria.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.SelectUserListRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.model.FollowListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态通过@选择用户
 */
public class SelectUserActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_start_tv)
    TextView searchStartTv;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    public static String USER_NICKNAME_KEY = "user_nickname";
    /**
     * Static, so the last picked nickname outlives this screen and is read through getSelectedNickname.
     */
    public static String selectedNickname = "";
    public static int USER_TYPE_MARK = -123; // 离群值（用于分割线)
    /**
     * Backs the adapter and holds the marker rows, history rows and fetched users. Row taps index
     * into it through the view tag.
     */
    List<UserInfoModel> userList = new ArrayList<>();
    /**
     * Most recently picked first; loaded in onCreate, reordered on each pick, saved in onDestroy.
     */
    private ArrayList<UserInfoModel> cachedUsers = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * True only until the first search; nothing in this class sets it back.
     */
    private boolean followingMode = true;
    SelectUserListRecyclerAdapter adapter;

    public static String getSelectedNickname() {
        return selectedNickname;
    }

    public static void setSelectedNickname(String selectedNickname) {
        SelectUserActivity.selectedNickname = selectedNickname;
    }

    /**
     * 提供以关注的列表进行数据的缓存
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_user_activity);
        setRequestTag("REQUEST_TAG_SELECTUSERACTIVITY");
        setupToolbar();
        ButterKnife.bind(this);

        cachedUsers = SharedPrefsHelper.loadList(SharedPrefsHelper.userHistoryListPrefix, UserInfoModel.class);
        // History rows go in before the adapter exists, so the first fetch appends its results
        // after them.
        addHistoryUsers();

        initRecyclerView();
        setSwipeEnabled(false);
        // The empty word is ignored here, because followingMode is still true and the following
        // endpoint is used.
        loadUsers("");
    }

    /**
     * 界面列表的展现加载缓存数据(数据不为空)，前后各加一个分割线标记
     */
    private void addHistoryUsers() {
        // A null or empty history adds nothing. Two cached users give four rows: marker, user,
        // user, marker.
        if (!(cachedUsers == null || cachedUsers.size() == 0)) {

            UserInfoModel startDivider = new UserInfoModel();
            startDivider.setUserType(USER_TYPE_MARK);
            userList.add(startDivider);
            userList.addAll(cachedUsers);

            UserInfoModel endDivider = new UserInfoModel();
            endDivider.setUserType(USER_TYPE_MARK);
            userList.add(endDivider);
        }
    }

    /**
     * 搜索列表
     */
    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        // The flag is cleared before the empty check, so it stays off even when no search is sent.
        followingMode = false;
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        String word = searchEt.getText().toString().trim();
        if (StringUtils.isEmpty(word)) {
            return;
        }
        setPagingByPage(true);
        loadUsers(word);
    }

    private void setupToolbar() {
        initLeftButton();
        setCenterTitle(ResourceHelper.getStringRes(R.string.select_user));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the history, including any reorder made by a pick just before finish.
        SharedPrefsHelper.saveList(SharedPrefsHelper.userHistoryListPrefix, cachedUsers);
    }

    public void loadUsers(final String word) {
        // The adapter is built on the first call only and keeps a reference to userList, so later
        // calls just change the list and pass it back through setUsers.
        if (adapter == null) {
            adapter = new SelectUserListRecyclerAdapter(getCurrentActivity(), userList, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    switch (v.getId()) {
                        case R.id.main_ll:
                            // The tag holds the row's position in userList.
                            int integer = (int) v.getTag();
                            Intent intent = new Intent();
                            // The trailing space separates the mention from text typed after it.
                            String str = userList.get(integer).getNickname() + " ";
                            intent.putExtra(USER_NICKNAME_KEY, str);
                            setResult(Activity.RESULT_OK, intent);
                            setSelectedNickname(str);
                            // The size is read once, and the loop breaks right after the removal,
                            // so the index never runs past the shrunken list.
                            int size = cachedUsers.size();
                            String accountId = userList.get(integer).getAccountId();
                            // 移除重复
                            for (int i = 0; i < size; i++) {
                                if (cachedUsers.get(i).getAccountId().equals(accountId)) {
                                    cachedUsers.remove(i);
                                    break;
                                }
                            }
                            // For example, history [A, B, C] with B picked becomes [B, A, C], and
                            // a new user D becomes [D, A, B, C].
                            cachedUsers.add(0, userList.get(integer));
                            finish();
                            break;
                    }
                }
            });
            pullTorefreshrecyclerView.setAdapter(adapter);
        }
        if (pullTorefreshrecyclerView != null) {
            RequestParams params = RequestParams.create();
            String url;
            if (followingMode) {
                String relationUrl = ApiConstants.RELATION_FOLLOWING_URL;
                String account_id = SharedPrefsHelper.getCurrentAccountId();
                // With no current account id, no request is sent and the list keeps only its
                // history rows.
                if (StringUtils.isEmpty(account_id) == true) {
                    return;
                }
                url = Api.buildUrl(relationUrl, account_id);
            } else {
                // A search drops the history and marker rows as well as earlier results before the
                // request.
                userList.clear();
                url = ApiConstants.PROFILE_SEARCH_URL;
                params.add("search", word);
            }
            loadData(url, params, getRequestTag(), new RefreshCallback() {
                // Holds the model built in parseResponse for the data callbacks that follow.
                FollowListModel followList;

                @Override
                public void parseResponse(JSONObject response) {
                    followList = FollowListModel.pareseObject(response, FollowListModel.class);
                }

                @Override
                public void onRefreshData(JSONObject response) {
                    userList.addAll(followList.getResult().getData());
                    adapter.setUsers(userList);
                }

                @Override
                public void onEmptyData(JSONObject response) {
                    // An empty response clears every row, history included.
                    userList.clear();
                    adapter.setUsers(userList);
                }

                @Override
                public void onLoadMoreData(JSONObject response) {
                    userList.addAll(followList.getResult().getData());
                    adapter.setUsers(userList);
                }
            });
        }
    }

}

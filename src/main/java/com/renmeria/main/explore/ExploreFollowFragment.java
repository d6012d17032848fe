/*
 * Shows the followed-users feed inside the shared explore list fragment. It switches between the
 * list, a login prompt and an empty-follow prompt, and both prompts reuse the same noLoginLl
 * panel. onCreateView calls showList, which checks login: logged-out users get the prompt, and
 * logged-in users reach loadFollowList. That method shows the list, installs the clear and
 * position listeners, and requests the following URL. isFirstLoad decides whether a later reload
 * goes through loadFollowList again or through the superclass reload.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.adapter.ExploreSubjectAdapter;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;

/**
 * 用户关注的Fragment
 */

public class ExploreFollowFragment extends ExploreSubjectFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRequestTag("REQUEST_TAG_EXPLOREHOTTESTFRAGMENT");
        // 加者关注界面数据
        showList();
        return view;
    }

    /**
     * Does nothing while logged out. If no follow load has run yet, for example after a later
     * login, it goes through loadFollowList so the listeners get installed. Otherwise it restores
     * the list and lets the superclass reload it.
     */
    @Override
    public void reload() {
        if (PermissionUtils.isLoggedIn()) {
            if (isFirstLoad) {
                loadFollowList();
                return;
            }
            if (pullTorefreshrecyclerView != null) {
                pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
            }
            if (noLoginLl != null) {
                noLoginLl.setVisibility(View.GONE);
            }
            super.reload();
        }
    }

    /**
     * 根据登录状态显示关注列表或登录提示
     */
    public void showList() {
        // 判断是否登陆
        if (PermissionUtils.isLoggedIn()) {
            loadFollowList();
        } else {
            showLoginPrompt();
        }
    }

    /**
     * 未登录时显示登录提示
     */
    private void showLoginPrompt() {
        // 隐藏原来的数据显示的recyclerView
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setVisibility(View.GONE);
        }
        // 显示登陆界面
        if (noLoginLl != null) {
            noLoginLl.setVisibility(View.VISIBLE);
            // The panel texts and click target are rewritten on each call, because showFollowEmpty
            // uses the same views for a different message and action.
            loginDescribeTv.setText("你还没有登录\n请登录后查看更多内容");
            loginTv.setText("登录");
            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.startLogin(getActivity());
                }
            });
        }
    }

    /**
     * 登录情况下关注界面无数据是显示的界面
     */
    private void showFollowEmpty() {
        // 隐藏原来的数据显示的recyclerView
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setVisibility(View.GONE);
        }
        // 显示提示界面
        if (noLoginLl != null) {
            noLoginLl.setVisibility(View.VISIBLE);
            loginDescribeTv.setText("你还没有关注任何人呢\n去看看有些大咖在等着你呢!");
            loginTv.setText("去关注更多");
            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.startActivityOf(getActivity(), RecommendFollowListActivity.class);
                }
            });
        }
    }

    /**
     * True only for the first loadFollowList call on this instance. It is passed to
     * loadList and then cleared.
     */
    private boolean isFirstLoad = true;
    /**
     * Each call replaces both listeners and starts a request with the request tag set in
     * onCreateView. Only the first call passes true to loadList.
     */
    private void loadFollowList() {
        // 显示原来的数据显示的recyclerView
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        }
        // 隐藏登陆界面
        if (noLoginLl != null) {
            noLoginLl.setVisibility(View.GONE);
        }
        // 设置clear事件监听
        setClearListener(new ExploreSubjectFragment.ClearListener() {
            @Override
            public void onCleared() {
                // 没有关注数据时显示空界面
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showFollowEmpty();
                    }
                });
            }
        });
        // 设置条目变化监听
        setOnPositionChangedListener(new ExploreSubjectAdapter.OnPositionChangedListener() {
            @Override
            public void onFollowRequested(final int position) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // removeSameAccountItems is given the position from the callback and
                        // returns a size. When it returns 0, the empty-follow panel replaces the
                        // list.
                        int size = removeSameAccountItems(position);
                        // 没有关注数据时显示空界面
                        if (size == 0) {
                            showFollowEmpty();
                        }
                    }
                });

            }
        });
        // 设置请求参数
        loadList(ApiConstants.ARTICLE_FOLLOWING_URL, RequestParams.create(),
                getRequestTag(), isFirstLoad);
        isFirstLoad = false;
    }


}

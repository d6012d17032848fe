package com.renmeria.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.base.BaseToolBarFragmentActiviy;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.GoToExploreNews;
import com.renmeria.eventbus.event.GoToHomeFragment;
import com.renmeria.eventbus.event.GoToMusicalLibraryFragment;
import com.renmeria.eventbus.event.MessageRedSpotEvent;
import com.renmeria.eventbus.event.UpdateUserInfoEvent;
import com.renmeria.eventbus.event.UserExitAccountEvent;
import com.renmeria.eventbus.event.UserLoginSuccessEvent;
import com.renmeria.main.MusicalLibrary.MusicalLibraryFragment;
import com.renmeria.main.course.TeachingFragment;
import com.renmeria.main.explore.ExploreFragment;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.main.person.MyFragment;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.BackKeyHandler;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;

import org.json.JSONObject;

/**
 * 主界面: 底部选项卡 首页 / 发现 / 乐器库 / 课程 / 我的, 中间是发布按钮
 */
public class MainActivity extends BaseToolBarFragmentActiviy {

    /**
     * True between onResume and onPause; LogoActivity reads it to skip the splash.
     */
    public static boolean activityVisible = false;
    /**
     * Read and cleared by ExploreFragment on its next page change.
     */
    public static boolean shouldHideOtherTabs = false;
    /**
     * Set by the feed rows (videoPlaying) and VideoFramLayout (embeddedVideoStarted) when a video starts here.
     */
    public static boolean videoPlaying = false;
    public static boolean embeddedVideoStarted = false;

    private static final int TAB_HOME = 0;
    private static final int TAB_EXPLORE = 1;
    private static final int TAB_LIBRARY = 2;
    private static final int TAB_COURSE = 3;
    private static final int TAB_MY = 4;

    private int[] tabIds = {R.id.main_tab_home_tv, R.id.main_tab_explore_tv, R.id.main_tab_library_tv,
            R.id.main_tab_course_tv, R.id.main_tab_my_tv};
    private TextView[] tabViews = new TextView[tabIds.length];
    // 各选项卡的Fragment, 第一次选中时创建
    private Fragment[] fragments = new Fragment[tabIds.length];
    private HomeFragment homeFragment;
    private ExploreFragment exploreFragment;
    private MyFragment myFragment;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        registerEventBus();
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        findViewById(R.id.main_tab_release_iv).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (PermissionUtils.checkLoggedIn(MainActivity.this)) {
                    ReleaseDialog.show(MainActivity.this);
                }
            }
        });
        selectTab(TAB_HOME);
        // 每次启动都刷新配置 (资源地址前缀, 乐器库, 错误信息...)
        Api.fetchConfig(DeviceUtils.getVersionCode() + "", "android");
    }

    /**
     * Shows the fragment of the given tab and hides the current one. Selecting the current tab
     * again scrolls the home or my list back to the top.
     */
    public void selectTab(int tab) {
        if (tab == currentTab) {
            if (tab == TAB_HOME) {
                homeFragment.scrollToTop();
            } else if (tab == TAB_MY) {
                myFragment.scrollToTop();
            }
            return;
        }
        // 切换选项卡时停止播放中的音频
        FeedItemHolder.releaseAudio();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            tabViews[currentTab].setTextColor(ResourceHelper.getColorRes(R.color.c_999999));
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.main_tab_content_fl, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        // Events may switch tabs while this activity is stopped, after its state was saved.
        transaction.commitAllowingStateLoss();
        tabViews[tab].setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
        currentTab = tab;
        toggleBanner(true);
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_HOME:
                homeFragment = new HomeFragment();
                return homeFragment;
            case TAB_EXPLORE:
                return exploreFragment = new ExploreFragment();
            case TAB_LIBRARY:
                return new MusicalLibraryFragment();
            case TAB_COURSE:
                return new TeachingFragment();
            default:
                return myFragment = new MyFragment();
        }
    }

    /**
     * The home banner turns only while the home tab is showing and this activity is in front.
     */
    private void toggleBanner(boolean resumed) {
        if (homeFragment != null) {
            if (resumed && currentTab == TAB_HOME) {
                homeFragment.startBanner();
            } else {
                homeFragment.stopBanner();
            }
        }
    }

    /**
     * MyFragment handles list events only while its tab is current.
     */
    public boolean isMyTabSelected() {
        return currentTab == TAB_MY;
    }

    /**
     * The explore lists handle list events only while their tab is current.
     */
    public boolean isExploreTabSelected() {
        return currentTab == TAB_EXPLORE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        toggleBanner(true);
        // 未读消息数
        if (PermissionUtils.isLoggedIn()) {
            Api.fetchUnreadMessageCount(getPageTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    JSONObject result = response.optJSONObject("result");
                    if (result != null) {
                        EventBusHelper.post(new MessageRedSpotEvent(result.optInt("count")));
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        toggleBanner(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open AlertView takes the back key first; otherwise press back twice to quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AlertView.a(keyCode, event)) {
                BackKeyHandler.handleBackKey(this, keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //=======================EventBus============================

    public void onEventMainThread(GoToHomeFragment event) {
        selectTab(TAB_HOME);
    }

    public void onEventMainThread(GoToMusicalLibraryFragment event) {
        selectTab(TAB_LIBRARY);
    }

    /**
     * Posted after a successful publish: show 发现 / 最新 with the new post.
     */
    public void onEventMainThread(GoToExploreNews event) {
        selectTab(TAB_EXPLORE);
        if (exploreFragment.getView() != null) {
            exploreFragment.selectTab(ExploreFragment.TAB_NEWEST);
        }
    }

    public void onEventMainThread(UserLoginSuccessEvent event) {
        refreshUser();
    }

    public void onEventMainThread(UserExitAccountEvent event) {
        refreshUser();
        // 退出登录后不再显示未读消息数
        EventBusHelper.post(new MessageRedSpotEvent(0));
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        refreshUser();
    }

    public void onEventMainThread(FollowEvent event) {
        if (exploreFragment != null && exploreFragment.getView() != null) {
            exploreFragment.onFollowEvent(event);
        }
    }

    /**
     * Login state or profile changed: MyFragment re-checks the login, the follow tab reloads.
     */
    private void refreshUser() {
        if (myFragment != null && myFragment.getView() != null) {
            myFragment.updateLoginView();
        }
        if (exploreFragment != null && exploreFragment.getView() != null) {
            exploreFragment.refreshFollowTab();
        }
    }
}

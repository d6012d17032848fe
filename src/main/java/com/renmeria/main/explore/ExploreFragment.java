/*
 * Hosts a two-page ViewPager under a tab strip, with the newest feed at index 0 and the follow
 * feed at index 1. The root view and pager are built once in onCreate, and onCreateView returns
 * that same view, so the child fragments and adapter are created once per fragment instance.
 * fragments, pageTags and pageTitles are parallel arrays indexed by TAB_NEWEST and TAB_FOLLOW, and
 * the page-change listener keeps currentTab in step with them. The public refresh and follow-event
 * methods route work to the right child: the follow feed is reloaded in full, while other feeds
 * are redrawn or updated in place.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.R;
import com.renmeria.Widget.PagerSlidingTabStrip;
import com.renmeria.adapter.TabPagerAdapter;
import com.renmeria.base.BaseFragment;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.main.home.MainActivity;
import com.renmeria.youmeng.UmengHelper;

/**
 * 发现界面
 */

public class ExploreFragment extends BaseFragment {
    // 界面控件
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View rootView;

    private TabPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    //tab 状态
    public static int TAB_NEWEST = 0;
    public static int TAB_FOLLOW = 1;

    /**
     * Starts at 0, the newest tab, and changes only in onPageSelected, so switchToTab affects it
     * only through the pager's callback.
     */
    private int currentTab = 0;

    // ViewPager中的Fragment
    private ExploreNewestFragment newestFragment = new ExploreNewestFragment();
    private ExploreFollowFragment followFragment = new ExploreFollowFragment();
    /**
     * The order must match TAB_NEWEST and TAB_FOLLOW, since several methods cast
     * fragments[TAB_FOLLOW] to ExploreFollowFragment and fragments[TAB_NEWEST] to
     * ExploreNewestFragment.
     */
    private ExploreSubjectFragment[] fragments = new ExploreSubjectFragment[]{newestFragment, followFragment};

    /**
     * Holds one event name per page, read with currentTab when a page is selected.
     */
    private String[] pageTags = new String[]{AppConstants.EVENT_CLICK_FEED_NEW, AppConstants.EVENT_CLICK_FEED_FOLLOW};
    private String[] pageTitles = new String[]{"最新", "关注"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定界面
        initRootView();
    }

    /**
     * 绑定ExploreFragment界面布局
     */
    private void initRootView() {
        // Inflating here rather than in onCreateView means the same root is returned each time the
        // view is recreated.
        rootView = View.inflate(getActivity(), R.layout.explorefragment_fragment, null);
        // FragmentManger
        fragmentManager = getChildFragmentManager();
        // 寻找控件
        findViews();
        // 设置ViewPager
        setupPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * 返回当前tab index
     *
     * @return 当前tab index
     */
    public int getCurrentTab() {
        return currentTab;
    }

    public boolean isFollowTab() {
        return this.currentTab == ExploreFragment.TAB_FOLLOW;
    }

    /**
     * Re-runs the follow page's login check. refreshFollowData, by contrast, goes through reload.
     */
    public void refreshFollowTab() {
        ExploreFollowFragment fragment = (ExploreFollowFragment) fragments[TAB_FOLLOW];
        if (fragment != null) {
            fragment.showList();
        }
    }

    /**
     * 显示指定的tab
     *
     * @param which 请求显示的tab index
     */
    public void selectTab(int which) {
        // Indices outside 0 to count minus one are ignored, and switchToTab repeats the same range
        // check.
        if (which >= 0 && which < viewPager.getAdapter().getCount()) {
            switchToTab(which);
        }
    }

    public void switchToTab(int position) {
        if (viewPager != null) {
            if (viewPager.getAdapter() == null) {
                return;
            }
            // Besides moving the pager, choosing the newest page also calls loadNewest on it.
            // Choosing the follow page does nothing more.
            if (position >= 0 && position <= viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(position);
                if (fragments[position] instanceof ExploreNewestFragment) {
                    ((ExploreNewestFragment) fragments[position]).loadNewest();
                }
            }
        }
    }

    private void findViews() {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerslidingtabstrip);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_vp);
    }

    public void refreshFollowData() {
        ExploreFollowFragment explore = (ExploreFollowFragment) fragments[TAB_FOLLOW];
        if (explore != null) {
            explore.reload();
        }
    }

    /**
     * 设置ViewPager切换
     */
    private void setupPager() {
        pagerAdapter = new TabPagerAdapter(fragmentManager, fragments, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // A limit of 3 is more than the two pages, so both page fragments stay retained while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // FeedItemHolder.releaseAudio is called on every page change, before currentTab is
                // updated.
                FeedItemHolder.releaseAudio();
                currentTab = arg0;
                if (arg0 == ExploreFragment.TAB_FOLLOW) {
                    // The stored isFollow flag is one-shot. When it is true on entering the follow
                    // tab, it is saved back as false and that tab is reloaded; null or false skips
                    // the reload.
                    Boolean bol = SharedPrefsHelper.getObject("isFollow",Boolean.class);
                    if (bol != null && bol.booleanValue() == true) {
                        SharedPrefsHelper.saveObject("isFollow", false);
                        refreshFollowData();
                    }
                }
                // MainActivity.shouldHideOtherTabs is also one-shot. It is cleared, and every page
                // except the selected one is redrawn, so selecting index 1 redraws only index 0.
                if (MainActivity.shouldHideOtherTabs == true) {
                    MainActivity.shouldHideOtherTabs = false;
                    for (int i = 0; i < fragments.length; i++) {
                        if (arg0 != i) {
                            fragments[i].redrawList();
                        }
                    }
                }
                UmengHelper.trackEvent(pageTags[currentTab]);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void refreshCurrentTab() {
        fragments[currentTab].redrawList();
    }

    /**
     * 更新当前显示Fragment界面
     */
    public void refreshAllTabs() {
        ((ExploreNewestFragment) fragments[TAB_NEWEST]).reload();
        ((ExploreFollowFragment) fragments[TAB_FOLLOW]).reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * FollowEvent回调
     * @param event FollowEvent事件
     */
    public void onFollowEvent(FollowEvent event) {
        // The follow page is reloaded in full because its content depends on who is followed.
        // Every other page only updates follow status within its current list.
        for (int i = 0; i < fragments.length; i++) {
            ExploreSubjectFragment fragment = fragments[i];
            if (i == TAB_FOLLOW && fragment instanceof ExploreFollowFragment) {
                ExploreFollowFragment followFragment = (ExploreFollowFragment) fragment;
                followFragment.reload();
            } else {
                fragment.updateFollowStatus(event);
            }
        }
    }
}

/*
 * Shows one syllabus, picked by an id passed in the launching intent, as a two-tab pager with a
 * summary tab and a chapter detail tab. onCreate looks the syllabus up through SharedPrefsHelper.
 * If it is found, onCreate sets the toolbar title to the syllabus name, binds the tab strip and
 * pager, and then attaches the adapter. If it is missing, onCreate only shows a toast and logs, so
 * the pager is never set up. Each page selection stores the new index and sends the analytics
 * event that sits at that index.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.renmeria.R;
import com.renmeria.Widget.PagerSlidingTabStrip;
import com.renmeria.Widget.ProhibitScrollViewPager;
import com.renmeria.adapter.TeachPagerAdapter;
import com.renmeria.base.BaseToolBarFragmentActiviy;
import com.renmeria.constants.AppConstants;
import com.renmeria.util.Logger;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.ToastUtils;
import com.renmeria.model.SyllabusModel;
import com.renmeria.youmeng.ShareManager;

public class ChaptersActivity extends BaseToolBarFragmentActiviy {
    private String syllabusId;
    /**
     * Intent extra key that onCreate reads the syllabus id from; callers must put the id under
     * this key.
     */
    public static String EXTRA_SYLLABUS_ID = "syllabusId";
    private PagerSlidingTabStrip tabStrip;
    private ProhibitScrollViewPager viewPager;
    private FragmentManager fragmentManager;
    private TeachPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    private SyllabusModel.ResultBean.SyllabusBean syllabus;
    private ChaptersSummaryFragment summaryFragment = new ChaptersSummaryFragment();
    private ChaptersDetailFragment detailFragment = new ChaptersDetailFragment();
    /**
     * fragments, umengEventIds and tabTitles are parallel arrays indexed by page position: the
     * adapter pairs fragments with tabTitles, and onPageSelected indexes umengEventIds by
     * position, so all three must keep the same length and order.
     */
    private BaseTeachFragment[] fragments = {summaryFragment, detailFragment};
    private String[] umengEventIds = {AppConstants.EVENT_CLICK_CHAPTERS_INTRODUCTION, AppConstants.EVENT_CLICK_CHAPTERS_DETAIL};
    private String[] tabTitles = {"简介", "课程"};
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);
        syllabusId = getIntent().getStringExtra( EXTRA_SYLLABUS_ID);
        syllabus = SharedPrefsHelper.findSyllabusById(syllabusId);
        // When the lookup fails, nothing below runs; setupToolbar must stay inside the else branch
        // because it dereferences syllabus.
        if (syllabus == null) {
            ToastUtils.show("课程不存在");
            Logger.error("课程不存在    mSyllabusId=" + syllabusId);
        } else {
            // fragmentManager has to be set and findViews has to run before setupViewPager, which
            // uses the manager and dereferences both views.
            fragmentManager = getSupportFragmentManager();
            setupToolbar();
            findViews();
            setupViewPager();
        }
    }

    private void setupToolbar() {
        initLeftButton();
        setToolbarBackgroundResource(R.mipmap.background_2);
        setCenterTitle(syllabus.getSyllabusName());
    }

    private void findViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_chapters_pageslidingtab);
        viewPager = (ProhibitScrollViewPager) findViewById(R.id.psvp_chapters_viewpager);
    }

    /**
     * 加载视图
     */
    private void setupViewPager() {
        pagerAdapter = new TeachPagerAdapter(fragmentManager, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The strip is given the pager only after the adapter is set, so the adapter is already in
        // place when the strip attaches.
        tabStrip.setViewPager(viewPager);
        // A limit of 3 exceeds the two pages, so both fragments stay attached and neither view is
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes reach here; for example, selecting position 1 sends
                // EVENT_CLICK_CHAPTERS_DETAIL.
                currentPosition = position;
                ShareManager.trackEvent(umengEventIds[currentPosition]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

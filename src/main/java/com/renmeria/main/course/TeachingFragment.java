/*
 * Hosts the teaching tabs: a ViewPager of child fragments with a sliding tab strip, plus a button
 * that opens the instrument switcher. The view hierarchy is inflated and wired once in onCreate,
 * and onCreateView returns that same root view. The fragments, titles and event-id arrays are
 * parallel and indexed by tab position; each currently holds one entry, the syllabus tab.
 * Selecting a tab records its position and reports that tab's event id through ShareManager.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.PagerSlidingTabStrip;
import com.renmeria.adapter.TeachPagerAdapter;
import com.renmeria.base.BaseFragment;
import com.renmeria.constants.AppConstants;
import com.renmeria.util.IntentNavigator;
import com.renmeria.youmeng.ShareManager;

public class TeachingFragment extends BaseFragment {
    private View rootView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TeachPagerAdapter tabAdapter;
    private TextView switchInstrumentButton;

    /**
     * Updated only in onPageSelected; it stays 0 until another tab is selected.
     */
    private int currentPage = 0; // 当前的tab页签索引

    /**
     * Created together with this fragment and placed in fragments; the pager adapter adds it
     * through the child fragment manager.
     */
    private SyllabusFragment syllabusFragment = new SyllabusFragment();
    private FragmentManager fragmentManager;
    // 各标签页对应的Fragment
    private BaseTeachFragment[] fragments = {syllabusFragment};
    // 各标签页对应的事件Id
    private String[] pageEventIds = {AppConstants.EVENT_CLICK_COURSE,};

    /**
     * Must keep the same length and order as fragments and pageEventIds, since all three are
     * indexed by tab position.
     */
    private String[] pageTitles = {"课程",};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // Inflated here with no parent, before onCreateView, so every onCreateView call returns
        // this same root.
        rootView = View.inflate(getActivity(), R.layout.fragment_teaching, null);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        fragmentManager = getChildFragmentManager();
        findViews();
        setupViewPager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    private void findViews() {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_teach_pageslidingtab);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_teach_viewpager_vp);
        switchInstrumentButton = (TextView) rootView.findViewById(R.id.tv_fragment_teaching_switch_instrument);
    }


    private void setupViewPager() {
        switchInstrumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.startSwitchInstrument(getActivity());
            }
        });
        tabAdapter = new TeachPagerAdapter(fragmentManager, fragments, pageTitles);
        viewPager.setAdapter(tabAdapter);
        // The strip reads its tabs from the pager, so the pager's adapter is set first.
        tabStrip.setViewPager(viewPager);
        // A limit of 3 exceeds the single tab, so every tab fragment stays created while the pager
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // position indexes pageEventIds directly; a tab added without a matching id would
                // throw ArrayIndexOutOfBoundsException here.
                ShareManager.trackEvent(pageEventIds[currentPage]);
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

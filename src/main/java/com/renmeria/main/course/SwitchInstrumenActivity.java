/*
 * Shows a looping, swipeable carousel of image pages in a ViewPager. onCreate builds a fixed list
 * of image URLs, inflates four pages per URL, then attaches an adapter that reports
 * Integer.MAX_VALUE items and maps each position onto a page by position modulo the page count.
 * The pager starts at the middle position so the user can swipe far in either direction, and its
 * internal scroller is swapped by reflection for a ViewPagerScroller.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.util.ImageViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SwitchInstrumenActivity extends BaseToolBarActivity {
    @Bind(R.id.vp_switch_activiy_viewpager)
    ViewPager viewpager;
    private ArrayList<RelativeLayout> pages;
    private ArrayList<String> imageUrls;
    /**
     * Page views are reused: position p always shows pages.get(p % pages.size()), so with 12 pages
     * positions 5 and 17 share one view.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view this position maps to; the view stays in pages for the next
            // instantiateItem.
            container.removeView(pages.get(position
                    % pages.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position % pages.size());
            // A shared view may still be attached for an earlier position, and a View can have
            // only one parent, so it is detached from the pager before it is added again.
            if (view.getParent() != null) {
                viewpager.removeView(view);
            }
            container.addView(view);
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_instrument);
        ButterKnife.bind(this);

        setupToolbar();


        initImageUrls();

        initPages();

        setupViewPager();
    }

    private void setupViewPager() {
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        // Integer.MAX_VALUE / 2 is 1073741823; with 12 pages that position maps to page 1073741823
        // % 12 = 3.
        viewpager.setCurrentItem(Integer.MAX_VALUE / 2);//设置某位置
        viewpager.setPageTransformer(true, new CoursePageTransformer());
        // The negative margin makes neighbouring pages overlap by the pagemargin2 dimension
        // instead of being spaced apart.
        viewpager.setPageMargin((int) -this.getResources().getDimension(R.dimen.pagemargin2));//控制pager的间隔


        replaceScroller();
    }

    private void initPages() {
        pages = new ArrayList<>();
        // Four pages per URL: the three URLs give twelve pages, and page i shows URL i % 3.
        int size = imageUrls.size();
        for (int i = 0; i < size * 4; i++) {
            // Inflated with no parent, because instantiateItem adds each page to the pager itself.
            RelativeLayout pageView = (RelativeLayout) LayoutInflater.from(getCurrentActivity()).inflate(R.layout.item_switch_instrument_activity, null);
            MyImageView myImageView = (MyImageView) pageView.findViewById(R.id.miv_myimageview);
            ImageViewUtils.showImageWithDefault(myImageView, imageUrls.get(i % imageUrls.size()));
            pages.add(pageView);
        }

    }

    private void initImageUrls() {

        // Must be filled before initPages, which sizes the page list from it; an empty list would
        // leave pages empty and make the adapter's modulo divide by zero.
        imageUrls = new ArrayList();
        imageUrls.add("http://img.lessons.example/ugc_938273b30cbc4c9b8474f6c5b25b5fec_1489797562454");
        imageUrls.add("http://img.lessons.example/ugc_a9da4d5f237d44f381ffca0040ef0588_1491812501197");
        imageUrls.add("http://img.lessons.example/ugc_938273b30cbc4c9b8474f6c5b25b5fec_1489797562454");
    }

    private void setupToolbar() {
        initLeftButton();

        setCenterTitle("切换乐器");
    }

    // 通过反射替换ViewPager内部的Scroller
    private void replaceScroller() {
        try {
            // mScroller is a private ViewPager field, so it is looked up by name; if it is missing
            // or cannot be set, the exception is swallowed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(
                    viewpager.getContext());
            field.set(viewpager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }

    }

}

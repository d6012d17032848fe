/*
 * Shows the same looping image carousel as SwitchInstrumenActivity, but its adapter tracks which
 * position each shared page view currently belongs to. Every position maps to pages.get(position %
 * pages.size()); instantiateItem records the position it added a view for, and destroyItem removes
 * the view only while that record still names the position being destroyed. The pager keeps six
 * pages alive on each side, starts at the middle position, overlaps pages by a negative margin and
 * has its internal scroller replaced by reflection.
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
import java.util.HashMap;
import java.util.Map;

public class SwitchInstrumenActivity111 extends BaseToolBarActivity {
    @Bind(R.id.vp_switch_activiy_viewpager)
    ViewPager viewpager;
    /**
     * Twelve views with the three URLs below; each view stands for every position that has the
     * same remainder modulo 12.
     */
    private ArrayList<View> pages;
    private ArrayList<String> imageUrls;
    PagerAdapter pagerAdapter = new PagerAdapter() {
        // Position that each shared view is currently shown for.
        private final Map<View, Integer> owners = new HashMap<>();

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
            // Example with 12 pages: positions 5 and 17 share a view. If 17 was instantiated after
            // 5, owners holds 17 for it, so destroying 5 leaves the view in place for 17.
            View view = pages.get(position % pages.size());
            Integer owner = owners.get(view);
            // owner is unboxed for the comparison, so the positions are compared by value.
            if (owner != null && owner == position) {
                container.removeView(view);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position % pages.size());
            // A view shown for an older position may still be attached, and a View can have only
            // one parent, so it is detached first.
            if (view.getParent() != null) {
                viewpager.removeView(view);
            }
            container.addView(view);
            // Recorded on every add, so the latest position to take the view becomes its owner and
            // older positions' destroyItem calls skip it.
            owners.put(view, position);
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
        // Six pages on each side keep up to 13 positions alive, more than the 12 views, so
        // positions p-6 and p+6 share one view and the owners map decides which may remove it.
        viewpager.setOffscreenPageLimit(6);
        // Integer.MAX_VALUE / 2 is 1073741823, which maps to page 1073741823 % 12 = 3.
        viewpager.setCurrentItem(Integer.MAX_VALUE / 2);//设置某位置
        viewpager.setPageTransformer(true, new CoursePageTransformer());
        // The negative margin makes neighbouring pages overlap by the pagemargin2 dimension.
        viewpager.setPageMargin((int) -this.getResources().getDimension(R.dimen.pagemargin2));//控制pager的间隔


        replaceScroller();
    }

    private void initPages() {
        pages = new ArrayList<>();
        int size = imageUrls.size();
        // Four pages per URL: three URLs give twelve pages, with page i showing URL i % 3.
        for (int i = 0; i < size * 4; i++) {
            RelativeLayout pageView = (RelativeLayout) LayoutInflater.from(getCurrentActivity()).inflate(R.layout.item_switch_instrument_activity, null);
            MyImageView myImageView = (MyImageView) pageView.findViewById(R.id.miv_myimageview);
            ImageViewUtils.showImageWithDefault(myImageView, imageUrls.get(i % imageUrls.size()));
            pages.add(pageView);
        }

    }

    private void initImageUrls() {

        // Must be filled before initPages, which sizes the page list from it; an empty list would
        // make the adapter's modulo divide by zero.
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
            // mScroller is private to ViewPager, so it is reached by name; any lookup or access
            // failure is swallowed and the default scroller remains.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(
                    viewpager.getContext());
            field.set(viewpager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }

    }

}

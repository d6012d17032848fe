/*
 * Shows a swipeable guide of four full-size images, with a begin button that appears only on the
 * last page and closes the screen. onCreate first builds one ImageView per image, then attaches
 * the adapter, the circle indicator and a page listener that toggles the button. The adapter
 * reuses those same ImageView objects, adding one to the pager when its page is needed and
 * removing it when the pager drops it.
 */
package com.renmeria.main.logo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.base.BaseLogoActiviy;

import java.util.ArrayList;
import java.util.List;

import musichome.com.circleindicator.CircleIndicator;

public class UpdateLogoActivity extends BaseLogoActiviy {


    @Bind(R.id.begin_bt)
    Button beginBt;
    // 引导页的ImageView列表
    private List<ImageView> pageViews;

    private ViewPager viewPager;
    private CircleIndicator indicator;
    // 定义各个界面引导图片
    private int[] guideImages = {R.mipmap.guide1, R.mipmap.guide2,
            R.mipmap.guide3,R.mipmap.guide4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelogo_activity);
        ButterKnife.bind(this);
        // Must run before setAdapter, because getCount reads pageViews and would fail while it is
        // null.
        initGuidePages();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Hidden at first because the pager opens on page 0.
        beginBt.setVisibility(View.GONE);
        indicator= (CircleIndicator)findViewById(R.id.indicator);
        // The indicator is attached after the adapter is set.
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: four images give size 4, so only position 3 shows the button and any
                // other page hides it.
                if(position==pageViews.size()-1){
                    beginBt.setVisibility(View.VISIBLE);
                }else{
                    beginBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        beginBt.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                finish();
            }
        });
    }

    private void initGuidePages() {
        pageViews = new ArrayList<ImageView>();
        // 初始化引导图片列表
        for (int i = 0; i < guideImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(guideImages[i]);
            // FIT_XY stretches each image to fill its page, ignoring aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(iv);
        }
    }

    /**
     * Created with the activity but reads pageViews only when the pager calls it, which happens
     * after initGuidePages.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is enough to match a page to
            // its key.
            return view == object;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {
            // The view is removed from the pager but kept in pageViews, so instantiateItem can add
            // it again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result, POSITION_UNCHANGED, keeps existing pages where they are.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 得到各个界面的标题
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view for this position and returns it as the page's key.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };




}

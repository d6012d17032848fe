/*
 * Builds and fills the home list header: an auto-turning image banner above a grid of entries.
 * create inflates the header layout, and the constructor binds the views and attaches an initially
 * empty grid adapter. bindHeadData then sorts the header response into banner and grid lists,
 * passes the grid list to the adapter and builds the banner pages. The fragment drives banner
 * turning through startBanner and stopBanner.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.renmeria.R;
import com.renmeria.Widget.NoScrollGridView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.HomeGridAdapter;
import com.renmeria.adapter.HomeRecyclerAdapter;
import com.renmeria.banner.HomeBannerHolder;
import com.renmeria.model.HomeHeadModel;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;

/**
 * Header row of the home list; it takes its data from bindHeadData rather than from bindData.
 */
public class HomeHeadHolder extends HomeDataViewHolder {

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.gridview)
    NoScrollGridView gridview;//相应的布局和holder 那么相应的就是要从list中取出相应的数据
    //这里就是过listfetchFeed拿到的

    /**
     * 这里的gridadapter是主要需要设置相应的list 那么就是设置的list,相应的就是主要去拿到list
     * list中包含相应的数据
     */
    private HomeGridAdapter gridAdapter;

    // 相应的bannerData
    List<HomeListModel.BaseHomeDataBean> bannerList = new ArrayList<>();

    //相应的Grid数据
    List<HomeListModel.BaseHomeDataBean> gridList = new ArrayList<>();


    private ArrayList<String> imageUrls = new ArrayList<>();

    private Activity activity;

    /**
     * Views must be bound before initGrid, which uses gridview.
     */
    public HomeHeadHolder(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        initGrid();
    }

    public static HomeHeadHolder create(Activity activity) {
        // Inflated without a parent; the adapter receives this holder through setHeaderHolder.
        return new HomeHeadHolder(activity, View.inflate(activity, R.layout.home_page_head, null));
    }

    private void initGrid() {
        gridview.setVisibility(View.VISIBLE);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter starts with the empty gridList; bindHeadData later passes the real list
        // through setItems.
        gridAdapter = new HomeGridAdapter(activity, gridList, 4);
        gridview.setAdapter(gridAdapter);
    }


    private SafeClickListener searchClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.search_iv:
                    IntentNavigator.startSearch(activity);
                    break;
            }
        }
    };
    public void bindHeadData(HomeHeadModel headModel) {
        // Null or empty header data leaves the banner and grid as they are.
        if(headModel==null||headModel.getResult()==null||headModel.getResult().size()<1){
            return ;
        }
        //拿到相应的轮播图和相应的选择
        for (HomeHeadModel.ResultBean bean:headModel.getResult()
                ) {
            if(HomeRecyclerAdapter.TYPE_HEAD_BANNER==bean.getViewType()){ //表示的是轮播图
             // If two entries share a type, the later one wins; entries of other types are
             // skipped.
             bannerList = bean.getDataList();
            }else if(HomeRecyclerAdapter.TYPE_HEAD_GRID==bean.getViewType()){ // 表示的就是相应的列表图
                gridList = bean.getDataList();

            }

        }
        // gridList may now be a new list object, so the adapter is given it explicitly.
        gridAdapter.setItems(gridList);

        if(bannerList==null){
            return;
        }
        // Pages are rebuilt from bannerList each time header data arrives.
        initBanner();

    }

    private void initBanner() {
        // Each banner page gets a new HomeBannerHolder tied to the activity; the two indicator
        // drawables are the unfocused and focused states, in that order.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator(){
          public Object createHolder(){
              return createBannerHolder();
          }
            public HomeBannerHolder createBannerHolder(){
                return new HomeBannerHolder(activity);
            }
        },bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator,R.drawable.ic_page_indicator_focused});
    }

    public void startBanner() {
        if(convenientBanner!=null){
            // Turns to the next page every 5000 ms, which is 5 seconds.
            convenientBanner.startTurning(5000L);
        }
    }
    public void stopBanner() {
        if(convenientBanner!=null){
            convenientBanner.stopTurning();
        }
    }



    /**
     * Left empty on purpose, because header content comes through bindHeadData.
     */
    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean dataBean) {

    }
}

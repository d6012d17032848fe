/*
 * Drives the home-page RecyclerView. Each row's holder kind comes from the view type that its data
 * item reports, and an optional header holder can sit at position 0. With a header present, every
 * data index is shifted by one in getItemViewType, bindHomeHolder and getItemCount. Unknown types
 * fall back to the small-banner holder.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renmeria.main.home.BigBannerHomeViewHolder;
import com.renmeria.main.home.FeedHomeViewHolder;
import com.renmeria.main.home.HomeDataViewHolder;
import com.renmeria.main.home.NewsHomeViewHolder;
import com.renmeria.main.home.SlideBannerHomeViewHolder;
import com.renmeria.main.home.SlideMusicaHomeViewHolder;
import com.renmeria.main.home.SlideUserHomeViewHolder;
import com.renmeria.main.home.SmallBannerHomeViewHolder;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据列表
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter {
    private List<HomeListModel.ResultBean.HomeDataBean> dataList = new ArrayList<>();
    private Activity activity;
    /**
     * Values 101 and 102 have no branch in createHomeHolder, so rows reporting them get the
     * small-banner holder.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_HEAD_BANNER = 101;
    public static int TYPE_HEAD_GRID = 102;

    public static int TYPE_FEED = 103; //帖子
    public static int TYPE_BIG_BANNER = 104;//宣传图大图
    public static int TYPE_SMALL_BANNER = 105;//宣传图小图
    public static int TYPE_MUSIC_SLIDE = 106;
    public static int TYPE_USER_SLIDE = 107;
    public static int TYPE_BANNER_SLIDE = 108;
    public static int TYPE_NEWS = 109;

    /**
     * The caller builds this holder and createHomeHolder hands back the same instance, so the
     * header exists only once.
     */
    private HomeDataViewHolder headerHolder;  //头holder 用于接收传过来的headviewHoder。

    public HomeRecyclerAdapter(Activity activity, List<HomeListModel.ResultBean.HomeDataBean> dataList) {
        this.activity = activity;
        if (dataList != null) {
            this.dataList = dataList;
        }
    }


    /**
     * Announces a new row at index 0. Every later row shifts down by one.
     */
    public void setHeaderHolder(HomeDataViewHolder headerHolder) {
        this.headerHolder = headerHolder;
        notifyItemInserted(0);
    }

    /**
     * A null list keeps the old data, but all rows are still refreshed.
     */
    public void setDataList(List<HomeListModel.ResultBean.HomeDataBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Example: with a header and 5 items, the count is 6 and position 3 reads dataList[2].
        // Data must not report TYPE_HEADER's value. Without a header it would get a small-banner
        // holder, and bindHomeHolder would never bind it.
        if (headerHolder != null && position == 0) {
            viewType = TYPE_HEADER;
        } else {
            int realPosition = headerHolder != null ? position - 1 : position;
            viewType = dataList.get(realPosition).getViewType();
        }
        return viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeHolder(parent, viewType);
    }

    public HomeDataViewHolder createHomeHolder(ViewGroup parent, int viewType) {
        // The ternary chain checks the types in order. The header holder is returned only when one
        // is set; any other value ends in SmallBannerHomeViewHolder.
        return headerHolder != null && viewType == TYPE_HEADER ? headerHolder : viewType == TYPE_FEED ? FeedHomeViewHolder.create(activity) :
                viewType == TYPE_BIG_BANNER ? BigBannerHomeViewHolder.create(activity) : viewType == TYPE_SMALL_BANNER ? SmallBannerHomeViewHolder.create(activity) :
                        viewType == TYPE_MUSIC_SLIDE ? SlideMusicaHomeViewHolder.create(activity) :
                                viewType == TYPE_USER_SLIDE ? SlideUserHomeViewHolder.create(activity) :
                                        viewType == TYPE_BANNER_SLIDE ? SlideBannerHomeViewHolder.create(activity) : viewType == TYPE_NEWS ? NewsHomeViewHolder.create(activity) : SmallBannerHomeViewHolder.create(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeHolder((HomeDataViewHolder) holder, position);
    }

    public void bindHomeHolder(HomeDataViewHolder holder, int position) {
        // The header row is skipped, because its holder was prepared by the caller and is not
        // bound from dataList.
        int viewType = getItemViewType(position);
        if (viewType != TYPE_HEADER) {
            final int realPosition = headerHolder != null ? position - 1 : position;
            // A failing lookup or a failing bindData is logged and leaves that row unbound instead
            // of crashing the list.
            try {
                HomeListModel.ResultBean.HomeDataBean data = dataList.get(realPosition);
                if (data != null)
                    holder.bindData(data);
            } catch (Exception e) {
                Logger.error("HomeRecyclerAdapter mHomeDataBeanList.get(position)  错误 ");
            }
        }
    }

    @Override
    public int getItemCount() {

        // Example: 5 data items give 5 rows, or 6 with a header.
        return headerHolder == null ? dataList.size() : dataList.size() + 1;
    }
}

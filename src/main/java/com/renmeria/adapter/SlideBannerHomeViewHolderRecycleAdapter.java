/*
 * Feeds a RecyclerView with home entries, and each row shows an image, a text and a click handler
 * set up by HomeClickHelper. The list passed to the constructor is stored by reference. setItems
 * can swap it and always triggers a full redraw.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.main.home.HomeClickHelper;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideBannerHomeViewHolderRecycleAdapter extends RecyclerView.Adapter<SlideBannerHomeViewHolderRecycleAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Package-visible and read directly by getItemCount and onBindViewHolder; the constructor
     * replaces this empty default with whatever list it receives.
     */
    List<HomeListModel.BaseHomeDataBean> items = new ArrayList<>();

    public SlideBannerHomeViewHolderRecycleAdapter(Activity context, List<HomeListModel.BaseHomeDataBean> items) {
        this.activity = context;
        this.items = items ;
    }

    /**
     * A null argument keeps the current list but still calls notifyDataSetChanged, so every row is
     * redrawn.
     */
    public void setItems(List<HomeListModel.BaseHomeDataBean> items){
        if(items!=null){
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the root get layout params from the
        // RecyclerView, which adds the view itself.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_slide_banner_item, parent, false));
    }

    private Context getContext() {
        return activity;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeListModel.BaseHomeDataBean bean = items.get(position);
        // Image, text and click handling all come from the same bean, so a recycled row is fully
        // rewritten on each bind.
        ImageViewUtils.showImageWithDefault(holder.imageIv, bean.getResource());
        holder.detailTv.setText(bean.getText());
        // On every bind, mainLl is handed to HomeClickHelper.bindClickListener with the activity
        // and this bean.
        HomeClickHelper.bindClickListener(activity,holder.mainLl,bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_iv)
        MyImageView imageIv;
        @Bind(R.id.time_tv)
        TextView detailTv;
        @Bind(R.id.main_ll)
        LinearLayout mainLl;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}

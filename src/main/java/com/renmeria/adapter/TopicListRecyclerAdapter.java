/*
 * Lists topics in a RecyclerView with one row per TopicModel showing the topic name and, for new
 * topics, a label. Rows share one click listener, and each row stores its position as the item
 * layout's tag so the listener can find the tapped topic. ViewHolder fields are bound through
 * ButterKnife when a holder is constructed, and each bind resets width, tag, listener and label
 * visibility for recycled rows.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.TopicModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicListRecyclerAdapter extends RecyclerView.Adapter<TopicListRecyclerAdapter.ViewHolder> {
    private List<TopicModel> topics = new ArrayList<TopicModel>();
    private Activity activity;
    private View.OnClickListener clickListener;

    public TopicListRecyclerAdapter(Activity activity, List<TopicModel> topics, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (topics != null) {
            this.topics = topics;
        }
    }

    public void setTopics(List<TopicModel> topics) {
        // Null is ignored, keeping the current list without a redraw.
        if (topics != null) {
            this.topics = topics;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; explicit layout params are applied to the item layout in
        // onBindViewHolder.
        return new ViewHolder(View.inflate(activity, R.layout.topic_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        TopicModel topic = topics.get(position);

        vh.nameTv.setText(topic.getTopicName());

        // Boxed position read back by clickListener to identify the tapped topic.
        vh.itemLl.setTag(Integer.valueOf(position));

        // Forces the item layout to full screen width with wrapped height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        vh.itemLl.setLayoutParams(layoutParams);

        vh.itemLl.setOnClickListener(clickListener);
        // Both branches set visibility, so a recycled row never keeps a previous row's new-topic
        // label.
        if (topic.isNew()) {
            vh.newTopicTv.setVisibility(View.VISIBLE);
            vh.newTopicTv.setText(ResourceHelper.getStringRes(R.string.new_topic));
        }else{
            vh.newTopicTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.new_topic_tv)
        TextView newTopicTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView before any bind reads them.
            ButterKnife.bind(this, itemView);
        }

    }
}

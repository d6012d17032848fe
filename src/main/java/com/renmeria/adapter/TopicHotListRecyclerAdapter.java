/*
 * Shows hot topics in a RecyclerView, one row per TopicModel, each with a background image, the
 * topic name and a post-count label. Every row shares one click listener. The row's position is
 * stored as the main layout's tag so the listener can tell which topic was tapped. Row views reach
 * the ViewHolder fields through ButterKnife in its constructor.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.TopicModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicHotListRecyclerAdapter extends RecyclerView.Adapter<TopicHotListRecyclerAdapter.ViewHolder> {
    private List<TopicModel> topics = new ArrayList<TopicModel>();
    private Activity activity;
    private View.OnClickListener clickListener;

    public TopicHotListRecyclerAdapter(Activity activity, List<TopicModel> topics, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (topics != null) {
            this.topics = topics;
        }
    }

    public void setTopics(List<TopicModel> topics) {
        if (topics != null) {
            // Null is ignored, so the previous topics stay without a redraw.
            this.topics = topics;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and onBindViewHolder then sets explicit layout
        // params on the main layout.
        return new ViewHolder(View.inflate(activity, R.layout.topic_hot_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        TopicModel topic = topics.get(position);

        // The main layout is forced to full screen width with wrapped height on every bind.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        vh.mainRl.setLayoutParams(layoutParams);

        // Boxed position that clickListener reads back from the tapped view to find the topic.
        vh.mainRl.setTag(Integer.valueOf(position));

        vh.mainRl.setOnClickListener(clickListener);

        // The label is rebuilt around topic.getCount() on each bind, so recycled rows show the
        // current topic's count.
        vh.countTv.setText("共" + topic.getCount() + "个帖子");
        vh.topicNameTv.setText(StringUtils.toStringSafe(topic.getTopicName()));

        String bg = topic.getTopicResource();
        // An empty resource falls back to the bundled topic_top image. Otherwise ImageViewUtils
        // loads bg into the view.
        if(StringUtils.isEmpty(bg)){
            vh.headBg.setImageResource(R.mipmap.topic_top);
        }else{
            ImageViewUtils.showImageWithDefault(vh.headBg,bg);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_bg)
        MyImageView headBg;
        @Bind(R.id.count_tv)
        TextView countTv;
        @Bind(R.id.topic_name_tv)
        TextView topicNameTv;
        @Bind(R.id.main_rl)
        RelativeLayout mainRl;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView. This must run before onBindViewHolder touches
            // them.
            ButterKnife.bind(this, itemView);
        }

    }
}

/*
 * Feeds a RecyclerView a list of topics in which some entries act as section headers. Every row
 * uses one layout that holds both a header text and a topic block, and onBindViewHolder shows one
 * and hides the other according to the model's topic type. Topic rows store their position as the
 * tag of itemLl and share one listener passed in by the caller, which can read the tag back to
 * find the tapped topic. setTopics swaps the list and redraws every row.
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
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.model.TopicModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows topics mixed with header rows. A model whose topic type equals
 * SelectUserActivity.USER_TYPE_MARK is drawn as a header, not as a clickable topic.
 */
public class SelectTopicListRecyclerAdapter extends RecyclerView.Adapter<SelectTopicListRecyclerAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Starts empty, so getItemCount returns 0 until a non-null list arrives; a list from the
     * caller is kept by reference, not copied.
     */
    private List<TopicModel> topics = new ArrayList<>();
    private View.OnClickListener clickListener;

    public SelectTopicListRecyclerAdapter(Activity activity, List<TopicModel> topics, View.OnClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;
        if (topics != null) {
            this.topics = topics;
        }
    }

    /**
     * A null list is ignored, and the current rows and display stay as they are.
     */
    public void setTopics(List<TopicModel> topics) {
        if (topics != null) {
            this.topics = topics;
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the root's layout attributes give it no layout params; the bind
        // step sets an explicit width on itemLl instead.
        return new ViewHolder(View.inflate(activity, R.layout.topic_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicModel model = topics.get(position);
        if (model != null) {
            // Every bind, header or topic, sizes itemLl to the full screen width with content
            // height.
            holder.itemLl.setLayoutParams(new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Rows are recycled, so each branch sets the visibility of both titleTv and mainLl;
            // skipping one would leave a header or topic block from an earlier bind on screen.
            if (model.getTopicType() == SelectUserActivity.USER_TYPE_MARK) {
                holder.mainLl.setVisibility(View.GONE);
                holder.titleTv.setVisibility(View.VISIBLE);
                // Only a header at position 0 gets the first label; every later header, for
                // example one at position 5, gets the second.
                if (position == 0) {
                    holder.titleTv.setText("最常使用");
                } else {
                    holder.titleTv.setText("热门话题");
                }
                // Clears any listener left from a topic row that used this holder before, so
                // tapping a header does nothing.
                holder.itemLl.setOnClickListener(null);
            } else {
                holder.mainLl.setVisibility(View.VISIBLE);
                holder.titleTv.setVisibility(View.GONE);
                holder.nameTv.setText(model.getTopicName());
                // The position is boxed into an Integer tag, which clickListener can read from the
                // clicked view.
                holder.itemLl.setTag(position);
                holder.itemLl.setOnClickListener(clickListener);
                // The badge is shown with the new_topic string only for topics flagged new and is
                // hidden otherwise, so a recycled row doesn't keep an earlier badge.
                if (model.isNew()) {
                    holder.newTopicTv.setVisibility(View.VISIBLE);
                    holder.newTopicTv.setText(ResourceHelper.getStringRes(R.string.new_topic));
                } else {
                    holder.newTopicTv.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /*************标题*************/
        @Bind(R.id.title_tv)
        TextView titleTv;
        /*************主要内容*************/
        @Bind(R.id.main_ll)
        LinearLayout mainLl;
        /*************Item点击事件*************/
        @Bind(R.id.item_ll)
        LinearLayout itemLl;
        /*************话题名称*************/
        @Bind(R.id.name_tv)
        TextView nameTv;
        /*************是否新话题*************/
        @Bind(R.id.new_topic_tv)
        TextView newTopicTv;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

/*
 * Shows a list of users, each row with an avatar, nickname, following and follower counts, and a
 * follow button. The caller supplies the data and one click listener, and both the row container
 * and the follow button use that listener. Both views carry the row position as their tag, so the
 * listener must read getTag() and look up the model itself. setModels swaps in a whole new list
 * and redraws every row. The follow button takes one of three states per row: hidden for the
 * signed-in account, already_concerned style, or follow1 style.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class FansListRecyclerAdapter extends RecyclerView.Adapter<FansListRecyclerAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Starts as an empty list so getItemCount still works when null is passed in. A non-null list
     * is kept by reference, not copied.
     */
    private List<UserInfoModel> models = new ArrayList<>();
    private View.OnClickListener clickListener;

    public FansListRecyclerAdapter(Activity activity, List<UserInfoModel> models,
            View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (models != null) {
            this.models = models;
        }
    }

    /**
     * 刷新数据
     */
    public void setModels(List<UserInfoModel> models) {
        if (models != null) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so onBindViewHolder gives mainLl explicit params:
        // full screen width and wrapped height.
        View convertView = View.inflate(activity, R.layout.fans_list_item, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfoModel userInfoModel = models.get(position);
        ImageViewUtils.showUserHead(activity, holder.headImageRoot, userInfoModel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.mainLl.setLayoutParams(params);

        holder.nameTv.setText(userInfoModel.getNickname());
        holder.followNumberTv.setText(userInfoModel.getCounter().getFollowing() + "");
        holder.fansNumberTv.setText(userInfoModel.getCounter().getFollowers() + "");
        // For example, the third row gets tag 2, which indexes models directly.
        holder.mainLl.setTag(position);
        holder.mainLl.setOnClickListener(clickListener);
        holder.followTv.setOnClickListener(clickListener);

        //设置关注字样
        if (SharedPrefsHelper.getCurrentAccountId().equals(userInfoModel.getAccountId())) {  //为自己时隐藏
            holder.followTv.setVisibility(View.INVISIBLE);
            holder.followTv.setEnabled(false);
        } else if (userInfoModel.isRelation()) {

            holder.followTv.setVisibility(View.VISIBLE);
            // Each visible state resets the tag, enabled flag, text and background together,
            // because a recycled holder may arrive from a row in another state.
            holder.followTv.setTag(position);
            holder.followTv.setEnabled(true);
            holder.followTv.setText(ResourceHelper.getStringRes(R.string.already_concerned));
            holder.followTv.setBackgroundResource(R.drawable.button_bg_1);
        } else {
            holder.followTv.setVisibility(View.VISIBLE);
            holder.followTv.setTag(position);
            holder.followTv.setEnabled(true);
            holder.followTv.setText(ResourceHelper.getStringRes(R.string.follow1));
            holder.followTv.setBackgroundResource(R.drawable.button_bg);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.follow_number_tv)
        TextView followNumberTv;
        @Bind(R.id.fans_number_tv)
        TextView fansNumberTv;
        @Bind(R.id.follow_tv)
        TextView followTv;
        @Bind(R.id.main_ll)
        LinearLayout mainLl;
        @Bind(R.id.head_image_root)
        RelativeLayout headImageRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

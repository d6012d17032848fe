/*
 * Feeds a RecyclerView a list of users in which marker entries act as section headers. Each row's
 * layout holds a header text and a user block, and onBindViewHolder shows one or the other by the
 * model's user type. User rows show the avatar and nickname, store their position as the tag of
 * mainLl and share the caller's click listener, which can read that tag back. setUsers replaces
 * the list and redraws.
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
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows users mixed with header rows. A model whose user type equals SelectUserActivity.USER_TYPE_MARK
 * is drawn as a header.
 */
public class SelectUserListRecyclerAdapter extends RecyclerView.Adapter<SelectUserListRecyclerAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Empty until a non-null list is given; lists are kept by reference, so the caller's list is
     * what the rows show.
     */
    private List<UserInfoModel> users = new ArrayList<>();
    private View.OnClickListener clickListener;

    public SelectUserListRecyclerAdapter(Activity activity, List<UserInfoModel> users, View.OnClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;
        if (users != null) {
            this.users = users;
        }
    }

    /**
     * A null list is ignored, and no redraw happens.
     */
    public void setUsers(List<UserInfoModel> users) {
        if (users != null) {
            this.users = users;
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes produce no layout params.
        return new ViewHolder(View.inflate(activity, R.layout.select_user_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfoModel model = users.get(position);

        if (model.getUserType() == SelectUserActivity.USER_TYPE_MARK) {
            // Both branches set titleTv and mainLl visibility because a recycled row may last have
            // shown the other kind. With mainLl GONE, a listener left on it from an earlier user
            // row can't be tapped.
            holder.mainLl.setVisibility(View.GONE);
            holder.titleTv.setVisibility(View.VISIBLE);

            // A header at position 0 gets the first label; any other header, for example one at
            // position 3, gets the second.
            if (position == 0) {
                holder.titleTv.setText("最常使用");
            } else {
                holder.titleTv.setText("我的关注");
            }

        } else {
            holder.titleTv.setVisibility(View.GONE);
            holder.mainLl.setVisibility(View.VISIBLE);

            // Avatar drawing is handed to ImageViewUtils with this row's headImageRoot and the
            // whole model.
            ImageViewUtils.showUserHead(activity,holder.headImageRoot,model);

            // mainLl gets the full screen width and content height, and this is set only in the
            // user branch.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mainLl.setLayoutParams(params);
            holder.nameTv.setText(model.getNickname());
            // The position is boxed into an Integer tag for clickListener to read from the tapped
            // view.
            holder.mainLl.setTag(position);
            holder.mainLl.setOnClickListener(clickListener);

        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /*************姓名*************/
        @Bind(R.id.name_tv)
        TextView nameTv;
        /*************标题*************/
        @Bind(R.id.title_tv)
        TextView titleTv;
        /*************主要内容*************/
        @Bind(R.id.main_ll)
        LinearLayout mainLl;
        /*************头像*************/
        @Bind(R.id.head_image_root)
        RelativeLayout headImageRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

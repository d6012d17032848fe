/*
 * Lists users in a RecyclerView, giving each entry of beans a row with head image, nickname,
 * signature and follow button. Every position inflates home_slide_user_item. bindUserHolder copies
 * the entry into a new UserInfoModel, and that model sets the head image and decides the follow
 * label. A follow tap reaches Api through updateFollow, but only after
 * PermissionUtils.checkLoggedIn passes. setBeans replaces the list and asks the RecyclerView to
 * redraw.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.main.home.HomeClickHelper;
import com.renmeria.model.HomeListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideUserHomeViewHolderRecycleAdapter1111 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    List<HomeListModel.BaseHomeDataBean> beans = new ArrayList<>();

    public SlideUserHomeViewHolderRecycleAdapter1111(Activity activity, List<HomeListModel.BaseHomeDataBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    /**
     * With null the old list stays, yet notifyDataSetChanged is called anyway, so every row is
     * redrawn.
     */
    public void setBeans(List<HomeListModel.BaseHomeDataBean> beans) {
        if (beans != null) {
            this.beans = beans;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    public MyViewHolder createUserHolder(ViewGroup parent, int viewType) {
        // inflate takes parent only for layout params and leaves attaching to the RecyclerView.
        // The viewType argument is not used, so all rows share one layout.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.home_slide_user_item, parent, false);
        return new MyViewHolder(mainView);
    }

    private Context getContext() {
        return activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createUserHolder, which is why the cast to MyViewHolder
        // holds.
        bindUserHolder((MyViewHolder) holder, position);
    }

    public void bindUserHolder(MyViewHolder holder, int position) {

        final HomeListModel.BaseHomeDataBean baseHomeDataBean = beans.get(position);
        // A model built fresh on each bind is what the follow listener closes over. When a
        // recycled holder is bound again, its taps refer to the newly shown user.
        final UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(baseHomeDataBean.getHeadImage());
        userInfoModel.setAccountId(baseHomeDataBean.getAccountId());
        userInfoModel.setNickname(baseHomeDataBean.getNickname());
        userInfoModel.setSignature(baseHomeDataBean.getSignature());
        userInfoModel.setUserType(baseHomeDataBean.getUserType());
        userInfoModel.setRelation(baseHomeDataBean.getRelation());
        ImageViewUtils.showUserHead(activity, holder.headImageRoot, userInfoModel);
        holder.nameTv.setText(baseHomeDataBean.getNickname());
        holder.detailTv.setText(baseHomeDataBean.getSignature());
        //点击事件
        HomeClickHelper.bindClickListener(activity, holder.mainLl, baseHomeDataBean);
        //关注
        String followText = userInfoModel.isRelation() ? ResourceHelper.getStringRes(R.string.cancel_attention) : ResourceHelper.getStringRes(R.string.follow);
        // The label is cancel_attention if isRelation() is true and follow if not. Because it is
        // written on every bind, a reused row never keeps the previous user's label.
        holder.followTv.setText(followText);
        // setOnClickListener drops the listener from the holder's last bind. Nothing is sent
        // unless checkLoggedIn(activity) returns true.
        holder.followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkLoggedIn(activity)) {
                    updateFollow(userInfoModel.getAccountId(), userInfoModel.getChangeRelation());
                }
            }
        });
    }

    private void updateFollow(String accountId, int followType) {
        // Requests from this adapter always pass the tag REQUEST_TAG_HOMEFRAGMENT with true as the
        // final argument.
        Api.followUserWithFlag(accountId, followType, "REQUEST_TAG_HOMEFRAGMENT", true);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_civ)
        CircleImageView headCiv;
        @Bind(R.id.head_v_iv)
        ImageView headVIv;
        @Bind(R.id.head_image_root)
        RelativeLayout headImageRoot;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.time_tv)
        TextView detailTv;
        @Bind(R.id.follow_tv)
        TextView followTv;
        @Bind(R.id.main_ll)
        LinearLayout mainLl;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}

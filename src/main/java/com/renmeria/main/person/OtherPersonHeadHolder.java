/*
 * Fills the header of another user's profile page from a UserInfoModel and routes its taps. create
 * inflates the layout, and the constructor binds the views, stores the activity, the model and the
 * caller's listener, then runs showUserInfo and bindClickListeners in that order. setUserModel
 * swaps the model and repaints the header. Taps on the following and followers blocks open list
 * screens after a permission check. Taps on the follow button either ask for confirmation first or
 * go straight to Api.followUser.
 */
package com.renmeria.main.person;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.network.Api;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

/**
 * Header holder of another user's home page.
 */
public class OtherPersonHeadHolder extends FeedItemHolder {


    /**
     * Used for the cached avatar, permission checks, starting list screens, the confirm dialog and
     * finish.
     */
    private Activity activity;
    /**
     * Dereferenced without null checks by showUserInfo and the click handler, so it must be
     * non-null whenever either runs.
     */
    private UserInfoModel userModel;
    @Bind(R.id.head_bg_iv)
    MyImageView headBgIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.certification_name_tv)
    TextView certificationNameTv;
    @Bind(R.id.attention_number_tv)
    TextView attentionNumberTv;
    @Bind(R.id.attention_ll)
    LinearLayout attentionLl;
    @Bind(R.id.fans_number_tv)
    TextView fansNumberTv;
    @Bind(R.id.fans_ll)
    LinearLayout fansLl;
    @Bind(R.id.attention_tv)
    TextView attentionTv;
    @Bind(R.id.release_type_name_tv)
    TextView releaseTypeNameTv;
    @Bind(R.id.select_type_ll)
    LinearLayout selectTypeLl;
    @Bind(R.id.select_tv)
    TextView selectTv;
    @Bind(R.id.certification_tv)
    TextView certificationTv;
    @Bind(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @Bind(R.id.sex_iv)
    ImageView sexIv;
    /**
     * Supplied by the caller and attached only to selectTypeLl; every other tappable view uses
     * clickListener.
     */
    private View.OnClickListener itemClickListener;

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied; the
     * constructor sets them instead.
     */
    public static OtherPersonHeadHolder create(Activity activity, Handler itemHandler, UserInfoModel userInfoModel, View.OnClickListener listener) {
        View itemView = View.inflate(activity, R.layout.other_personal_home_page_head_activity, null);
        return new OtherPersonHeadHolder(activity, itemHandler, itemView, userInfoModel, listener);
    }

    /**
     * clickListener is a field initializer, so it is already assigned after super returns and is
     * non-null when showUserInfo and bindClickListeners attach it.
     */
    public OtherPersonHeadHolder(Activity activity, Handler itemHandler, View itemView, UserInfoModel userModel, View.OnClickListener listener) {
        super(activity, itemHandler, itemView, false);
        // Must run before showUserInfo and bindClickListeners below, which dereference the bound views.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.userModel = userModel;
        itemClickListener = listener;

        // Fixes the header to full screen width with content height, because the null-parent
        // inflate left no usable params.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        showUserInfo();
        bindClickListeners();
    }


    /**
     * Stretches mainLl to fill the screen minus the tab bar and a bottom margin, then shows the
     * empty view. Each dimension is truncated to int on its own, for example 1920 - 150 - 75 =
     * 1695 px of height.
     */
    public void showEmptyView() {
        if (emptyViewLl != null) {
            float tabHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
            float bottomMargin = ResourceHelper.getDimen(R.dimen.dimens_25dp);
            int mainHeight = DeviceUtils.getScreenHeight() - (int) tabHeight - (int) bottomMargin;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), mainHeight);
            mainLl.setLayoutParams(params);
            emptyViewLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes showEmptyView: mainLl wraps its content again and the empty view is removed from layout.
     */
    public void hideEmptyView() {
        if (emptyViewLl != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(params);
            emptyViewLl.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints every field from the new model but does not re-attach listeners. clickListener
     * reads userModel on each tap, so later taps use the new model.
     */
    public void setUserModel(UserInfoModel userModel) {
        this.userModel = userModel;
        showUserInfo();

    }

    private void bindClickListeners() {

        selectTypeLl.setOnClickListener(itemClickListener);
        attentionLl.setOnClickListener(clickListener);
        fansLl.setOnClickListener(clickListener);
    }

    private void showUserInfo() {
        // The image URL is kept as the view's tag, so the blurred background is reloaded only when
        // the URL changes. A null head image always reloads, because the tag check starts from
        // null.
        String tag = (String) headBgIv.getTag();
        if (tag == null || !tag.equals(userModel.getHeadImage())) {
            ImageViewUtils.showBlurredImage(headBgIv, userModel.getHeadImage());
            headBgIv.setTag(userModel.getHeadImage());
        }

        ImageViewUtils.bindUserHeadCached(activity, headImageRoot, userModel);

        if (userModel.isShowUserType()) {
            // The certification title comes from the user-type entry stored in SharedPrefsHelper
            // for this user's type.
            ConfigureModel.ResultBean.UserTypeBean dataModel = SharedPrefsHelper.getUserTypeByType(userModel.getUserType());
            certificationTv.setVisibility(View.VISIBLE);
            certificationTv.setText(dataModel.getTitle());
        } else {
            certificationTv.setVisibility(View.GONE);
        }

        certificationNameTv.setText(userModel.getSignature());
        // Prefixing "" makes the value a String, so the CharSequence overload of setText is
        // chosen; an int argument would be read as a resource id.
        attentionNumberTv.setText("" + userModel.getCounter().getFollowing());
        fansNumberTv.setText("" + userModel.getCounter().getFollowers());
        nameTv.setText(userModel.getNickname());

        // Any user for whom isMan is false gets the woman icon.
        if (userModel.isMan()) {
            sexIv.setImageResource(R.mipmap.man);
        } else {
            sexIv.setImageResource(R.mipmap.woman);
        }

        // The follow button is hidden on the current user's own page
        if (SharedPrefsHelper.isCurrentAccount("" + userModel.getAccountId())) {
            // INVISIBLE keeps the button's space, so the header layout does not shift between own
            // and other pages.
            attentionTv.setVisibility(View.INVISIBLE);
        } else {
            attentionTv.setVisibility(View.VISIBLE);
            updateFollowButton();
            attentionTv.setOnClickListener(clickListener);
        }

    }


    /**
     * Label and background both follow isRelation: the followed style if true, the follow style
     * otherwise.
     */
    private void updateFollowButton() {
        if (userModel.isRelation()) {
            attentionTv.setText(ResourceHelper.getStringRes(R.string.already_concerned));
            attentionTv.setBackgroundResource(R.drawable.button_bg_1);
        } else {
            attentionTv.setText(ResourceHelper.getStringRes(R.string.follow));
            attentionTv.setBackgroundResource(R.drawable.button_bg);
        }
    }

    /**
     * Shared by attentionLl, fansLl and attentionTv; the switch tells them apart by view id.
     */
    private View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v.getId() == R.id.left_toolbar_iv) {
                activity.finish();
            }
            if (StringUtils.isEmpty("" + userModel.getAccountId())) {
                return;
            }
            switch (v.getId()) {
                case R.id.attention_ll:
                    // When hasPermission is false, the tap does nothing further here; the same
                    // gate applies to all three cases.
                    if (PermissionUtils.hasPermission(activity)) {
                        IntentNavigator.startActivityWithExtras(activity, FollowListActivity.class, FollowListActivity.accountIdExtra, userModel.getAccountId());
                    }
                    break;
                case R.id.fans_ll:
                    if (PermissionUtils.hasPermission(activity)) {
                        IntentNavigator.startActivityWithExtras(activity, FansFollowListActivity.class, FansFollowListActivity.accountIdExtra, userModel.getAccountId());
                    }
                    break;
                case R.id.attention_tv:
                    if (PermissionUtils.hasPermission(activity)) {
                        // Unfollowing asks for confirmation first
                        if (userModel.getChangeRelation() == 0) {
                            new AlertView("取消关注", "确认取消关注?", "取消", new String[]{"确定"}, null, activity, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        // changeRelation is read again when the dialog button is
                                        // pressed, not when the dialog opened.
                                        requestChangeRelation("" + userModel.getAccountId(), userModel.getChangeRelation());
                                    }
                                }
                            }).show();
                        } else {
                            // Any value other than 0 is sent at once, without asking.
                            requestChangeRelation("" + userModel.getAccountId(), userModel.getChangeRelation());
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Changes only the text of releaseTypeNameTv; the rest of the header is untouched.
     */
    public void setReleaseTypeName(String typeName) {
        releaseTypeNameTv.setText(typeName);
    }

    /**
     * Sends the request and returns. Neither userModel nor the follow button changes here, so the
     * label stays as it was until setUserModel or another repaint runs.
     */
    private void requestChangeRelation(String accountId, int changeRelation) {
        Api.followUser(accountId, changeRelation, defaultTag());
    }

    /**
     * Every request from this holder passes this same tag to Api.followUser.
     */
    private String defaultTag() {
        return "";
    }
}

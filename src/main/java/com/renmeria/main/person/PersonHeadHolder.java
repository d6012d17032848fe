/*
 * Binds a user's profile header, shown as an item in a RecyclerView, and restyles its release and
 * collection tabs. create inflates the layout. The constructor binds views through ButterKnife,
 * stores the activity, model and outside click listener, fills the views from the model with
 * showUserInfo, and then attaches listeners. Taps on the avatar, following and fans rows are
 * handled here and open other screens for the current userInfo. Taps on the tab controls go to the
 * listener passed in, while the select methods only restyle the tabs. bindUserInfo swaps the model
 * and redraws, and showEmptyView and hideEmptyView resize the main area around an empty-state
 * view.
 */
package com.renmeria.main.person;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;

public class PersonHeadHolder extends FeedItemHolder {

    @Bind(R.id.head_bg_iv)
    MyImageView headBgIv;
    @Bind(R.id.head_civ)
    CircleImageView headCiv;
    @Bind(R.id.head_v_iv)
    ImageView headVIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.sex_iv)
    ImageView sexIv;
    @Bind(R.id.certification_name_tv)
    TextView certificationNameTv;
    @Bind(R.id.certification_ll)
    LinearLayout certificationLl;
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
    @Bind(R.id.release_tv)
    TextView releaseTv;
    @Bind(R.id.collection_tv)
    TextView collectionTv;
    @Bind(R.id.explore_tv)
    TextView exploreTv;
    @Bind(R.id.explore_v)
    View exploreV;
    @Bind(R.id.explore_ll)
    LinearLayout exploreLl;
    @Bind(R.id.musical_tv)
    TextView musicalTv;
    @Bind(R.id.musical_v)
    View musicalV;
    @Bind(R.id.musical_ll)
    LinearLayout musicalLl;
    @Bind(R.id.collection_two_ll)
    LinearLayout collectionTwoLl;
    @Bind(R.id.certification_tv)
    TextView certificationTv;
    @Bind(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @Bind(R.id.release_type_name_tv)
    TextView releaseTypeNameTv;
    @Bind(R.id.select_tv)
    TextView selectTv;
    @Bind(R.id.select_type_ll)
    LinearLayout selectTypeLl;
    @Bind(R.id.person_select_ll)
    LinearLayout personSelectLl;

    private Activity activity;
    /**
     * Outside listener for the tab controls. It is attached only once, in bindClickListeners, so
     * it has to be given to the constructor.
     */
    private View.OnClickListener clickListener;
    /**
     * Replaced by bindUserInfo. headClickListener reads this field when a tap happens, so taps use
     * the latest model.
     */
    private UserInfoModel userInfo;
    /**
     * Handles the avatar, following and fans taps without involving the caller. Each case reads
     * userInfo at tap time, not when the listener was created.
     */
    private View.OnClickListener headClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.attention_ll:
                    // Opens the following list, passing this profile's account id as the extra.
                    IntentNavigator.startActivityWithExtras(activity, FollowListActivity.class, FollowListActivity.accountIdExtra, userInfo.getAccountId());
                    break;
                case R.id.fans_ll:
                    IntentNavigator.startActivityWithExtras(activity, FansFollowListActivity.class, FansFollowListActivity.accountIdExtra, userInfo.getAccountId());
                    break;
                case R.id.head_civ:
                    ArrayList<String> images = new ArrayList<>();
                    // The image browser takes a list. Here it holds exactly one entry, the avatar
                    // URL, so only that picture is shown.
                    images.add(userInfo.getHeadImage());
                    IntentNavigator.startBrowseImage(activity, images);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * View.inflate with a null parent drops the layout_* attributes of the layout root, which is
     * why the constructor sets the layout params itself.
     */
    public static PersonHeadHolder create(Activity activity, Handler handler, UserInfoModel userInfo, View.OnClickListener clickListener) {
        View itemView = View.inflate(activity, R.layout.personal_home_page_head_activity, null);
        return new PersonHeadHolder(activity, handler, itemView, userInfo, clickListener);
    }

    public void showEmptyView() {
        if (emptyViewLl != null) {
            // Screen height minus the tab bar and a 25dp margin, so the empty view fills the page
            float tabHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
            float bottomMargin = ResourceHelper.getDimen(R.dimen.dimens_25dp);
            // Each dimension is truncated to int on its own before subtracting. Example: a 1920px
            // screen, a 147.5px tab bar and a 75.0px margin give 1920 - 147 - 75 = 1698.
            int mainHeight = DeviceUtils.getScreenHeight() - (int) tabHeight - (int) bottomMargin;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), mainHeight);
            // The new params replace the old ones whole, so any margins mainLl had are dropped as
            // well.
            mainLl.setLayoutParams(params);
            emptyViewLl.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyViewLl != null) {
            // Undoes showEmptyView: the height goes back to wrap_content and the empty view is
            // hidden.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(params);
            emptyViewLl.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定显示数据
     */
    public void bindUserInfo(UserInfoModel model) {
        // The model is swapped before the redraw because showUserInfo reads the field. Listeners
        // need no rebinding, since they read userInfo on each tap.
        userInfo = model;
        showUserInfo();
    }

    /**
     * Views must be bound and activity and userInfo set before showUserInfo reads them.
     */
    public PersonHeadHolder(Activity activity, Handler handler, final View rootView, UserInfoModel userInfo, View.OnClickListener listener) {
        super(activity, handler, rootView, false);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        this.userInfo = userInfo;
        clickListener = listener;
        // The view was inflated without a parent, so its width is set here to the full screen
        // width. RecyclerView.LayoutParams match the RecyclerView that holds this item.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        showUserInfo();
        // Listeners are attached after the first draw; showUserInfo does not depend on them.
        bindClickListeners();
    }

    /**
     * Two groups of views. Release, collection, explore, musical and the type selector go to the
     * caller's clickListener, which must tell them apart by view id. The avatar, following and
     * fans rows go to headClickListener.
     */
    private void bindClickListeners() {
        releaseTv.setOnClickListener(clickListener);
        collectionTv.setOnClickListener(clickListener);
        exploreLl.setOnClickListener(clickListener);
        musicalLl.setOnClickListener(clickListener);
        headCiv.setOnClickListener(headClickListener);
        attentionLl.setOnClickListener(headClickListener);
        fansLl.setOnClickListener(headClickListener);
        selectTypeLl.setOnClickListener(clickListener);
    }

    private void showUserInfo() {
        // The background's tag holds the URL last blurred into it, so redrawing the same user
        // skips the blur. Example: on the first call the tag is null, so the image is blurred and
        // the tag is set to its URL. A later bindUserInfo with the same URL finds an equal tag and
        // leaves the background alone.
        String tag = (String) headBgIv.getTag();
        if (StringUtils.isEmpty(tag) || !tag.equals(userInfo.getHeadImage())) {
            ImageViewUtils.showBlurredImage(headBgIv, userInfo.getHeadImage());
            headBgIv.setTag(userInfo.getHeadImage());
        }
        // The avatar area inside headImageRoot is redrawn on every call, with no tag check.
        ImageViewUtils.bindUserHeadCached(activity, headImageRoot, userInfo);
        if (userInfo.isShowUserType()) {
            // The label comes from the user type found through SharedPrefsHelper for this user's
            // type value.
            ConfigureModel.ResultBean.UserTypeBean userTypeBean = SharedPrefsHelper.getUserTypeByType(userInfo.getUserType());
            certificationTv.setVisibility(View.VISIBLE);
            certificationTv.setText(userTypeBean.getTitle());
        } else {
            certificationTv.setVisibility(View.GONE);
        }
        certificationNameTv.setText(userInfo.getSignature());
        // The + "" turns the count into a String. If the count is an int, passing it straight to
        // setText would treat it as a string resource id.
        attentionNumberTv.setText( userInfo.getCounter().getFollowing()+"");
        fansNumberTv.setText(userInfo.getCounter().getFollowers()+"");
        nameTv.setText(userInfo.getNickname());
        // Any user for whom isMan is false gets the woman icon; there is no third state.
        if (userInfo.isMan()) {
            sexIv.setImageResource(R.mipmap.man);
        }else{
            sexIv.setImageResource(R.mipmap.woman);
        }
    }

    /**
     * Highlights release, hides the explore/musical row and shows personSelectLl instead. After
     * this method or selectCollectionTab, exactly one of collectionTwoLl and personSelectLl is
     * visible.
     */
    public void selectReleaseTab() {
        releaseTv.setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
        collectionTv.setTextColor(ResourceHelper.getColorRes(R.color.white));
        collectionTwoLl.setVisibility(View.GONE);
        personSelectLl.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the collection tab, and isExplore picks the explore or musical sub-tab. The
     * unselected underline is INVISIBLE rather than GONE, so it keeps its mainHeight and the labels do
     * not shift.
     */
    public void selectCollectionTab(boolean isExplore) {
        releaseTv.setTextColor(ResourceHelper.getColorRes(R.color.white));
        collectionTv.setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
        collectionTwoLl.setVisibility(View.VISIBLE);
        personSelectLl.setVisibility(View.GONE);
        if (isExplore) {
            exploreTv.setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
            exploreV.setVisibility(View.VISIBLE);
            musicalTv.setTextColor(ResourceHelper.getColorRes(R.color.white));
            musicalV.setVisibility(View.INVISIBLE);
        } else {
            exploreTv.setTextColor(ResourceHelper.getColorRes(R.color.white));
            exploreV.setVisibility(View.INVISIBLE);
            musicalTv.setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
            musicalV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets the label text and does not change which tab is selected.
     */
    public void setReleaseTypeName(String name) {
        releaseTypeNameTv.setText(name);
    }

}

/*
 * Fills and drives the header row of an instrument detail list: photo with image count, name,
 * summary, price, brand, version switch, a specifications list and a comments list. create
 * inflates the layout, and the constructor binds its views and sets up two vertical lists with
 * their adapters. setDetail then fills everything from a MusicalDetailModel and only then attaches
 * the click handler, which opens other screens from the host activity, two of them for a result.
 * setSelectedVersion depends on state that setDetail stored: the model, the version list and the
 * flattened image lists.
 */
package com.renmeria.main.MusicalLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.NoScrollRecyclerView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.SpecificationsAdapter;
import com.renmeria.adapter.SubjectCommentAdapter;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.MusicalDetailModel;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.pulltorefreshrecyclerview.decoration.DividerItemDecoration;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicalDetailHeadHolder extends FeedItemHolder {


    @Bind(R.id.show_image_iv)
    MyImageView showImageIv;
    @Bind(R.id.shoew_iamge_number_tv)
    TextView shoewIamgeNumberTv;
    @Bind(R.id.shoew_iamge_rl)
    RelativeLayout shoewIamgeRl;
    @Bind(R.id.fender_name_tv)
    TextView fenderNameTv;
    @Bind(R.id.fender_describe_tv)
    TextView fenderDescribeTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.version_tv)
    TextView versionTv;
    @Bind(R.id.version_change_ll)
    LinearLayout versionChangeLl;
    @Bind(R.id.show_all_specifications_iv)
    ImageView showAllSpecificationsIv;
    @Bind(R.id.specifications_nsrv)
    NoScrollRecyclerView specificationsNsrv;
    @Bind(R.id.comment_number_tv)
    TextView commentNumberTv;
    @Bind(R.id.show_all_comment_iv)
    ImageView showAllCommentIv;
    @Bind(R.id.comment_nsrv)
    NoScrollRecyclerView commentNsrv;
    @Bind(R.id.barnd_name_tv)
    TextView barndNameTv;
    @Bind(R.id.comment_ll)
    LinearLayout commentLl;
    @Bind(R.id.enmpty_v)
    View enmptyV;
    @Bind(R.id.specifications_main_ll)
    LinearLayout specificationsMainLl;

    /**
     * Last accepted model; setSelectedVersion does nothing until setDetail has stored one with a
     * non-null result.
     */
    private MusicalDetailModel detail;
    /**
     * Versions of the current instrument, never null once setDetail has run past its early
     * returns; selectedVersion indexes into this list.
     */
    private ArrayList<MusicalInstrumentIdModel.VersionBean> versions;
    /**
     * Full specification groups passed on to the all-specifications screen; here only their
     * emptiness decides whether the specifications section is shown.
     */
    private ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> detailGroups;
    private String musicalId = "";
    /**
     * imageUrls and colorNames are parallel lists rebuilt by setDetail: entry i of colorNames is
     * the colour of the version that owns image i.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> colorNames = new ArrayList<>();
    private SpecificationsAdapter specAdapter;
    private SubjectCommentAdapter commentAdapter;
    private List<SubjectCommentModel> comments;
    private int commentCount = 0;
    private View.OnClickListener commentItemClickListener;
    /**
     * Set when the full comment list is opened, and stays true until setCommentOpened clears it.
     */
    private boolean commentOpened = false;

    /**
     * One handler for the four clickable header views, dispatched by view id. It is attached only
     * at the end of setDetail, so it can rely on versions being non-null.
     */
    private View.OnClickListener headerClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.show_all_comment_iv:
                    commentOpened = true;
                    Intent intent = new Intent(hostActivity, MusicalCommentListActivity.class);
                    intent.putExtra(MusicalCommentListActivity.INSTRUMENT_ID_KEY, musicalId);
                    // The result comes back to hostActivity under COMMENT_LIST_REQUEST_CODE.
                    hostActivity.startActivityForResult(intent, MusicalDetailActivity.COMMENT_LIST_REQUEST_CODE);
                    break;
                case R.id.shoew_iamge_rl:
                    // Counts the images of all versions before the selected one, giving the
                    // selected version's first index in the flattened imageUrls. Example: versions
                    // with 3 and 2 images and selectedVersion 1 give 3, so the viewer opens at the
                    // second version's first image. Versions without an image list add nothing,
                    // just as setDetail skips them.
                    int previousPosition = 0;
                    for (int i = 0; i < selectedVersion; i++) {
                        ArrayList<String> images = versions.get(i).getImages();
                        if (images != null) {
                            previousPosition += images.size();
                        }
                    }
                    // With no images at all, the viewer is not opened.
                    if (imageUrls == null || imageUrls.size() == 0) {
                        break;
                    }
                    IntentNavigator.startBrowseImageFull(hostActivity, previousPosition, imageUrls, colorNames);
                    break;
                case R.id.show_all_specifications_iv:
                    IntentNavigator.startMusicalSpecification(hostActivity, musicalId, detailGroups);
                    break;
                case R.id.version_change_ll://产品换版
                    Intent versionChangeIntent = new Intent(hostActivity, MusicalSelctVersionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(MusicalSelctVersionActivity.VERSION_LIST_KEY, versions);
                    // Builds one thumbnail entry per version, using an empty string when a version
                    // has no images, so this list stays index-aligned with the versions list sent
                    // in the bundle.
                    ArrayList<String> strings = new ArrayList<>();
                    for (MusicalInstrumentIdModel.VersionBean versionBean : versions) {
                        ArrayList<String> images = versionBean.getImages();
                        if (images == null || images.size() == 0) {
                            strings.add("");
                        } else {
                            strings.add(images.get(0));
                        }
                    }
                    versionChangeIntent.putStringArrayListExtra(MusicalSelctVersionActivity.IMAGE_URL_LIST_KEY, strings);
                    versionChangeIntent.putExtra(MusicalSelctVersionActivity.BUNDLE_KEY, bundle);
                    // The chosen version comes back under SELECT_VERSION_REQUEST_CODE, not
                    // COMMENT_LIST_REQUEST_CODE.
                    hostActivity.startActivityForResult(versionChangeIntent, MusicalDetailActivity.SELECT_VERSION_REQUEST_CODE);
                    break;
            }
        }
    };
    private Activity hostActivity;
    private int selectedVersion = 0;

    /**
     * Inflating with a null parent leaves the root without layout params, which the constructor
     * then supplies.
     */
    public static MusicalDetailHeadHolder create(Activity activity, Handler handler, String musicalId, List<SubjectCommentModel> comments, View.OnClickListener commentItemClickListener) {
        View v = View.inflate(activity, R.layout.mucial_detail_head_activity, null);
        return new MusicalDetailHeadHolder(activity, handler, musicalId, v, comments, commentItemClickListener);
    }

    /**
     * ButterKnife.bind must come first because every following setup step uses the bound views.
     */
    public MusicalDetailHeadHolder(Activity activity, Handler handler, String musicalId, View view, List<SubjectCommentModel> comments, View.OnClickListener itemClicklistener) {
        super(activity, handler, view, false);
        ButterKnife.bind(this, view);
        this.musicalId = musicalId;
        this.hostActivity = activity;
        this.comments = comments;
        this.commentItemClickListener = itemClicklistener;
        // The header is fixed to the screen width with wrapped height, given as RecyclerView
        // params so it can sit inside a RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        specificationsNsrv.setLayoutManager(linearLayoutManager);
        // The specifications adapter starts with an empty list and receives real rows through
        // setItems in setDetail.
        ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> coreList = new ArrayList<>();
        specAdapter = new SpecificationsAdapter(hostActivity, coreList, null);
        specificationsNsrv.setAdapter(specAdapter);


        LinearLayoutManager commentLinearLayoutManager = new LinearLayoutManager(hostActivity);
        commentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentNsrv.setLayoutManager(commentLinearLayoutManager);
        commentNsrv.addItemDecoration(new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL_LIST));

        // The comment adapter gets the same list reference the caller passed in, plus the item
        // click listener.
        commentAdapter = new SubjectCommentAdapter(hostActivity, comments, itemClicklistener);
        commentNsrv.setAdapter(commentAdapter);

        commentAdapter.notifyDataSetChanged();
    }


    /**
     * Uses GONE rather than INVISIBLE, so the hidden view takes no space in the header.
     */
    public void setEmptyViewVisible(boolean isShow) {
        if (isShow) {
            enmptyV.setVisibility(View.VISIBLE);
        } else {
            enmptyV.setVisibility(View.GONE);
        }
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * A null model or a null result is ignored and leaves all previous state and text untouched.
     */
    public void setDetail(MusicalDetailModel detail) {
        if (detail == null) {
            return;
        }
        if (detail.getResult() == null) {
            return;
        }
        this.detail = detail;
        MusicalInstrumentIdModel productDetailModel = detail.getResult();
        versions = productDetailModel.getVersion();
        detailGroups = productDetailModel.getDetailsListList();
        // Only the group list decides the section's visibility; the core rows given to the adapter
        // below are not checked.
        if (detailGroups == null || detailGroups.size() == 0) {
            specificationsMainLl.setVisibility(View.GONE);
        } else {
            specificationsMainLl.setVisibility(View.VISIBLE);
        }
        if (versions == null) {
            versions = new ArrayList<>();
        }
        // Both lists are cleared first, so a repeated call replaces the images instead of
        // appending. Example: a red version with two images and a blue one with one give urls [r1,
        // r2, b1], colours [red, red, blue] and the text 3张图片.
        imageUrls.clear();
        colorNames.clear();
        for (MusicalInstrumentIdModel.VersionBean versionBean : versions) {
            ArrayList<String> images = versionBean.getImages();
            if (images == null) {
                continue;
            }
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i));
                colorNames.add(versionBean.getColorCn());
            }
        }
        // colorNames always has the same size as imageUrls, so this is the total image count.
        shoewIamgeNumberTv.setText((colorNames.size()) + "张图片");
        String brandId = productDetailModel.getBrandId() + "";
        productDetailModel.getBrandImage();
        String image = productDetailModel.getImage();
        ImageViewUtils.showImageWithScale(showImageIv, image, "540", "380", 1);

        String brandNameCn = SharedPrefsHelper.getBrandNameCn(brandId);
        barndNameTv.setText(brandNameCn);
        String categoryId = productDetailModel.getCategoryId() + "";
        String categoryNameCn = SharedPrefsHelper.getCategoryNameCn(categoryId);
        String productName = productDetailModel.getSeries() + " " + productDetailModel.getModelName() + " " + categoryNameCn;
        fenderNameTv.setText(productName);
        fenderDescribeTv.setText(productDetailModel.getSummary());
        String price = productDetailModel.getPrice();
        String priceStr;
        // An empty price or the string "0" shows the no-price resource; anything else gets the
        // yuan sign. The guide-price label precedes both.
        if (StringUtils.isEmpty(price) || "0".equals(price)) {
            priceStr = ResourceHelper.getStringRes(R.string.no_price);
        } else {
            priceStr = "￥" + price;
        }
        priceTv.setText(ResourceHelper.getStringRes(R.string.manufacturers_guide_price) + priceStr);
        ArrayList<MusicalInstrumentIdModel.VersionBean> version = productDetailModel.getVersion();
        // The switch is hidden when there is no list or at most one version. Otherwise it starts
        // with the first version's colour.
        if (version == null || version.size() <= 1) {
            versionChangeLl.setVisibility(View.GONE);
        } else {
            versionChangeLl.setVisibility(View.VISIBLE);
            versionTv.setText(version.get(0).getColorCn());
        }

        // The inline list shows the core details, while the all-specifications button passes the
        // full detailGroups.
        ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> coreDetailsBeanArrayListList = productDetailModel.getCoreDetailsBeanArrayListList();
        specAdapter.setItems(coreDetailsBeanArrayListList);

        // Listeners are attached here rather than in the constructor, so header taps do nothing
        // until a valid detail has been set.
        shoewIamgeRl.setOnClickListener(headerClickListener);
        versionChangeLl.setOnClickListener(headerClickListener);
        showAllCommentIv.setOnClickListener(headerClickListener);
        showAllSpecificationsIv.setOnClickListener(headerClickListener);
    }



    /**
     * commentCount is the only source for the heading; this method and the two below rewrite the
     * whole label from it each time.
     */
    public void setCommentCount(int size) {
        commentCount = size;
        commentNumberTv.setText("精彩评论 (" + commentCount + ")");
    }

    public void incrementCommentCount() {
        commentCount++;
        commentNumberTv.setText("精彩评论 (" + commentCount + ")");
    }

    public void decrementCommentCount() {
        commentCount--;
        commentNumberTv.setText("精彩评论 (" + commentCount + ")");
    }


    /**
     * The comments section is hidden for a null or empty list; the list, null included, is still
     * handed to the adapter.
     */
    public void setComments(List<SubjectCommentModel> comments) {
        if (comments == null || comments.size() == 0) {
            commentLl.setVisibility(View.GONE);
        } else {
            commentLl.setVisibility(View.VISIBLE);
        }
        commentAdapter.setComments(comments);
    }

    public boolean isCommentOpened() {
        return commentOpened;

    }

    public void setCommentOpened(boolean open) {
        this.commentOpened = open;
    }

    /**
     * Ignored until setDetail has accepted a model. The position is stored before the versions
     * checks, so it also moves where the photo viewer opens, and it indexes versions directly.
     */
    public void setSelectedVersion(int position) {
        if (detail == null) {
            return;
        }
        if (detail.getResult() == null) {
            return;
        }
        this.selectedVersion = position;
        if (versions == null) {
            return;
        }
        if (versions.size() < position) {
            return;
        }
        // A version without images passes an empty string to the image loader.
        String image = "";
        MusicalInstrumentIdModel.VersionBean version = versions.get(position);
        if (version != null && version.getImages() != null && version.getImages().size() > 0) {
            image = version.getImages().get(0);
        }

        ImageViewUtils.showImageWithScale(showImageIv, image, "540", "380", 1);
        // Here the price comes from the version's market price, made into text by concatenation,
        // and is shown without the guide-price label used in setDetail. An empty or "0" value
        // shows a fixed placeholder.
        String price = version.getMarketPrice() +"" ;
        String priceStr;
        if (StringUtils.isEmpty(price)||"0".equals(price)) {
            priceStr = "暂无数据";
        } else {
            priceStr = "￥" + price;
        }
        priceTv.setText(priceStr);
        // Shows the chosen version's colour, replacing the first version's colour that setDetail
        // set.
        versionTv.setText(versions.get(position).getColorCn());
    }
}

/*
 * Shows a home row made of a large banner image above a horizontal strip of slide cards. The
 * constructor binds the views, then builds the RecyclerView once with a horizontal layout manager,
 * an adapter over a shared list, an animator and a 3dp divider. bindData later resets the scroll,
 * widens the row to the screen, loads and wires the banner image, and passes the item's data list
 * to the adapter. setupRecycler must finish before bindData, because bindData uses the adapter it
 * creates.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.adapter.SlideBannerHomeViewHolderRecycleAdapter;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideBannerHomeViewHolder extends HomeDataViewHolder{
    /**
     * The list given to the adapter at construction. bindData passes new data through
     * adapter.setItems and never writes this field.
     */
    private List<HomeListModel.BaseHomeDataBean> items = new ArrayList<>();
    private Activity activity;
    private SlideBannerHomeViewHolderRecycleAdapter adapter;

    @Bind(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;

    @Bind(R.id.image_iv)
    MyImageView imageIv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public SlideBannerHomeViewHolder(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
        // setupRecycler reads recyclerviewRv and activity, so it runs after both binding and the
        // assignment.
        setupRecycler();
    }

    public static SlideBannerHomeViewHolder create(Activity activity){
        return new SlideBannerHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_slide_banner, null));
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        if (homeDataBean != null) {
            // Returns the strip to its first card, so a reused holder does not keep the scroll
            // position from its previous item.
            recyclerviewRv.scrollToPosition(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // The banner image comes from the outer item's getResource, not from a data object.
            ImageViewUtils.showImageWithDefault(imageIv, homeDataBean.getResource());

            // Only the banner image is clickable here, and the click helper gets the whole
            // HomeDataBean.
            HomeClickHelper.bindClickListener(activity, imageIv,homeDataBean);

            // Cards come from getDataList. What happens when the list is null depends on the
            // adapter.
            adapter.setItems(homeDataBean.getDataList());
        }
    }


    /**
     * Called only from the constructor, so the layout manager, adapter and divider are set up once
     * per holder and are not stacked again on each bind.
     */
    private void setupRecycler(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(layoutManager);
        adapter = new SlideBannerHomeViewHolderRecycleAdapter(activity, items);
        recyclerviewRv.setAdapter(adapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        // measure(0,0) measures with unspecified specs, because a MeasureSpec of 0 means
        // UNSPECIFIED mode with size 0.
        recyclerviewRv.measure(0,0);
        // The divider size is the dimens_3dp resource read as float pixels and cast to int, which
        // truncates, so for example 7.5 becomes 7.
        recyclerviewRv.addItemDecoration(new RecyclerDivider(activity, RecyclerDivider.HORIZONTAL_LIST, (int)ResourceHelper.getDimen(R.dimen.dimens_3dp)));
    }
}

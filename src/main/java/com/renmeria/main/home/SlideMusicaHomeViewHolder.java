/*
 * Shows a home row that holds only a horizontal strip of musical cards. The constructor binds the
 * two views and then calls setupRecycler once. That call builds a horizontal LinearLayoutManager,
 * a SlideMusicalHomeViewHolderRecycleAdapter over a shared list, an animator and a 9dp divider.
 * bindData resets the strip to the start, widens the row to the screen and hands the item's data
 * list to the adapter. No banner image or row click is wired here.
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
import com.renmeria.adapter.SlideMusicalHomeViewHolderRecycleAdapter;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideMusicaHomeViewHolder extends HomeDataViewHolder{
    /**
     * The list is passed to the adapter at construction, and later data arrives through
     * adapter.setItems.
     */
    private List<HomeListModel.BaseHomeDataBean> items = new ArrayList<>();
    private Activity activity;
    private SlideMusicalHomeViewHolderRecycleAdapter adapter;

    @Bind(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public SlideMusicaHomeViewHolder(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
        // setupRecycler needs the bound list view and the activity, so it must stay after both of
        // them.
        setupRecycler();
    }

    public static SlideMusicaHomeViewHolder create(Activity activity) {
        return new SlideMusicaHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_slide_musical, null));
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // A null item leaves the strip showing its previous cards.
        if (homeDataBean != null) {
            // Scrolls back to the first card so a reused holder starts at the beginning.
            recyclerviewRv.scrollToPosition(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // Cards come from getDataList. The outer item's resource and data object are not read.
            adapter.setItems(homeDataBean.getDataList());
        }
    }


    /**
     * Runs once per holder from the constructor, so the divider decoration is added a single time.
     */
    private void setupRecycler(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(layoutManager);
        adapter = new SlideMusicalHomeViewHolderRecycleAdapter(activity, items);
        recyclerviewRv.setAdapter(adapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        // Measures with unspecified specs, because a MeasureSpec of 0 means UNSPECIFIED mode with
        // size 0.
        recyclerviewRv.measure(0,0);
        // The spacing is the dimens_9dp resource in float pixels, truncated to int by the cast.
        RecyclerDivider divider = new RecyclerDivider(activity, RecyclerDivider.HORIZONTAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        recyclerviewRv.addItemDecoration(divider);
    }
}

/*
 * Shows a home row that holds only a horizontal strip of musical cards, built from the same layout
 * and adapter type as SlideMusicaHomeViewHolder. The constructor binds the views and then calls
 * setupRecycler. That call installs a horizontal layout manager, an adapter over a shared list, an
 * animator and a 9dp divider. bindData scrolls back to the start, sets the row to the screen width
 * and passes the item's data list to the adapter.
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

public class SlideMusicaHomeViewHolder11111 extends HomeDataViewHolder{
    /**
     * The list is handed to the adapter once, and bindData updates the data through
     * adapter.setItems instead.
     */
    private List<HomeListModel.BaseHomeDataBean> items = new ArrayList<>();
    private Activity activity;
    private SlideMusicalHomeViewHolderRecycleAdapter adapter;

    @Bind(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public SlideMusicaHomeViewHolder11111(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
        // setupRecycler uses recyclerviewRv and activity, so it has to follow binding and the
        // assignment.
        setupRecycler();
    }

    public static SlideMusicaHomeViewHolder11111 create(Activity activity) {
        return new SlideMusicaHomeViewHolder11111(activity, View.inflate(activity, R.layout.home_view_holder_slide_musical, null));
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // With a null item nothing changes, and the strip keeps its earlier cards.
        if (homeDataBean != null) {
            // Resets the scroll so a reused holder starts at the first card.
            recyclerviewRv.scrollToPosition(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // Only getDataList feeds this row.
            adapter.setItems(homeDataBean.getDataList());
        }
    }


    /**
     * Runs once per holder, so the decoration and adapter are not duplicated when the holder is
     * bound again.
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
        // The divider size is the dimens_9dp resource in pixels, with its fraction dropped by the
        // int cast.
        RecyclerDivider divider = new RecyclerDivider(activity, RecyclerDivider.HORIZONTAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        recyclerviewRv.addItemDecoration(divider);
    }
}

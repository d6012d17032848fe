/*
 * Shows a home row with a horizontal strip of user cards. The constructor binds the views and
 * calls setupRecycler once. That call sets up a horizontal layout manager, a
 * SlideUserHomeViewHolderRecycleAdapter over a shared list, an animator and a 9dp divider.
 * bindData resets the scroll, widens the row to the screen and passes the item's data list to the
 * adapter through setBeans.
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
import com.renmeria.adapter.SlideUserHomeViewHolderRecycleAdapter;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideUserHomeViewHolder extends HomeDataViewHolder{
    /**
     * The list is given to the adapter at construction, and new data later arrives through
     * adapter.setBeans.
     */
    private List<HomeListModel.BaseHomeDataBean> items = new ArrayList<>();
    private Activity activity;
    private SlideUserHomeViewHolderRecycleAdapter adapter;

    @Bind(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public SlideUserHomeViewHolder(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
        // setupRecycler depends on the bound recycler view and on activity, so it stays last.
        setupRecycler();
    }

    public static SlideUserHomeViewHolder create(Activity activity) {
        return new SlideUserHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_slide_user, null));
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        if (homeDataBean != null) {
            // Returns the strip to its first user so a reused holder does not keep its old offset.
            recyclerviewRv.scrollToPosition(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // This adapter takes data through setBeans rather than setItems, and it is fed from
            // getDataList.
            adapter.setBeans(homeDataBean.getDataList());
        }
    }


    /**
     * Called once from the constructor, so the divider is added only once.
     */
    private void setupRecycler(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(layoutManager);
        adapter = new SlideUserHomeViewHolderRecycleAdapter(activity, items);
        recyclerviewRv.setAdapter(adapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        // Measures with unspecified specs, because a MeasureSpec of 0 means UNSPECIFIED mode with
        // size 0.
        recyclerviewRv.measure(0,0);
        // The gap is the dimens_9dp resource converted to int pixels, which truncates any
        // fraction.
        RecyclerDivider divider = new RecyclerDivider(activity, RecyclerDivider.HORIZONTAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        recyclerviewRv.addItemDecoration(divider);
    }
}

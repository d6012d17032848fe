/*
 * Header row for a recycler list. create inflates the explore_detail_head layout, and the
 * constructor binds mainLl and stretches it to the screen width. fillHeader then fills mainLl with
 * ten fans_list_item rows followed by one VideoFramLayout.
 */
package com.renmeria.main.explore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.main.fragment.VideoFramLayout;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.Logger;

public class ExploreDetailHeadViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public static ExploreDetailHeadViewHolder create(Activity activity) {
        View itemView = View.inflate(activity, R.layout.explore_detail_head, null);
        return new ExploreDetailHeadViewHolder(activity, itemView);
    }

    public ExploreDetailHeadViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        // Binding must come before the next line, since mainLl is only set by this call.
        ButterKnife.bind(this, this.itemView);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(params);    }

    public void fillHeader() {
        // Clearing first keeps repeated calls from stacking rows, so each call leaves exactly
        // eleven children.
        mainLl.removeAllViews();
        Logger.error("aaaaaaaaaaaaaaaa");
        for (int i = 0; i < 10; i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fans_list_item, null);
            mainLl.addView(view);
        }
        VideoFramLayout view = new VideoFramLayout(activity);
        mainLl.addView(view);
    }
}

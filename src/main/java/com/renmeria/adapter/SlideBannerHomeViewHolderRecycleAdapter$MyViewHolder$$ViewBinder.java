/*
 * Connects imageIv, detailTv and mainLl of SlideBannerHomeViewHolderRecycleAdapter.MyViewHolder to
 * views in an item, through ButterKnife.bind in the holder's constructor, and nulls them in
 * unbind.
 */
package com.renmeria.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;

public class SlideBannerHomeViewHolderRecycleAdapter$MyViewHolder$$ViewBinder<T extends SlideBannerHomeViewHolderRecycleAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    // The field detailTv takes the view with id time_tv, and a missing view fails with an error
    // naming detailTv.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'detailTv'");
    target.detailTv = finder.castView(view, R.id.time_tv, "field 'detailTv'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views until the holder is bound again.
    target.imageIv = null;
    target.detailTv = null;
    target.mainLl = null;
  }
}

/*
 * Wires the two views of a BigBannerHomeViewHolder11111. bind looks up image_iv and main_ll as
 * required views, casts them to a plain ImageView and a LinearLayout and stores them in the
 * holder, and unbind nulls both fields. A missing id makes findRequiredView fail with the given
 * field description.
 */
package com.renmeria.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;

public class BigBannerHomeViewHolder11111$$ViewBinder<T extends BigBannerHomeViewHolder11111> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.<ImageView>castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.<LinearLayout>castView(view, R.id.main_ll, "field 'mainLl'");
  }

  @Override public void unbind(T target) {
    target.imageIv = null;
    target.mainLl = null;
  }
}

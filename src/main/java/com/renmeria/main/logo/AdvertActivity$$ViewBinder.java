/*
 * Wires AdvertActivity's three views to their layout ids: bind finds each required view in source,
 * casts it to the field's type and stores it on the target, and unbind sets the same three fields
 * back to null.
 */
package com.renmeria.main.logo;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;

public class AdvertActivity$$ViewBinder<T extends com.renmeria.main.logo.AdvertActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countDownView, "field 'countDownView'");
    view = finder.findRequiredView(source, R.id.video_vv, "field 'videoVv'");
    target.videoVv = finder.castView(view, R.id.video_vv, "field 'videoVv'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
  }

  @Override public void unbind(T target) {
    target.countDownView = null;
    target.videoVv = null;
    target.imageIv = null;
  }
}

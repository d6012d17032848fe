/*
 * Connects MediaPlayActivity's annotated fields to the views of its layout, and sends taps on the
 * play control and on the camera icon to the activity's methods of the same names. bind fills all
 * seven fields; unbind clears them.
 */
package com.renmeria.main.release.audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class MediaPlayActivity$$ViewBinder<T extends MediaPlayActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up by id in source, failing with the quoted description if it
    // is missing, then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.head_image_civ, "field 'headImageCiv'");
    target.headImageCiv = finder.castView(view, R.id.head_image_civ, "field 'headImageCiv'");
    view = finder.findRequiredView(source, R.id.audio_contro_iv, "field 'audioControIv' and method 'audioControIv'");
    target.audioControIv = finder.castView(view, R.id.audio_contro_iv, "field 'audioControIv'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioControIv();
      }
    });
    view = finder.findRequiredView(source, R.id.time_start_tv, "field 'timeStartTv'");
    target.timeStartTv = finder.castView(view, R.id.time_start_tv, "field 'timeStartTv'");
    view = finder.findRequiredView(source, R.id.seekbar_sb, "field 'seekbarSb'");
    target.seekbarSb = finder.castView(view, R.id.seekbar_sb, "field 'seekbarSb'");
    view = finder.findRequiredView(source, R.id.time_end_tv, "field 'timeEndTv'");
    target.timeEndTv = finder.castView(view, R.id.time_end_tv, "field 'timeEndTv'");
    view = finder.findRequiredView(source, R.id.recyclerview_rv, "field 'recyclerviewRv'");
    target.recyclerviewRv = finder.castView(view, R.id.recyclerview_rv, "field 'recyclerviewRv'");
    view = finder.findRequiredView(source, R.id.camera_iv, "field 'cameraIv' and method 'cameraIv'");
    target.cameraIv = finder.castView(view, R.id.camera_iv, "field 'cameraIv'");
    // The camera icon gets the same debouncing, so a quick double tap opens the pick dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraIv();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity holds no view references.
    target.headImageCiv = null;
    target.audioControIv = null;
    target.timeStartTv = null;
    target.seekbarSb = null;
    target.timeEndTv = null;
    target.recyclerviewRv = null;
    target.cameraIv = null;
  }
}

/*
 * Binds VideoPlayActivity's view fields to the views of a layout and sends two clicks to its
 * methods. bind looks up each required view by id in the source and casts it into the matching
 * field. For the audio control and camera views, bind also installs a DebouncingOnClickListener
 * that calls the activity method of the same name. unbind sets every bound field back to null.
 * bind must run before any bound field is read, which VideoPlayActivity.onCreate arranges through
 * ButterKnife.bind(this).
 */
package com.renmeria.main.release.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_surfaceV, "field 'playSurfaceV'");
    target.playSurfaceV = finder.castView(view, R.id.play_surfaceV, "field 'playSurfaceV'");
    view = finder.findRequiredView(source, R.id.head_image_iv, "field 'headImageiv'");
    target.headImageiv = finder.castView(view, R.id.head_image_iv, "field 'headImageiv'");
    // The description names both the field and the click method, so the error thrown for a missing
    // view mentions both bindings.
    view = finder.findRequiredView(source, R.id.audio_contro_iv, "field 'audioControIv' and method 'audioControIv'");
    target.audioControIv = finder.castView(view, R.id.audio_contro_iv, "field 'audioControIv'");
    // Attaching the listener right after the cast means the click and the field use the very same
    // view instance.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cameraIv();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners installed in bind stay on the views.
    target.playSurfaceV = null;
    target.headImageiv = null;
    target.audioControIv = null;
    target.timeStartTv = null;
    target.seekbarSb = null;
    target.timeEndTv = null;
    target.recyclerviewRv = null;
    target.cameraIv = null;
  }
}

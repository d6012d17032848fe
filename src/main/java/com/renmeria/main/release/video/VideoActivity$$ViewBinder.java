/*
 * Connects VideoActivity's annotated view fields to the views with matching ids in the inflated
 * layout, and wires the centre button's click to the activity's conterIbut() method. bind() runs
 * once the layout is set. unbind() clears every field so the activity stops referencing its views.
 */
package com.renmeria.main.release.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the layout,
    // so a layout change that drops any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.right_toolbar_led, "field 'rightToolbarLed'");
    target.rightToolbarLed = finder.castView(view, R.id.right_toolbar_led, "field 'rightToolbarLed'");
    view = finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    target.rightToolbarIv = finder.castView(view, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.movierecorderview, "field 'movierecorderview'");
    target.movierecorderview = finder.castView(view, R.id.movierecorderview, "field 'movierecorderview'");
    view = finder.findRequiredView(source, R.id.time_start_tv, "field 'timeStartTv'");
    target.timeStartTv = finder.castView(view, R.id.time_start_tv, "field 'timeStartTv'");
    view = finder.findRequiredView(source, R.id.time_end_tv, "field 'timeEndTv'");
    target.timeEndTv = finder.castView(view, R.id.time_end_tv, "field 'timeEndTv'");
    view = finder.findRequiredView(source, R.id.progress_bar_pb, "field 'progressBarPb'");
    target.progressBarPb = finder.castView(view, R.id.progress_bar_pb, "field 'progressBarPb'");
    view = finder.findRequiredView(source, R.id.conter_ibut, "field 'conterIbut' and method 'conterIbut'");
    target.conterIbut = finder.castView(view, R.id.conter_ibut, "field 'conterIbut'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // runs conterIbut() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.conterIbut();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.rightToolbarLed = null;
    target.rightToolbarIv = null;
    target.timeTv = null;
    target.movierecorderview = null;
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.progressBarPb = null;
    target.conterIbut = null;
  }
}

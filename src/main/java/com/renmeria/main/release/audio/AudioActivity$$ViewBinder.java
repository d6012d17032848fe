/*
 * Connects AudioActivity's annotated fields to the views of its layout, and sends taps on one
 * button to the activity's method of the same name.
 */
package com.renmeria.main.release.audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class AudioActivity$$ViewBinder<T extends AudioActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id in source, failing with the quoted description if
    // it is absent, then casts it to the field's type and stores it on the target.
    view = finder.findRequiredView(source, R.id.wave_view_wv, "field 'waveViewWv'");
    target.waveViewWv = finder.castView(view, R.id.wave_view_wv, "field 'waveViewWv'");
    view = finder.findRequiredView(source, R.id.time_start_tv, "field 'timeStartTv'");
    target.timeStartTv = finder.castView(view, R.id.time_start_tv, "field 'timeStartTv'");
    view = finder.findRequiredView(source, R.id.time_end_tv, "field 'timeEndTv'");
    target.timeEndTv = finder.castView(view, R.id.time_end_tv, "field 'timeEndTv'");
    view = finder.findRequiredView(source, R.id.progress_bar_pb, "field 'progressBarPb'");
    target.progressBarPb = finder.castView(view, R.id.progress_bar_pb, "field 'progressBarPb'");
    view = finder.findRequiredView(source, R.id.conter_ibut, "field 'conterIbut' and method 'conterIbut'");
    target.conterIbut = finder.castView(view, R.id.conter_ibut, "field 'conterIbut'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls conterIbut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conterIbut();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views after unbinding.
    target.waveViewWv = null;
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.progressBarPb = null;
    target.conterIbut = null;
  }
}

/*
 * Connects the section-play screen's views to the fields of a SectionPlayActivity, or a subclass,
 * and later disconnects them. bind resolves each of fifteen layout ids against the given source,
 * casts each view to the field's declared type and stores it; unbind sets the same fifteen fields
 * back to null. bind must run after the layout holding these ids has been set, because every
 * lookup is required. SectionPlayActivity triggers this lookup through ButterKnife.bind(this)
 * right after setContentView.
 */
package com.renmeria.main.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * Generic over T so that one binder serves SectionPlayActivity and its subclasses; it keeps no
 * state of its own, so it can bind any number of targets.
 */
public class SectionPlayActivity$$ViewBinder<T extends com.renmeria.main.course.SectionPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity itself, and finder decides
   * how that search is done. Each pair of calls finds a view by id and then casts it; the quoted
   * text names the field and appears in the exception thrown if the id is absent or the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Order matters only on failure: a missing or mistyped view stops binding at that point, so
    // fields later in the sequence stay unset.
    view = finder.findRequiredView(source, R.id.vv_play, "field 'vvPlay'");
    target.vvPlay = finder.castView(view, R.id.vv_play, "field 'vvPlay'");
    view = finder.findRequiredView(source, R.id.iv_video_preview, "field 'ivVideoPreview'");
    target.ivVideoPreview = finder.castView(view, R.id.iv_video_preview, "field 'ivVideoPreview'");
    view = finder.findRequiredView(source, R.id.back_activity_seciton_paly_iv, "field 'backActivitySecitonPalyIv'");
    target.backActivitySecitonPalyIv = finder.castView(view, R.id.back_activity_seciton_paly_iv, "field 'backActivitySecitonPalyIv'");
    view = finder.findRequiredView(source, R.id.more_activity_seciton_paly_iv, "field 'moreActivitySecitonPalyIv'");
    target.moreActivitySecitonPalyIv = finder.castView(view, R.id.more_activity_seciton_paly_iv, "field 'moreActivitySecitonPalyIv'");
    view = finder.findRequiredView(source, R.id.cycle_activity_seciton_paly_tv, "field 'cycleActivitySecitonPalyTv'");
    target.cycleActivitySecitonPalyTv = finder.castView(view, R.id.cycle_activity_seciton_paly_tv, "field 'cycleActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.accompany_activity_seciton_paly_tv, "field 'accompanyActivitySecitonPalyTv'");
    target.accompanyActivitySecitonPalyTv = finder.castView(view, R.id.accompany_activity_seciton_paly_tv, "field 'accompanyActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.six_activity_seciton_paly_tv, "field 'sixActivitySecitonPalyTv'");
    target.sixActivitySecitonPalyTv = finder.castView(view, R.id.six_activity_seciton_paly_tv, "field 'sixActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.yuansu_activity_seciton_paly_tv, "field 'yuansuActivitySecitonPalyTv'");
    target.yuansuActivitySecitonPalyTv = finder.castView(view, R.id.yuansu_activity_seciton_paly_tv, "field 'yuansuActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.tmetronome_activity_seciton_paly_tv, "field 'tmetronomeActivitySecitonPalyTv'");
    target.tmetronomeActivitySecitonPalyTv = finder.castView(view, R.id.tmetronome_activity_seciton_paly_tv, "field 'tmetronomeActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.tuner_activity_seciton_paly_tv, "field 'tunerActivitySecitonPalyTv'");
    target.tunerActivitySecitonPalyTv = finder.castView(view, R.id.tuner_activity_seciton_paly_tv, "field 'tunerActivitySecitonPalyTv'");
    view = finder.findRequiredView(source, R.id.pause_activity_seciton_paly_iv, "field 'pauseActivitySecitonPalyIv'");
    target.pauseActivitySecitonPalyIv = finder.castView(view, R.id.pause_activity_seciton_paly_iv, "field 'pauseActivitySecitonPalyIv'");
    view = finder.findRequiredView(source, R.id.replay_activity_seciton_paly_iv, "field 'replayActivitySecitonPalyIv'");
    target.replayActivitySecitonPalyIv = finder.castView(view, R.id.replay_activity_seciton_paly_iv, "field 'replayActivitySecitonPalyIv'");
    // The control bar; the activity shows or hides it on touches of the root layout bound below.
    view = finder.findRequiredView(source, R.id.rl_activity_seciton_paly_control, "field 'rlActivitySecitonPalyControl'");
    target.rlActivitySecitonPalyControl = finder.castView(view, R.id.rl_activity_seciton_paly_control, "field 'rlActivitySecitonPalyControl'");
    view = finder.findRequiredView(source, R.id.root_activity_section_play_rl, "field 'rootActivitySectionPlayRl'");
    target.rootActivitySectionPlayRl = finder.castView(view, R.id.root_activity_section_play_rl, "field 'rootActivitySectionPlayRl'");
    view = finder.findRequiredView(source, R.id.more_activity_seciton_next_iv, "field 'moreActivitySecitonNextIv'");
    target.moreActivitySecitonNextIv = finder.castView(view, R.id.more_activity_seciton_next_iv, "field 'moreActivitySecitonNextIv'");
  }

  /**
   * Clears every view reference so the target no longer holds views after unbinding; listeners
   * already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.vvPlay = null;
    target.ivVideoPreview = null;
    target.backActivitySecitonPalyIv = null;
    target.moreActivitySecitonPalyIv = null;
    target.cycleActivitySecitonPalyTv = null;
    target.accompanyActivitySecitonPalyTv = null;
    target.sixActivitySecitonPalyTv = null;
    target.yuansuActivitySecitonPalyTv = null;
    target.tmetronomeActivitySecitonPalyTv = null;
    target.tunerActivitySecitonPalyTv = null;
    target.pauseActivitySecitonPalyIv = null;
    target.replayActivitySecitonPalyIv = null;
    target.rlActivitySecitonPalyControl = null;
    target.rootActivitySectionPlayRl = null;
    target.moreActivitySecitonNextIv = null;
  }
}

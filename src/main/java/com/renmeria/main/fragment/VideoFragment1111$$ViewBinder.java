/*
 * Binds the views of VideoFragment1111 by id and clears them again, acting as the
 * ButterKnife.ViewBinder for that fragment. bind looks up each of the seventeen ids in source
 * through the finder. findRequiredView fails when a view is missing, and the string it is given
 * names the field in that error. Each view is then cast and assigned to the matching field of
 * target. unbind nulls the same seventeen fields, so the fragment no longer holds views after
 * ButterKnife.unbind runs in its onDestroyView.
 */
package com.renmeria.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class VideoFragment1111$$ViewBinder<T extends VideoFragment1111> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view, then casts it to
    // the type of the field it is stored in.
    View view;
    // The description string shows up in the failure message when the id is absent from source,
    // naming the field that needed it.
    view = finder.findRequiredView(source, R.id.vv_play_fl, "field 'vvPlayFl'");
    // castView casts to the field's declared type and reports the same description if the view
    // found has a different type.
    target.vvPlayFl = finder.castView(view, R.id.vv_play_fl, "field 'vvPlayFl'");
    view = finder.findRequiredView(source, R.id.iv_video_preview, "field 'iv_video_preview'");
    target.iv_video_preview = finder.castView(view, R.id.iv_video_preview, "field 'iv_video_preview'");
    view = finder.findRequiredView(source, R.id.iv_video_start_iv, "field 'iv_video_start_iv'");
    target.iv_video_start_iv = finder.castView(view, R.id.iv_video_start_iv, "field 'iv_video_start_iv'");
    view = finder.findRequiredView(source, R.id.iv_video_progress, "field 'iv_video_progress'");
    target.iv_video_progress = finder.castView(view, R.id.iv_video_progress, "field 'iv_video_progress'");
    // The field name differs from the id's spelling; the description always names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.iv_video_pause, "field 'ivVideoPause'");
    target.ivVideoPause = finder.castView(view, R.id.iv_video_pause, "field 'ivVideoPause'");
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'sb_progress'");
    target.sb_progress = finder.castView(view, R.id.sb_progress, "field 'sb_progress'");
    view = finder.findRequiredView(source, R.id.tv_play_process, "field 'tv_play_process'");
    target.tv_play_process = finder.castView(view, R.id.tv_play_process, "field 'tv_play_process'");
    view = finder.findRequiredView(source, R.id.tv_all_process, "field 'tv_all_process'");
    target.tv_all_process = finder.castView(view, R.id.tv_all_process, "field 'tv_all_process'");
    view = finder.findRequiredView(source, R.id.ll_match_time, "field 'll_match_time'");
    target.ll_match_time = finder.castView(view, R.id.ll_match_time, "field 'll_match_time'");
    view = finder.findRequiredView(source, R.id.iv_video_full, "field 'iv_video_full'");
    target.iv_video_full = finder.castView(view, R.id.iv_video_full, "field 'iv_video_full'");
    view = finder.findRequiredView(source, R.id.rl_play_control, "field 'rl_play_control'");
    target.rl_play_control = finder.castView(view, R.id.rl_play_control, "field 'rl_play_control'");
    view = finder.findRequiredView(source, R.id.explore_video_rl, "field 'explore_video_rl'");
    target.explore_video_rl = finder.castView(view, R.id.explore_video_rl, "field 'explore_video_rl'");
    // The next five lookups fill the instrument-relation card that the fragment's
    // bindSubjectRelation populates.
    view = finder.findRequiredView(source, R.id.subject_type_video_relation_head, "field 'subjectTypeVideoRelationHead'");
    target.subjectTypeVideoRelationHead = finder.castView(view, R.id.subject_type_video_relation_head, "field 'subjectTypeVideoRelationHead'");
    view = finder.findRequiredView(source, R.id.subject_type_video_relation_brand_iamge, "field 'subjectTypeVideoRelationBrandIamge'");
    target.subjectTypeVideoRelationBrandIamge = finder.castView(view, R.id.subject_type_video_relation_brand_iamge, "field 'subjectTypeVideoRelationBrandIamge'");
    view = finder.findRequiredView(source, R.id.subject_type_video_relation_classification, "field 'subjectTypeVideoRelationClassification'");
    target.subjectTypeVideoRelationClassification = finder.castView(view, R.id.subject_type_video_relation_classification, "field 'subjectTypeVideoRelationClassification'");
    view = finder.findRequiredView(source, R.id.subject_type_video_relation_model_name, "field 'subjectTypeVideoRelationModelName'");
    target.subjectTypeVideoRelationModelName = finder.castView(view, R.id.subject_type_video_relation_model_name, "field 'subjectTypeVideoRelationModelName'");
    // The id ends in musical but fills subjectTypeVideoLl, the container whose visibility the
    // fragment toggles.
    view = finder.findRequiredView(source, R.id.subject_type_video_relation_musical, "field 'subjectTypeVideoLl'");
    target.subjectTypeVideoLl = finder.castView(view, R.id.subject_type_video_relation_musical, "field 'subjectTypeVideoLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them, so no bound view stays referenced by the
    // fragment after unbinding.
    target.vvPlayFl = null;
    target.iv_video_preview = null;
    target.iv_video_start_iv = null;
    target.iv_video_progress = null;
    target.ivVideoPause = null;
    target.sb_progress = null;
    target.tv_play_process = null;
    target.tv_all_process = null;
    target.ll_match_time = null;
    target.iv_video_full = null;
    target.rl_play_control = null;
    target.explore_video_rl = null;
    target.subjectTypeVideoRelationHead = null;
    target.subjectTypeVideoRelationBrandIamge = null;
    target.subjectTypeVideoRelationClassification = null;
    target.subjectTypeVideoRelationModelName = null;
    target.subjectTypeVideoLl = null;
  }
}

/*
 * Copies view references into an ExploreDetailLongGraphicHeadHolder and later clears them, serving
 * the ButterKnife.bind call in the holder's constructor. bind looks up each of the holder's
 * seventeen annotated views by resource id inside the source and casts it to the field's declared
 * type. unbind nulls the same fields. Both methods cover the same field set, so a field added to
 * the holder needs a lookup in bind and a matching null assignment in unbind.
 */
package com.renmeria.main.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class ExploreDetailLongGraphicHeadHolder$$ViewBinder<T extends ExploreDetailLongGraphicHeadHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field goes through the same two steps. findRequiredView fails with the quoted field
   * description when the id is absent from the source, so a layout missing any of these ids stops
   * binding at that field. castView then converts the found view to the field's type. The one
   * local view variable is reused for every lookup, and the order of the pairs only decides which
   * missing id is reported first.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.long_iamge_text_title_tv, "field 'longIamgeTextTitleTv'");
    target.longIamgeTextTitleTv = finder.castView(view, R.id.long_iamge_text_title_tv, "field 'longIamgeTextTitleTv'");
    view = finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'");
    target.headCiv = finder.castView(view, R.id.head_civ, "field 'headCiv'");
    view = finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'");
    target.headVIv = finder.castView(view, R.id.head_v_iv, "field 'headVIv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_head_image_root, "field 'longIamgeTextHeadImageRoot'");
    target.longIamgeTextHeadImageRoot = finder.castView(view, R.id.long_iamge_text_head_image_root, "field 'longIamgeTextHeadImageRoot'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_user_name_tv, "field 'longIamgeTextUserNameTv'");
    target.longIamgeTextUserNameTv = finder.castView(view, R.id.long_iamge_text_user_name_tv, "field 'longIamgeTextUserNameTv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_time_tv, "field 'longIamgeTextTimeTv'");
    target.longIamgeTextTimeTv = finder.castView(view, R.id.long_iamge_text_time_tv, "field 'longIamgeTextTimeTv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_follow_tv, "field 'longIamgeTextFollowTv'");
    target.longIamgeTextFollowTv = finder.castView(view, R.id.long_iamge_text_follow_tv, "field 'longIamgeTextFollowTv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_musical_iv, "field 'longIamgeTextMusicalIv'");
    target.longIamgeTextMusicalIv = finder.castView(view, R.id.long_iamge_text_musical_iv, "field 'longIamgeTextMusicalIv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_musical_fender_tv, "field 'longIamgeTextMusicalFenderTv'");
    target.longIamgeTextMusicalFenderTv = finder.castView(view, R.id.long_iamge_text_musical_fender_tv, "field 'longIamgeTextMusicalFenderTv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_musical_name_tv, "field 'longIamgeTextMusicalNameTv'");
    target.longIamgeTextMusicalNameTv = finder.castView(view, R.id.long_iamge_text_musical_name_tv, "field 'longIamgeTextMusicalNameTv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_musical_go_right_iv, "field 'longIamgeTextMusicalGoRightIv'");
    target.longIamgeTextMusicalGoRightIv = finder.castView(view, R.id.long_iamge_text_musical_go_right_iv, "field 'longIamgeTextMusicalGoRightIv'");
    view = finder.findRequiredView(source, R.id.long_iamge_text_musical_ll, "field 'longIamgeTextMusicalLl'");
    target.longIamgeTextMusicalLl = finder.castView(view, R.id.long_iamge_text_musical_ll, "field 'longIamgeTextMusicalLl'");
    view = finder.findRequiredView(source, R.id.dynamic_add_ll, "field 'dynamicAddLl'");
    target.dynamicAddLl = finder.castView(view, R.id.dynamic_add_ll, "field 'dynamicAddLl'");
    view = finder.findRequiredView(source, R.id.long_imag_text_detail_ll, "field 'longImagTextDetailLl'");
    target.longImagTextDetailLl = finder.castView(view, R.id.long_imag_text_detail_ll, "field 'longImagTextDetailLl'");
    view = finder.findRequiredView(source, R.id.comment_number_tv, "field 'commentNumberTv'");
    target.commentNumberTv = finder.castView(view, R.id.comment_number_tv, "field 'commentNumberTv'");
    view = finder.findRequiredView(source, R.id.show_all_comment_iv, "field 'showAllCommentIv'");
    target.showAllCommentIv = finder.castView(view, R.id.show_all_comment_iv, "field 'showAllCommentIv'");
    view = finder.findRequiredView(source, R.id.comment_main_ll, "field 'commentMainLl'");
    target.commentMainLl = finder.castView(view, R.id.comment_main_ll, "field 'commentMainLl'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the inflated views. Until
   * bind runs again, any holder method that uses these fields sees null.
   */
  @Override public void unbind(T target) {
    target.longIamgeTextTitleTv = null;
    target.headCiv = null;
    target.headVIv = null;
    target.longIamgeTextHeadImageRoot = null;
    target.longIamgeTextUserNameTv = null;
    target.longIamgeTextTimeTv = null;
    target.longIamgeTextFollowTv = null;
    target.longIamgeTextMusicalIv = null;
    target.longIamgeTextMusicalFenderTv = null;
    target.longIamgeTextMusicalNameTv = null;
    target.longIamgeTextMusicalGoRightIv = null;
    target.longIamgeTextMusicalLl = null;
    target.dynamicAddLl = null;
    target.longImagTextDetailLl = null;
    target.commentNumberTv = null;
    target.showAllCommentIv = null;
    target.commentMainLl = null;
  }
}

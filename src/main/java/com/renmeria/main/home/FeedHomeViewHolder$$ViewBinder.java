/*
 * Wires the nine views of a FeedHomeViewHolder. bind looks up each id as a required view, casts it
 * to the declared field type and stores it in the holder, and unbind nulls the same nine fields. A
 * missing id makes findRequiredView fail with the field description. The ids and fields do not
 * share names in two cases: time_tv fills detailTv, and main_rl is a LinearLayout stored in
 * mainRl.
 */
package com.renmeria.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;

public class FeedHomeViewHolder$$ViewBinder<T extends FeedHomeViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.<MyImageView>castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.<TextView>castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.like_ll, "field 'likeLl'");
    target.likeLl = finder.<LinearLayout>castView(view, R.id.like_ll, "field 'likeLl'");
    view = finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'");
    target.headCiv = finder.<CircleImageView>castView(view, R.id.head_civ, "field 'headCiv'");
    view = finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'");
    target.headVIv = finder.<ImageView>castView(view, R.id.head_v_iv, "field 'headVIv'");
    view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
    target.headImageRoot = finder.<RelativeLayout>castView(view, R.id.head_image_root, "field 'headImageRoot'");
    // time_tv is stored in detailTv, and bindData writes the item's text there.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'detailTv'");
    target.detailTv = finder.<TextView>castView(view, R.id.time_tv, "field 'detailTv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.<TextView>castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    // main_rl is cast to LinearLayout, which matches the mainRl field type in the holder.
    view = finder.findRequiredView(source, R.id.main_rl, "field 'mainRl'");
    target.mainRl = finder.<LinearLayout>castView(view, R.id.main_rl, "field 'mainRl'");
  }

  /**
   * Clears every field set in bind, so the holder keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.imageIv = null;
    target.commentTv = null;
    target.likeLl = null;
    target.headCiv = null;
    target.headVIv = null;
    target.headImageRoot = null;
    target.detailTv = null;
    target.nicknameTv = null;
    target.mainRl = null;
  }
}

/*
 * Binds the toolbar and message-badge views of a HomeFragment111 layout into the fragment's
 * package-visible fields, and clears them again. bind looks up each id as a required view and
 * casts it to the field's type, so a missing id or a wrong view type stops binding with an error
 * that names the field. unbind nulls the same eight fields so the fragment holds no view after its
 * hierarchy is gone.
 */
package com.renmeria.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * 将布局中的视图绑定到对应字段
 */
public class HomeFragment111$$ViewBinder<T extends HomeFragment111> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eight fields takes two steps: a lookup, then a cast to the field's declared type;
   * the quoted string is used only in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    target.centerToolbarLl = finder.castView(view, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    view = finder.findRequiredView(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
    target.toolbarMainLl = finder.castView(view, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
    view = finder.findRequiredView(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    target.toolbarBgIv = finder.castView(view, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    view = finder.findRequiredView(source, R.id.commnet_iv, "field 'commnetIv'");
    target.commnetIv = finder.castView(view, R.id.commnet_iv, "field 'commnetIv'");
    view = finder.findRequiredView(source, R.id.comment_spot_tv, "field 'commentSpotTv'");
    target.commentSpotTv = finder.castView(view, R.id.comment_spot_tv, "field 'commentSpotTv'");
    view = finder.findRequiredView(source, R.id.commnet_rl, "field 'commnetRl'");
    target.commnetRl = finder.castView(view, R.id.commnet_rl, "field 'commnetRl'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method, so it must clear every
   * field that bind sets.
   */
  @Override public void unbind(T target) {
    target.leftToolbarLl = null;
    target.centerToolbarLl = null;
    target.rightToolbarLl = null;
    target.toolbarMainLl = null;
    target.toolbarBgIv = null;
    target.commnetIv = null;
    target.commentSpotTv = null;
    target.commnetRl = null;
  }
}

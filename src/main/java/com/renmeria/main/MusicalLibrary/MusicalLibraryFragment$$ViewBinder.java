/*
 * Connects the fragment's view fields to the views of an inflated layout. bind looks up each id in
 * the source through the Finder and casts it to the field's declared type, and unbind sets the
 * same eleven fields back to null. The fragment calls ButterKnife.bind after inflating and
 * ButterKnife.unbind in onDestroyView, so these fields hold views only between those two calls.
 */
package com.renmeria.main.MusicalLibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.renmeria.R;

/**
 * The bound on T lets this binder fill the fields of any subclass of the fragment, since every
 * assignment goes through target.
 */
public class MusicalLibraryFragment$$ViewBinder<T extends MusicalLibraryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field description is
   * used in that error. castView then casts to the field's type, so a layout view of another type
   * fails here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'");
    target.centerToolbarTv = finder.castView(view, R.id.center_toolbar_tv, "field 'centerToolbarTv'");
    view = finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    target.centerToolbarLl = finder.castView(view, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    view = finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    target.rightToolbarIv = finder.castView(view, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    view = finder.findRequiredView(source, R.id.right_toolbar_tv, "field 'rightToolbarTv'");
    target.rightToolbarTv = finder.castView(view, R.id.right_toolbar_tv, "field 'rightToolbarTv'");
    view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    view = finder.findRequiredView(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
    target.toolbarMainLl = finder.castView(view, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
    // The id rv is bound to the field recyclerView, so the description string names the field and
    // not the id.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.indexBar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.indexBar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    target.tvSideBarHint = finder.castView(view, R.id.tvSideBarHint, "field 'tvSideBarHint'");
  }

  /**
   * Clearing the references lets the views be released once the fragment's view is destroyed while
   * the fragment object lives on; any use of these fields after this sees null.
   */
  @Override public void unbind(T target) {
    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.centerToolbarTv = null;
    target.centerToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarTv = null;
    target.rightToolbarLl = null;
    target.toolbarMainLl = null;
    target.recyclerView = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}

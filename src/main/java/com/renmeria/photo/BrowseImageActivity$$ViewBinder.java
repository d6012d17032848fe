/*
 * Fills BrowseImageActivity's photoNumber and photoName fields by view id through a ButterKnife
 * finder, and clears them on unbind. bind must run before the activity touches either field.
 */
package com.renmeria.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;

public class BrowseImageActivity$$ViewBinder<T extends com.renmeria.photo.BrowseImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports if the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.photo_number, "field 'photoNumber'");
    target.photoNumber = (TextView) finder.castView(view, R.id.photo_number, "field 'photoNumber'");
    view = finder.findRequiredView(source, R.id.photo_name, "field 'photoName'");
    target.photoName = (TextView) finder.castView(view, R.id.photo_name, "field 'photoName'");
  }

  @Override
  public void unbind(T target) {
    target.photoNumber = null;
    target.photoName = null;
  }
}

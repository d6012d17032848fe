/*
 * Links MusicalSpecificationActivity's ExpandableListView field to the view
 * prefixbrandslist_nselv, failing with the field name when it is missing; unbind clears the field.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MusicalSpecificationActivity$$ViewBinder<T extends MusicalSpecificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'");
    target.prefixbrandslistNselv = finder.castView(view, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'");
  }

  @Override public void unbind(T target) {
    target.prefixbrandslistNselv = null;
  }
}

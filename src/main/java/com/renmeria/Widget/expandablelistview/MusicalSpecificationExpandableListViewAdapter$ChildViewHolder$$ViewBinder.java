/*
 * Binds the four views of a specification child row, the name, English name, content text and root
 * layout, onto ChildViewHolder, and unbind sets them back to null.
 */
package com.renmeria.Widget.expandablelistview;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MusicalSpecificationExpandableListViewAdapter$ChildViewHolder$$ViewBinder<T extends com.renmeria.Widget.expandablelistview.MusicalSpecificationExpandableListViewAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the inflated child layout, or findRequiredView fails and reports
    // the field named in its description string.
    view = finder.findRequiredView(source, R.id.specifications_name_tv, "field 'specificationsNameTv'");
    target.specificationsNameTv = finder.castView(view, R.id.specifications_name_tv, "field 'specificationsNameTv'");
    view = finder.findRequiredView(source, R.id.specifications_english_name_tv, "field 'specificationsEnglishNameTv'");
    target.specificationsEnglishNameTv = finder.castView(view, R.id.specifications_english_name_tv, "field 'specificationsEnglishNameTv'");
    view = finder.findRequiredView(source, R.id.specifications_content_tv, "field 'specificationsContentTv'");
    target.specificationsContentTv = finder.castView(view, R.id.specifications_content_tv, "field 'specificationsContentTv'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Clearing the fields means the holder no longer refers to the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.specificationsNameTv = null;
    target.specificationsEnglishNameTv = null;
    target.specificationsContentTv = null;
    target.rootView = null;
  }
}

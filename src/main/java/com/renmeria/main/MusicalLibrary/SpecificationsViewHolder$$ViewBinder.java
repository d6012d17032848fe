/*
 * Assigns SpecificationsViewHolder's three TextViews and its root LinearLayout from the inflated
 * row. Each step finds a required view by id, fails with the field name if it is missing, and
 * casts it to the field's type. unbind sets all four fields back to null.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SpecificationsViewHolder$$ViewBinder<T extends SpecificationsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.specifications_name_tv, "field 'specificationsNameTv'");
    target.specificationsNameTv = finder.castView(view, R.id.specifications_name_tv, "field 'specificationsNameTv'");
    view = finder.findRequiredView(source, R.id.specifications_english_name_tv, "field 'specificationsEnglishNameTv'");
    target.specificationsEnglishNameTv = finder.castView(view, R.id.specifications_english_name_tv, "field 'specificationsEnglishNameTv'");
    view = finder.findRequiredView(source, R.id.specifications_content_tv, "field 'specificationsContentTv'");
    target.specificationsContentTv = finder.castView(view, R.id.specifications_content_tv, "field 'specificationsContentTv'");
    // The constructor reads rootView right after binding to resize the row, so this binding must
    // succeed.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.specificationsNameTv = null;
    target.specificationsEnglishNameTv = null;
    target.specificationsContentTv = null;
    target.rootView = null;
  }
}

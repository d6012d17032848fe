/*
 * Binds the two views SectionsActivity reads, the completion-rate title and the sections list,
 * from its layout into the activity's fields, and clears both fields again on unbind.
 */
package com.renmeria.main.course;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SectionsActivity$$ViewBinder<T extends SectionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, if the id is missing from the
    // layout, so both fields are non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_activity_sections_title, "field 'tvActivitySectionsTitle'");
    target.tvActivitySectionsTitle = finder.castView(view, R.id.tv_activity_sections_title, "field 'tvActivitySectionsTitle'");
    view = finder.findRequiredView(source, R.id.rcyv_activity_sections, "field 'rcyvActivitySections'");
    target.rcyvActivitySections = finder.castView(view, R.id.rcyv_activity_sections, "field 'rcyvActivitySections'");
  }

  @Override public void unbind(T target) {
    target.tvActivitySectionsTitle = null;
    target.rcyvActivitySections = null;
  }
}

/*
 * Wires the seven views of a course section row onto the holder's fields: the type icon, four star
 * icons, the clickable container and the name text. Each id is found with a required lookup, which
 * fails when the id is absent, and cast to its field's type. unbind clears all seven fields in the
 * same order.
 */
package com.renmeria.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SectionsActivityRecyclerAdapter$ViewHolder$$ViewBinder<T extends SectionsActivityRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_secion_type, "field 'ivSecionType'");
    target.ivSecionType = finder.castView(view, R.id.iv_secion_type, "field 'ivSecionType'");
    view = finder.findRequiredView(source, R.id.iv_secion_star_1, "field 'ivSecionStar1'");
    target.ivSecionStar1 = finder.castView(view, R.id.iv_secion_star_1, "field 'ivSecionStar1'");
    view = finder.findRequiredView(source, R.id.iv_secion_star_2, "field 'ivSecionStar2'");
    target.ivSecionStar2 = finder.castView(view, R.id.iv_secion_star_2, "field 'ivSecionStar2'");
    view = finder.findRequiredView(source, R.id.iv_secion_star_3, "field 'ivSecionStar3'");
    target.ivSecionStar3 = finder.castView(view, R.id.iv_secion_star_3, "field 'ivSecionStar3'");
    view = finder.findRequiredView(source, R.id.iv_secion_star_4, "field 'ivSecionStar4'");
    target.ivSecionStar4 = finder.castView(view, R.id.iv_secion_star_4, "field 'ivSecionStar4'");
    view = finder.findRequiredView(source, R.id.ll_course_main, "field 'llCourseMain'");
    // llCourseMain is cast to RelativeLayout, the type declared on the holder.
    target.llCourseMain = finder.castView(view, R.id.ll_course_main, "field 'llCourseMain'");
    view = finder.findRequiredView(source, R.id.iv_secion_name, "field 'ivSecionName'");
    // ivSecionName is cast to TextView, the type declared on the holder.
    target.ivSecionName = finder.castView(view, R.id.iv_secion_name, "field 'ivSecionName'");
  }

  /**
   * Nulling the fields lets the holder release its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSecionType = null;
    target.ivSecionStar1 = null;
    target.ivSecionStar2 = null;
    target.ivSecionStar3 = null;
    target.ivSecionStar4 = null;
    target.llCourseMain = null;
    target.ivSecionName = null;
  }
}

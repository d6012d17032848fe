/*
 * Ties a SyllabusRecyclerAdapter.ViewHolder to its course item layout for ButterKnife. bind looks
 * up six views by resource id in source, casts each to its field's type and assigns it. unbind
 * nulls the same six fields.
 */
package com.renmeria.adapter;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SyllabusRecyclerAdapter$ViewHolder$$ViewBinder<T extends SyllabusRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T holder, Object source) {

    // findRequiredView fails with an error naming the field when the layout lacks the id, so all
    // six views must exist in the inflated item.
    holder.iv_course_free = finder.castView(finder.findRequiredView(source, R.id.iv_course_free, "field 'iv_course_free'"), R.id.iv_course_free, "field 'iv_course_free'");

    holder.ll_course_main = finder.castView(finder.findRequiredView(source, R.id.ll_course_main, "field 'll_course_main'"), R.id.ll_course_main, "field 'll_course_main'");

    holder.sdvCourseIamge = finder.castView(finder.findRequiredView(source, R.id.sdv_course_iamge, "field 'sdvCourseIamge'"), R.id.sdv_course_iamge, "field 'sdvCourseIamge'");

    holder.tvCourseName = finder.castView(finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'"), R.id.tv_course_name, "field 'tvCourseName'");

    holder.tvCourseAuthor = finder.castView(finder.findRequiredView(source, R.id.tv_course_author, "field 'tvCourseAuthor'"), R.id.tv_course_author, "field 'tvCourseAuthor'");

    holder.tvCourseDetail = finder.castView(finder.findRequiredView(source, R.id.tv_course_detail, "field 'tvCourseDetail'"), R.id.tv_course_detail, "field 'tvCourseDetail'");
  }

  @Override
  public void unbind(T holder) {
    // After unbind the holder keeps no view references, and its fields stay null until bind runs
    // again.
    holder.iv_course_free = null;

    holder.ll_course_main = null;

    holder.sdvCourseIamge = null;

    holder.tvCourseName = null;

    holder.tvCourseAuthor = null;

    holder.tvCourseDetail = null;
  }
}

/*
 * Binds SwitchInstrumenActivity's ViewPager from the layout into its viewpager field and clears
 * that field on unbind; a missing id makes bind fail, citing the quoted field description.
 */
package com.renmeria.main.course;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SwitchInstrumenActivity$$ViewBinder<T extends SwitchInstrumenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_switch_activiy_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.vp_switch_activiy_viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
  }
}

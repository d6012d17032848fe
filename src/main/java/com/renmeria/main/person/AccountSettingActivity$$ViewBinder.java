/*
 * Wires AccountSettingActivity's four bound view fields to the views found in source, and clears
 * them again. bind looks up each id with findRequiredView, which fails when the id is missing from
 * the layout, then casts the view to the field's type. unbind nulls the same four fields so the
 * views can be released.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bind_telephone_statue_tv, "field 'bindTelephoneStatueTv'");
		target.bindTelephoneStatueTv = finder.castView(view, R.id.bind_telephone_statue_tv, "field 'bindTelephoneStatueTv'");
		view = finder.findRequiredView(source, R.id.bind_telephone_ll, "field 'bindTelephoneLl'");
		target.bindTelephoneLl = finder.castView(view, R.id.bind_telephone_ll, "field 'bindTelephoneLl'");
		view = finder.findRequiredView(source, R.id.got_right_tv, "field 'gotRightTv'");
		target.gotRightTv = finder.castView(view, R.id.got_right_tv, "field 'gotRightTv'");
		view = finder.findRequiredView(source, R.id.slide_swit_ss, "field 'slideSwitSs'");
		target.slideSwitSs = finder.castView(view, R.id.slide_swit_ss, "field 'slideSwitSs'");
	}

	/**
	 * Must clear exactly the fields that bind sets.
	 */
	@Override
	public void unbind(T target) {
		target.bindTelephoneStatueTv = null;
		target.bindTelephoneLl = null;
		target.gotRightTv = null;
		target.slideSwitSs = null;
	}
}

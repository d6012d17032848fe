/*
 * Connects BindAccountActivity's six bound view fields to views found in source and attaches click
 * handlers to three of them. Each lookup uses findRequiredView, which fails on a missing id, then
 * castView to the field's type. The verification code, reset and no-bind views get
 * DebouncingOnClickListener instances that call the methods of the same names on target. unbind
 * nulls all six fields but leaves the listeners set.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.teltphone_et, "field 'teltphoneEt'");
		target.teltphoneEt = finder.castView(view, R.id.teltphone_et, "field 'teltphoneEt'");
		view = finder.findRequiredView(source, R.id.verification_code_et, "field 'verificationCodeEt'");
		target.verificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'verificationCodeEt'");
		view = finder.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
		target.getVerificationCodeTv = finder.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'");
		// DebouncingOnClickListener drops further clicks until the main thread re-enables it after
		// this one, so one tap leads to one call.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.getVerificationCodeTv();
			}
		});
		// The view variable is reused for each lookup, so each listener is set right after its own
		// findRequiredView.
		view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
		target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
		view = finder.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'resetTv'");
		target.resetTv = finder.castView(view, R.id.reset_tv, "field 'resetTv'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.resetTv();
			}
		});
		view = finder.findRequiredView(source, R.id.no_bind_account, "field 'noBindAccount' and method 'noBindAccount'");
		target.noBindAccount = finder.castView(view, R.id.no_bind_account, "field 'noBindAccount'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.noBindAccount();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.teltphoneEt = null;
		target.verificationCodeEt = null;
		target.getVerificationCodeTv = null;
		target.passwordEt = null;
		target.resetTv = null;
		target.noBindAccount = null;
	}
}

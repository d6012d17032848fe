/*
 * ButterKnife binder for ForgetPasswordActivity. bind looks up each required view by id and casts
 * it into the matching target field. It wires the verification-code and reset views to the methods
 * of the same name through DebouncingOnClickListener, and unbind nulls the five fields.
 */
package com.renmeria.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teltphone_et, "field 'teltphoneEt'");
        target.teltphoneEt = finder.castView(view, R.id.teltphone_et, "field 'teltphoneEt'");
        view = finder.findRequiredView(source, R.id.verification_code_et, "field 'verificationCodeEt'");
        target.verificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'verificationCodeEt'");
        view = finder.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
        target.getVerificationCodeTv = finder.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before it calls
        // target.getVerificationCodeTv.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.getVerificationCodeTv();
            }
        });
        view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = finder.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'resetTv'");
        target.resetTv = finder.castView(view, R.id.reset_tv, "field 'resetTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.resetTv();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.teltphoneEt = null;
        target.verificationCodeEt = null;
        target.getVerificationCodeTv = null;
        target.passwordEt = null;
        target.resetTv = null;
    }
}

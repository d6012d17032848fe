/*
 * ButterKnife binder for LoginActivity. bind finds each of the six required views by id and casts
 * it into its target field. For the forget-password, no-account, WeChat and login views it also
 * sets a DebouncingOnClickListener that calls the target method of the same name. unbind clears
 * the six fields.
 */
package com.renmeria.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teltphone_et, "field 'teltphoneEt'");
        target.teltphoneEt = finder.castView(view, R.id.teltphone_et, "field 'teltphoneEt'");
        view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'forgetPasswordTv'");
        target.forgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.forgetPasswordTv();
            }
        });
        view = finder.findRequiredView(source, R.id.no_account_tv, "field 'noAccountTv' and method 'noAccountTv'");
        target.noAccountTv = finder.castView(view, R.id.no_account_tv, "field 'noAccountTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.noAccountTv();
            }
        });
        // The WeChat row is cast into the LinearLayout field wechatLl; castView fails when the
        // found view's type does not match the field.
        view = finder.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'wechatLl'");
        target.wechatLl = finder.castView(view, R.id.wechat_ll, "field 'wechatLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.wechatLl();
            }
        });
        // loginTv is a FancyButton, so the login_tv view in the layout must be of that type for
        // castView to succeed.
        view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'loginTv'");
        target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.loginTv();
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.teltphoneEt = null;
        target.passwordEt = null;
        target.forgetPasswordTv = null;
        target.noAccountTv = null;
        target.wechatLl = null;
        target.loginTv = null;
    }
}

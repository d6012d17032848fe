/*
 * Binds the phone-registration screen's views into the activity's fields and wires up its clicks.
 * bind looks up each required view by id, casts it and stores it. The code button, the next button
 * and the have-account link also get a DebouncingOnClickListener that calls the activity method of
 * the same name. unbind clears the six fields.
 */
package com.renmeria.main.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class RegisterTelephoneActivity$$ViewBinder<T extends RegisterTelephoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so each lookup must come right before its listener.
    View view;
    target.teltphoneEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.teltphone_et, "field 'teltphoneEt'"), R.id.teltphone_et, "field 'teltphoneEt'");
    target.verificationCodeEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.verification_code_et, "field 'verificationCodeEt'"), R.id.verification_code_et, "field 'verificationCodeEt'");
    view = (View) finder.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
    target.getVerificationCodeTv = (TextView) finder.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getVerificationCodeTv();
      }
    });
    target.passwordEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'"), R.id.password_et, "field 'passwordEt'");
    // The view with id reset_tv is stored in nextTv, and its clicks call nextTv.
    view = (View) finder.findRequiredView(source, R.id.reset_tv, "field 'nextTv' and method 'nextTv'");
    target.nextTv = (TextView) finder.castView(view, R.id.reset_tv, "field 'nextTv'");
    // Debouncing keeps a double tap from sending two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nextTv();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.have_account_tv, "field 'haveAccountTv' and method 'haveAccountTv'");
    target.haveAccountTv = (TextView) finder.castView(view, R.id.have_account_tv, "field 'haveAccountTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.haveAccountTv();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references; the listeners stay on the views.
    target.teltphoneEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.passwordEt = null;
    target.nextTv = null;
    target.haveAccountTv = null;
  }
}

/*
 * Connects LoginLogoActivity's five views to their layout ids and routes taps on four of them to
 * the activity's handler methods. bind finds each required view in source, casts it into the
 * matching field, and for the login, register, weixin and casual-look views attaches a listener
 * that calls loginOnClick, registOnClick, weixinLoginOnClick or casualLookLoginOnClick. unbind
 * clears all five fields, so the handlers must not be used after it.
 */
package com.renmeria.main.logo;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class LoginLogoActivity$$ViewBinder<T extends com.renmeria.main.logo.LoginLogoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, naming both the field and the method, if the
    // layout lacks the id.
    view = finder.findRequiredView(source, R.id.login_logo_tv, "field 'loginLogoTv' and method 'loginOnClick'");
    target.loginLogoTv = finder.castView(view, R.id.login_logo_tv, "field 'loginLogoTv'");
    // DebouncingOnClickListener drops taps that come before the previous one has been handled, so
    // a quick double tap calls loginOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.loginOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.regist_logo_tv, "field 'registLogoTv' and method 'registOnClick'");
    target.registLogoTv = finder.castView(view, R.id.regist_logo_tv, "field 'registLogoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.registOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_logo_ll, "field 'weixinLogoLl' and method 'weixinLoginOnClick'");
    target.weixinLogoLl = finder.castView(view, R.id.weixin_logo_ll, "field 'weixinLogoLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.weixinLoginOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.casual_look_logo_ll, "field 'casualLookLogoLl' and method 'casualLookLoginOnClick'");
    target.casualLookLogoLl = finder.castView(view, R.id.casual_look_logo_ll, "field 'casualLookLogoLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.casualLookLoginOnClick();
      }
    });
    // logoVideo is only bound as a field and gets no click handler.
    view = finder.findRequiredView(source, R.id.logo_video, "field 'logoVideo'");
    target.logoVideo = finder.castView(view, R.id.logo_video, "field 'logoVideo'");
  }

  @Override public void unbind(T target) {
    target.loginLogoTv = null;
    target.registLogoTv = null;
    target.weixinLogoLl = null;
    target.casualLookLogoLl = null;
    target.logoVideo = null;
  }
}

/*
 * Copies SettingActivity's eleven views into its fields on bind, and sets them back to null on
 * unbind. Each id is looked up with findRequiredView, so a layout missing any of them fails the
 * bind. castView checks each view against its field's type and puts the field's name in the error
 * text. SettingActivity calls ButterKnife.bind(this) in onCreate before touching any field, and
 * that call is what leads here.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SettingActivity$$ViewBinder<T extends com.renmeria.main.person.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity here. Lookups follow field order, and an exception on one id leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_information_ll, "field 'personalInformationLl'");
    target.personalInformationLl = finder.castView(view, R.id.personal_information_ll, "field 'personalInformationLl'");
    view = finder.findRequiredView(source, R.id.account_settings_ll, "field 'accountSettingsLl'");
    target.accountSettingsLl = finder.castView(view, R.id.account_settings_ll, "field 'accountSettingsLl'");
    view = finder.findRequiredView(source, R.id.comment_on_the_musicians_ll, "field 'commentOnTheMusiciansLl'");
    target.commentOnTheMusiciansLl = finder.castView(view, R.id.comment_on_the_musicians_ll, "field 'commentOnTheMusiciansLl'");
    view = finder.findRequiredView(source, R.id.about_us_ll, "field 'aboutUsLl'");
    target.aboutUsLl = finder.castView(view, R.id.about_us_ll, "field 'aboutUsLl'");
    view = finder.findRequiredView(source, R.id.clear_cache_ll, "field 'clearCacheLl'");
    target.clearCacheLl = finder.castView(view, R.id.clear_cache_ll, "field 'clearCacheLl'");
    view = finder.findRequiredView(source, R.id.clear_cache_tv, "field 'clearCacheTv'");
    target.clearCacheTv = finder.castView(view, R.id.clear_cache_tv, "field 'clearCacheTv'");
    view = finder.findRequiredView(source, R.id.exit_login_ll, "field 'exitLoginLl'");
    target.exitLoginLl = finder.castView(view, R.id.exit_login_ll, "field 'exitLoginLl'");
    view = finder.findRequiredView(source, R.id.slide_swit_ss, "field 'slideSwitSs'");
    // The view at slide_swit_ss must be a SlideSwitch, because onCreate calls setState and
    // setSlideListener on it.
    target.slideSwitSs = finder.castView(view, R.id.slide_swit_ss, "field 'slideSwitSs'");
    view = finder.findRequiredView(source, R.id.version_name_tv, "field 'versionNameTv'");
    target.versionNameTv = finder.castView(view, R.id.version_name_tv, "field 'versionNameTv'");
    view = finder.findRequiredView(source, R.id.version_code_tv, "field 'versionCodeTv'");
    target.versionCodeTv = finder.castView(view, R.id.version_code_tv, "field 'versionCodeTv'");
    view = finder.findRequiredView(source, R.id.version_ll, "field 'versionLl'");
    target.versionLl = finder.castView(view, R.id.version_ll, "field 'versionLl'");
  }

  /**
   * Nothing in SettingActivity checks these fields for null, so no activity method that uses them
   * may run after unbind.
   */
  @Override public void unbind(T target) {
    target.personalInformationLl = null;
    target.accountSettingsLl = null;
    target.commentOnTheMusiciansLl = null;
    target.aboutUsLl = null;
    target.clearCacheLl = null;
    target.clearCacheTv = null;
    target.exitLoginLl = null;
    target.slideSwitSs = null;
    target.versionNameTv = null;
    target.versionCodeTv = null;
    target.versionLl = null;
  }
}

/*
 * Binds the personal-information screen's views into the activity's fields and wires up its
 * clicks. bind looks up each required view by id in source, casts it to the field's type and
 * stores it. The head image, sex, birthday, region and completion views also get a
 * DebouncingOnClickListener that calls the activity method of the same name. The nickname and
 * signature inputs and the tag cloud are bound without listeners. unbind clears the eight fields
 * so the target no longer holds the views.
 */
package com.renmeria.main.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;

import me.next.tagview.TagCloudView;

public class RegisterPersonalInformationActivity$$ViewBinder<T extends RegisterPersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the view that the next setOnClickListener call attaches to. It is reassigned for each
    // clickable view, so each lookup must come right before its listener.
    View view;
    // The description names both the field and the method. It is the text used in the failure
    // message when no view has this id.
    view = (View) finder.findRequiredView(source, R.id.head_image_civ, "field 'headImageCiv' and method 'headImageCiv'");
    target.headImageCiv = (CircleImageView) finder.castView(view, R.id.head_image_civ, "field 'headImageCiv'");
    // Debouncing keeps a quick double tap from calling headImageCiv twice, which would run the
    // permission check or open the photo dialog again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.headImageCiv();
      }
    });
    // The nickname input gets no listener; it is only read when registration completes.
    target.nicknameEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.nickname_et, "field 'nicknameEt'"), R.id.nickname_et, "field 'nicknameEt'");
    view = (View) finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'sexTv'");
    target.sexTv = (TextView) finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sexTv();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv' and method 'birthdayTv'");
    target.birthdayTv = (TextView) finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.birthdayTv();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.region_tv, "field 'regionTv' and method 'regionTv'");
    target.regionTv = (TextView) finder.castView(view, R.id.region_tv, "field 'regionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.regionTv();
      }
    });
    target.personalSignatureEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.personal_signature_et, "field 'personalSignatureEt'"), R.id.personal_signature_et, "field 'personalSignatureEt'");
    view = (View) finder.findRequiredView(source, R.id.registration_completed_tv, "field 'registrationCompletedTv' and method 'registrationCompletedTv'");
    target.registrationCompletedTv = (TextView) finder.castView(view, R.id.registration_completed_tv, "field 'registrationCompletedTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.registrationCompletedTv();
      }
    });
    // The tag cloud is bound last and gets no listener here; the activity sets its tag click
    // listener itself in initTagCloud.
    target.myLabelTcv = (TagCloudView) finder.castView((View) finder.findRequiredView(source, R.id.my_label_tcv, "field 'myLabelTcv'"), R.id.my_label_tcv, "field 'myLabelTcv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, but the click listeners
    // attached in bind stay on the views.
    target.headImageCiv = null;
    target.nicknameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.regionTv = null;
    target.personalSignatureEt = null;
    target.registrationCompletedTv = null;
    target.myLabelTcv = null;
  }
}

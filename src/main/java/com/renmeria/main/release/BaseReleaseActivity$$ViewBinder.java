/*
 * Copies the views of the release layout into the fields of a BaseReleaseActivity and routes
 * clicks on three of them to its click methods. unbind nulls the same fields. bind can only
 * succeed once the layout is in place, because ButterKnife's findRequiredView throws when a view
 * with the given id is missing. Its message then uses the description string.
 */
package com.renmeria.main.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class BaseReleaseActivity$$ViewBinder<T extends BaseReleaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.relatedMusicalNameTv = finder.castView((View) finder.findRequiredView(source, R.id.related_musical_name_tv, "field 'relatedMusicalNameTv'"), R.id.related_musical_name_tv, "field 'relatedMusicalNameTv'");
        target.relationMainLl = finder.castView((View) finder.findRequiredView(source, R.id.relation_main_ll, "field 'relationMainLl'"), R.id.relation_main_ll, "field 'relationMainLl'");
        target.releaseEditEt = finder.castView((View) finder.findRequiredView(source, R.id.release_edit_et, "field 'releaseEditEt'"), R.id.release_edit_et, "field 'releaseEditEt'");
        View view;
        // The view is kept in a local so that one lookup fills the field and also receives the
        // click listener. The description string names both, so a missing view is reported for
        // each.
        view = (View) finder.findRequiredView(source, R.id.release_location_ll, "field 'releaseLocationLl' and method 'releaseLocationLl'");
        target.releaseLocationLl = finder.castView(view, R.id.release_location_ll, "field 'releaseLocationLl'");
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the main
        // thread has handled the first one. This keeps a double tap from opening the location
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.releaseLocationLl();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.release_topic_ll, "field 'releaseTopicLl' and method 'releaseTopicLl'");
        target.releaseTopicLl = finder.castView(view, R.id.release_topic_ll, "field 'releaseTopicLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.releaseTopicLl();
            }
        });
        target.relatedMusicalLl = finder.castView((View) finder.findRequiredView(source, R.id.related_musical_ll, "field 'relatedMusicalLl'"), R.id.related_musical_ll, "field 'relatedMusicalLl'");
        target.locationTv = finder.castView((View) finder.findRequiredView(source, R.id.location_tv, "field 'locationTv'"), R.id.location_tv, "field 'locationTv'");
        view = (View) finder.findRequiredView(source, R.id.location_deleter_iv, "field 'locationDeleterIv' and method 'locationDeleterIv'");
        target.locationDeleterIv = finder.castView(view, R.id.location_deleter_iv, "field 'locationDeleterIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.locationDeleterIv();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the eight fields that bind set, so the activity no longer holds the views. The
        // click listeners stay attached to the views themselves.
        target.relatedMusicalNameTv = null;
        target.relationMainLl = null;
        target.releaseEditEt = null;
        target.releaseLocationLl = null;
        target.releaseTopicLl = null;
        target.relatedMusicalLl = null;
        target.locationTv = null;
        target.locationDeleterIv = null;
    }
}

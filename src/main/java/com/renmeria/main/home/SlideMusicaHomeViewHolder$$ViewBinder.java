/*
 * Copies the row container and the horizontal list of the musical slide layout into a
 * SlideMusicaHomeViewHolder, and nulls both on unbind.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SlideMusicaHomeViewHolder$$ViewBinder<T extends SlideMusicaHomeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, and a missing one fails with the quoted field description.
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
        view = finder.findRequiredView(source, R.id.recyclerview_rv, "field 'recyclerviewRv'");
        target.recyclerviewRv = finder.castView(view, R.id.recyclerview_rv, "field 'recyclerviewRv'");
    }

    /**
     * Clears exactly the two fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.mainLl = null;
        target.recyclerviewRv = null;
    }
}

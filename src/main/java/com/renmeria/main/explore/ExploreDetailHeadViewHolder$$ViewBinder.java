/*
 * When bind runs, the required main_ll view from the source is placed in the holder's mainLl
 * field; unbind sets that field back to null.
 */
package com.renmeria.main.explore;

import butterknife.ButterKnife;

import com.renmeria.R;

public class ExploreDetailHeadViewHolder$$ViewBinder<T extends ExploreDetailHeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mainLl = finder.castView(finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");

    }

    @Override
    public void unbind(T target) {
        target.mainLl = null;
    }
}

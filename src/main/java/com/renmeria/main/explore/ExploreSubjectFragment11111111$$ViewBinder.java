/*
 * Fills the four annotated view fields of an ExploreSubjectFragment11111111 through ButterKnife.
 * bind finds each view by its id in source and casts it to the field's type, and unbind sets all
 * four back to null.
 */
package com.renmeria.main.explore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class ExploreSubjectFragment11111111$$ViewBinder<T extends ExploreSubjectFragment11111111> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error naming the quoted field when the id is absent from
        // source. castView raises one when the found view is of a different class, so a layout
        // change must keep these ids and types.
        target.pullTorefreshrecyclerView = ((PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'"), R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'"));
        target.loginDescribeTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_describe_tv, "field 'loginDescribeTv'"), R.id.login_describe_tv, "field 'loginDescribeTv'"));
        target.loginTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'"), R.id.login_tv, "field 'loginTv'"));
        target.noLoginLl = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_login_ll, "field 'noLoginLl'"), R.id.no_login_ll, "field 'noLoginLl'"));
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls every field, which is why initList checks pullTorefreshrecyclerView before
        // using it.
        target.pullTorefreshrecyclerView = null;
        target.loginDescribeTv = null;
        target.loginTv = null;
        target.noLoginLl = null;
    }
}

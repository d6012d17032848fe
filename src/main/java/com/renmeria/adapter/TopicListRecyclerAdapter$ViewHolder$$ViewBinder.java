/*
 * Fills the three ButterKnife fields of TopicListRecyclerAdapter.ViewHolder by resource id, and
 * unbind nulls them again. findRequiredView throws when an id is missing from the row layout, and
 * castView casts each view to its field's type, so a layout whose views don't match these types
 * fails at bind time.
 */
package com.renmeria.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;

public class TopicListRecyclerAdapter$ViewHolder$$ViewBinder<T extends TopicListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
        target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.new_topic_tv, "field 'newTopicTv'");
        target.newTopicTv = finder.castView(view, R.id.new_topic_tv, "field 'newTopicTv'");
    }

    @Override
    public void unbind(T target) {
        target.itemLl = null;
        target.nameTv = null;
        target.newTopicTv = null;
    }
}

/*
 * Fills the four ButterKnife fields of TopicHotListRecyclerAdapter.ViewHolder by resource id and
 * clears them again. bind looks each view up in source with findRequiredView, which throws if the
 * id is missing from the layout. castView then casts the view to the field's declared type. unbind
 * sets every field back to null, so the holder no longer references those views.
 */
package com.renmeria.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;

public class TopicHotListRecyclerAdapter$ViewHolder$$ViewBinder<T extends TopicHotListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
        target.headBg = finder.castView(view, R.id.head_bg, "field 'headBg'");
        view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
        target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
        view = finder.findRequiredView(source, R.id.topic_name_tv, "field 'topicNameTv'");
        target.topicNameTv = finder.castView(view, R.id.topic_name_tv, "field 'topicNameTv'");
        view = finder.findRequiredView(source, R.id.main_rl, "field 'mainRl'");
        target.mainRl = finder.castView(view, R.id.main_rl, "field 'mainRl'");
    }

    @Override
    public void unbind(T target) {
        target.headBg = null;
        target.countTv = null;
        target.topicNameTv = null;
        target.mainRl = null;
    }
}

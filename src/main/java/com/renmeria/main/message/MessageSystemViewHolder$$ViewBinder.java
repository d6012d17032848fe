/*
 * Fills and clears the twelve view fields of a MessageSystemViewHolder for the ButterKnife
 * library. bind looks up each view by resource id inside the given source and casts it to the
 * field's type. unbind sets the same twelve fields back to null. MessageSystemViewHolder's
 * constructor calls ButterKnife.bind, so the row layout must contain every id listed here.
 */
package com.renmeria.main.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;

public class MessageSystemViewHolder$$ViewBinder<T extends MessageSystemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line finds the required view by id under source, then casts it to the field's type. The
     * quoted text names the field in the error ButterKnife raises when the view is missing or has
     * another type. The order of the lookups does not change the result.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.headCiv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'"), R.id.head_civ, "field 'headCiv'");
        target.headVIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'"), R.id.head_v_iv, "field 'headVIv'");
        target.headImageRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'"), R.id.head_image_root, "field 'headImageRoot'");
        target.subjectDetailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subject_detail_tv, "field 'subjectDetailTv'"), R.id.subject_detail_tv, "field 'subjectDetailTv'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        target.replyImageIv = (MyImageView) finder.castView((View) finder.findRequiredView(source, R.id.reply_image_iv, "field 'replyImageIv'"), R.id.reply_image_iv, "field 'replyImageIv'");
        target.replyTextTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reply_text_tv, "field 'replyTextTv'"), R.id.reply_text_tv, "field 'replyTextTv'");
        target.replyObjectFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.reply_object_fl, "field 'replyObjectFl'"), R.id.reply_object_fl, "field 'replyObjectFl'");
        target.systemMessageLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.system_message_ll, "field 'systemMessageLl'"), R.id.system_message_ll, "field 'systemMessageLl'");
        target.followTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'"), R.id.follow_tv, "field 'followTv'");
        target.mainLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
        target.selsect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.selsect, "field 'selsect'"), R.id.selsect, "field 'selsect'");
    }

    /**
     * Clears exactly the twelve fields that bind set, so the holder keeps no view references.
     * After this, any read of these fields sees null, which is the case the null checks in
     * bindLongClick cover.
     */
    @Override public void unbind(T target) {
        target.headCiv = null;
        target.headVIv = null;
        target.headImageRoot = null;
        target.subjectDetailTv = null;
        target.timeTv = null;
        target.replyImageIv = null;
        target.replyTextTv = null;
        target.replyObjectFl = null;
        target.systemMessageLl = null;
        target.followTv = null;
        target.mainLl = null;
        target.selsect = null;
    }
}

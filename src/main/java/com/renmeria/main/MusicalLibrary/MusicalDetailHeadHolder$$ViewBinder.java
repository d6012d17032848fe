/*
 * Connects the views of the inflated head layout to the fields of a MusicalDetailHeadHolder and
 * releases them again. bind looks up each required id in the source and stores it on the target,
 * cast to the field's declared type. unbind clears every one of those fields to null. bind has to
 * run before the holder touches any of these fields, and after unbind the views can no longer be
 * reached through them.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * The type parameter lets the same binder serve MusicalDetailHeadHolder and any subclass, since it
 * only writes fields declared there.
 */
public class MusicalDetailHeadHolder$$ViewBinder<T extends MusicalDetailHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found View to the field's own type (MyImageView, TextView,
        // RelativeLayout and so on). A view of an incompatible type in the layout makes it throw,
        // with the same description in the message.
        view = finder.findRequiredView(source, R.id.show_image_iv, "field 'showImageIv'");
        target.showImageIv = finder.castView(view, R.id.show_image_iv, "field 'showImageIv'");
        view = finder.findRequiredView(source, R.id.shoew_iamge_number_tv, "field 'shoewIamgeNumberTv'");
        target.shoewIamgeNumberTv = finder.castView(view, R.id.shoew_iamge_number_tv, "field 'shoewIamgeNumberTv'");
        view = finder.findRequiredView(source, R.id.shoew_iamge_rl, "field 'shoewIamgeRl'");
        target.shoewIamgeRl = finder.castView(view, R.id.shoew_iamge_rl, "field 'shoewIamgeRl'");
        view = finder.findRequiredView(source, R.id.fender_name_tv, "field 'fenderNameTv'");
        target.fenderNameTv = finder.castView(view, R.id.fender_name_tv, "field 'fenderNameTv'");
        view = finder.findRequiredView(source, R.id.fender_describe_tv, "field 'fenderDescribeTv'");
        target.fenderDescribeTv = finder.castView(view, R.id.fender_describe_tv, "field 'fenderDescribeTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
        target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
        view = finder.findRequiredView(source, R.id.version_change_ll, "field 'versionChangeLl'");
        target.versionChangeLl = finder.castView(view, R.id.version_change_ll, "field 'versionChangeLl'");
        view = finder.findRequiredView(source, R.id.show_all_specifications_iv, "field 'showAllSpecificationsIv'");
        target.showAllSpecificationsIv = finder.castView(view, R.id.show_all_specifications_iv, "field 'showAllSpecificationsIv'");
        view = finder.findRequiredView(source, R.id.specifications_nsrv, "field 'specificationsNsrv'");
        target.specificationsNsrv = finder.castView(view, R.id.specifications_nsrv, "field 'specificationsNsrv'");
        view = finder.findRequiredView(source, R.id.comment_number_tv, "field 'commentNumberTv'");
        target.commentNumberTv = finder.castView(view, R.id.comment_number_tv, "field 'commentNumberTv'");
        view = finder.findRequiredView(source, R.id.show_all_comment_iv, "field 'showAllCommentIv'");
        target.showAllCommentIv = finder.castView(view, R.id.show_all_comment_iv, "field 'showAllCommentIv'");
        view = finder.findRequiredView(source, R.id.comment_nsrv, "field 'commentNsrv'");
        target.commentNsrv = finder.castView(view, R.id.comment_nsrv, "field 'commentNsrv'");
        view = finder.findRequiredView(source, R.id.barnd_name_tv, "field 'barndNameTv'");
        target.barndNameTv = finder.castView(view, R.id.barnd_name_tv, "field 'barndNameTv'");
        view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentLl'");
        target.commentLl = finder.castView(view, R.id.comment_ll, "field 'commentLl'");
        view = finder.findRequiredView(source, R.id.enmpty_v, "field 'enmptyV'");
        // This field is declared as a plain View, so the found view is stored directly without
        // castView.
        target.enmptyV = view;
        view = finder.findRequiredView(source, R.id.specifications_main_ll, "field 'specificationsMainLl'");
        target.specificationsMainLl = finder.castView(view, R.id.specifications_main_ll, "field 'specificationsMainLl'");
    }

    @Override 
    public void unbind(T target) {
        target.showImageIv = null;
        target.shoewIamgeNumberTv = null;
        target.shoewIamgeRl = null;
        target.fenderNameTv = null;
        target.fenderDescribeTv = null;
        target.priceTv = null;
        target.versionTv = null;
        target.versionChangeLl = null;
        target.showAllSpecificationsIv = null;
        target.specificationsNsrv = null;
        target.commentNumberTv = null;
        target.showAllCommentIv = null;
        target.commentNsrv = null;
        target.barndNameTv = null;
        target.commentLl = null;
        target.enmptyV = null;
        target.specificationsMainLl = null;
    }
}

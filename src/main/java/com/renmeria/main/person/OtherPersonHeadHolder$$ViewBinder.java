/*
 * Copies sixteen views from an inflated layout into the package-visible fields of an
 * OtherPersonHeadHolder, and clears them again. bind runs when the holder's constructor calls
 * ButterKnife.bind, before any field is used. It looks up each view by resource id and casts it to
 * the field's declared type. unbind sets the same sixteen fields to null.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * The type bound T lets this binder also fill subclasses of OtherPersonHeadHolder, since every
 * field it writes is declared there.
 */
public class OtherPersonHeadHolder$$ViewBinder<T extends OtherPersonHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.headBgIv = finder.castView((View) finder.findRequiredView(source, R.id.head_bg_iv, "field 'headBgIv'"), R.id.head_bg_iv, "field 'headBgIv'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.certificationNameTv = finder.castView((View) finder.findRequiredView(source, R.id.certification_name_tv, "field 'certificationNameTv'"), R.id.certification_name_tv, "field 'certificationNameTv'");
        target.attentionNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.attention_number_tv, "field 'attentionNumberTv'"), R.id.attention_number_tv, "field 'attentionNumberTv'");
        target.attentionLl = finder.castView((View) finder.findRequiredView(source, R.id.attention_ll, "field 'attentionLl'"), R.id.attention_ll, "field 'attentionLl'");
        target.fansNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.fans_number_tv, "field 'fansNumberTv'"), R.id.fans_number_tv, "field 'fansNumberTv'");
        target.fansLl = finder.castView((View) finder.findRequiredView(source, R.id.fans_ll, "field 'fansLl'"), R.id.fans_ll, "field 'fansLl'");
        target.attentionTv = finder.castView((View) finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'"), R.id.attention_tv, "field 'attentionTv'");
        target.releaseTypeNameTv = finder.castView((View) finder.findRequiredView(source, R.id.release_type_name_tv, "field 'releaseTypeNameTv'"), R.id.release_type_name_tv, "field 'releaseTypeNameTv'");
        target.selectTypeLl = finder.castView((View) finder.findRequiredView(source, R.id.select_type_ll, "field 'selectTypeLl'"), R.id.select_type_ll, "field 'selectTypeLl'");
        target.selectTv = finder.castView((View) finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'"), R.id.select_tv, "field 'selectTv'");
        target.certificationTv = finder.castView((View) finder.findRequiredView(source, R.id.certification_tv, "field 'certificationTv'"), R.id.certification_tv, "field 'certificationTv'");
        // emptyViewLl is bound as required, so it is non-null after bind. The null checks in
        // showEmptyView and hideEmptyView only take effect once unbind has run.
        target.emptyViewLl = finder.castView((View) finder.findRequiredView(source, R.id.empty_view_ll, "field 'emptyViewLl'"), R.id.empty_view_ll, "field 'emptyViewLl'");
        target.mainLl = finder.castView((View) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
        target.headImageRoot = finder.castView((View) finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'"), R.id.head_image_root, "field 'headImageRoot'");
        target.sexIv = finder.castView((View) finder.findRequiredView(source, R.id.sex_iv, "field 'sexIv'"), R.id.sex_iv, "field 'sexIv'");


    }

    /**
     * Nulls every bound field. After this, showEmptyView and hideEmptyView see emptyViewLl as null and
     * do nothing. The other methods still dereference these fields, so they must not run after
     * unbind.
     */
    @Override
    public void unbind(T target) {
        target.headBgIv = null;
        target.nameTv = null;
        target.certificationNameTv = null;
        target.attentionNumberTv = null;
        target.attentionLl = null;
        target.fansNumberTv = null;
        target.fansLl = null;
        target.attentionTv = null;
        target.releaseTypeNameTv = null;
        target.selectTypeLl = null;
        target.selectTv = null;
        target.certificationTv = null;
        target.emptyViewLl = null;
        target.mainLl = null;
        target.headImageRoot = null;
        target.sexIv = null;


    }
}

/*
 * Copies the views of a PersonHeadHolder's layout into its fields, and sets them back to null on
 * unbind. ButterKnife.bind, called from the PersonHeadHolder constructor, leads to bind. bind
 * looks up each id in source with findRequiredView, then casts the view to the field's declared
 * type with castView. Both calls get a description naming the field, which goes into the error
 * they raise. unbind reverses this for the same 29 fields. bind must run before any holder method
 * touches a field, because the holder reads every field except emptyViewLl without a null check.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * T may be PersonHeadHolder or any subclass. Every field assigned here must stay reachable from
 * this package, so none of them can become private.
 */
public class PersonHeadHolder$$ViewBinder<T extends com.renmeria.main.person.PersonHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view the holder was bound to, and the Finder decides how ids are looked up in
   * it. Lookups run in field declaration order, and the first failing id ends the whole bind with
   * an exception, so the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view: if the layout has no head_bg_iv, the call fails instead of returning null.
    // A layout change that drops an id therefore shows up here, when the holder is constructed.
    view = finder.findRequiredView(source, R.id.head_bg_iv, "field 'headBgIv'");
    // castView returns the view typed as the field's type, MyImageView here. A layout view of
    // another class fails at this point rather than on first use.
    target.headBgIv = finder.castView(view, R.id.head_bg_iv, "field 'headBgIv'");
    view = finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'");
    target.headCiv = finder.castView(view, R.id.head_civ, "field 'headCiv'");
    view = finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'");
    target.headVIv = finder.castView(view, R.id.head_v_iv, "field 'headVIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sex_iv, "field 'sexIv'");
    target.sexIv = finder.castView(view, R.id.sex_iv, "field 'sexIv'");
    view = finder.findRequiredView(source, R.id.certification_name_tv, "field 'certificationNameTv'");
    target.certificationNameTv = finder.castView(view, R.id.certification_name_tv, "field 'certificationNameTv'");
    view = finder.findRequiredView(source, R.id.certification_ll, "field 'certificationLl'");
    target.certificationLl = finder.castView(view, R.id.certification_ll, "field 'certificationLl'");
    view = finder.findRequiredView(source, R.id.attention_number_tv, "field 'attentionNumberTv'");
    target.attentionNumberTv = finder.castView(view, R.id.attention_number_tv, "field 'attentionNumberTv'");
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'attentionLl'");
    target.attentionLl = finder.castView(view, R.id.attention_ll, "field 'attentionLl'");
    view = finder.findRequiredView(source, R.id.fans_number_tv, "field 'fansNumberTv'");
    target.fansNumberTv = finder.castView(view, R.id.fans_number_tv, "field 'fansNumberTv'");
    view = finder.findRequiredView(source, R.id.fans_ll, "field 'fansLl'");
    target.fansLl = finder.castView(view, R.id.fans_ll, "field 'fansLl'");
    view = finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention_tv, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.release_tv, "field 'releaseTv'");
    target.releaseTv = finder.castView(view, R.id.release_tv, "field 'releaseTv'");
    view = finder.findRequiredView(source, R.id.collection_tv, "field 'collectionTv'");
    target.collectionTv = finder.castView(view, R.id.collection_tv, "field 'collectionTv'");
    view = finder.findRequiredView(source, R.id.explore_tv, "field 'exploreTv'");
    target.exploreTv = finder.castView(view, R.id.explore_tv, "field 'exploreTv'");
    view = finder.findRequiredView(source, R.id.explore_v, "field 'exploreV'");
    // exploreV is declared as plain View, so the found view is assigned without castView and any
    // view class in the layout is accepted.
    target.exploreV = view;
    view = finder.findRequiredView(source, R.id.explore_ll, "field 'exploreLl'");
    target.exploreLl = finder.castView(view, R.id.explore_ll, "field 'exploreLl'");
    view = finder.findRequiredView(source, R.id.musical_tv, "field 'musicalTv'");
    target.musicalTv = finder.castView(view, R.id.musical_tv, "field 'musicalTv'");
    view = finder.findRequiredView(source, R.id.musical_v, "field 'musicalV'");
    // As with exploreV, there is no cast, so musicalV accepts any view class.
    target.musicalV = view;
    view = finder.findRequiredView(source, R.id.musical_ll, "field 'musicalLl'");
    target.musicalLl = finder.castView(view, R.id.musical_ll, "field 'musicalLl'");
    view = finder.findRequiredView(source, R.id.collection_two_ll, "field 'collectionTwoLl'");
    target.collectionTwoLl = finder.castView(view, R.id.collection_two_ll, "field 'collectionTwoLl'");
    view = finder.findRequiredView(source, R.id.certification_tv, "field 'certificationTv'");
    target.certificationTv = finder.castView(view, R.id.certification_tv, "field 'certificationTv'");
    // emptyViewLl is required like the rest, so while bound it is never null. The null checks in
    // showEmptyView and hideEmptyView only take effect after unbind.
    view = finder.findRequiredView(source, R.id.empty_view_ll, "field 'emptyViewLl'");
    target.emptyViewLl = finder.castView(view, R.id.empty_view_ll, "field 'emptyViewLl'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
    target.headImageRoot = finder.castView(view, R.id.head_image_root, "field 'headImageRoot'");
    view = finder.findRequiredView(source, R.id.release_type_name_tv, "field 'releaseTypeNameTv'");
    target.releaseTypeNameTv = finder.castView(view, R.id.release_type_name_tv, "field 'releaseTypeNameTv'");
    view = finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'");
    target.selectTv = finder.castView(view, R.id.select_tv, "field 'selectTv'");
    view = finder.findRequiredView(source, R.id.select_type_ll, "field 'selectTypeLl'");
    target.selectTypeLl = finder.castView(view, R.id.select_type_ll, "field 'selectTypeLl'");
    view = finder.findRequiredView(source, R.id.person_select_ll, "field 'personSelectLl'");
    target.personSelectLl = finder.castView(view, R.id.person_select_ll, "field 'personSelectLl'");
  }

  /**
   * Nulls every field so the holder no longer references the views. After this, every holder
   * method except showEmptyView and hideEmptyView dereferences a null field.
   */
  @Override public void unbind(T target) {
    target.headBgIv = null;
    target.headCiv = null;
    target.headVIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.certificationNameTv = null;
    target.certificationLl = null;
    target.attentionNumberTv = null;
    target.attentionLl = null;
    target.fansNumberTv = null;
    target.fansLl = null;
    target.attentionTv = null;
    target.releaseTv = null;
    target.collectionTv = null;
    target.exploreTv = null;
    target.exploreV = null;
    target.exploreLl = null;
    target.musicalTv = null;
    target.musicalV = null;
    target.musicalLl = null;
    target.collectionTwoLl = null;
    target.certificationTv = null;
    target.emptyViewLl = null;
    target.mainLl = null;
    target.headImageRoot = null;
    target.releaseTypeNameTv = null;
    target.selectTv = null;
    target.selectTypeLl = null;
    target.personSelectLl = null;
  }
}

/*
 * Connects MusicalLibraryFragment111's view fields to the views of its inflated layout, and
 * disconnects them again. bind runs when the fragment calls ButterKnife.bind(this, rootView) in
 * onCreateView. For each field it finds the view with the matching R.id inside source, casts it to
 * the field's type and stores it on the target. unbind runs from ButterKnife.unbind(this) in
 * onDestroyView and sets the same 31 fields back to null. Both methods must stay in step with the
 * fragment's @Bind annotations: each id and field named here has to exist there with the same
 * type.
 */
package com.renmeria.main.MusicalLibrary;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.NoScrollExpandableListView;

/**
 * T is the fragment or a subclass. The fields are assigned directly from this class, so they have
 * to keep package access in the fragment rather than become private.
 */
public class MusicalLibraryFragment111$$ViewBinder<T extends com.renmeria.main.MusicalLibrary.MusicalLibraryFragment111> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView throws, naming the field text such as field
     * 'guitarLl', when source has no view with that id. A layout that lacks any one of these ids
     * therefore stops binding at that line, and the fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line first finds the view, then casts it to the declared field type. castView gets
        // the same id and field text again, so an error it raises names the same field.
        target.leftToolbarLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'"), R.id.left_toolbar_ll, "field 'leftToolbarLl'");
        target.centerToolbarTv = finder.castView((TextView)finder.findRequiredView(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'"), R.id.center_toolbar_tv, "field 'centerToolbarTv'");
        target.centerToolbarLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'"), R.id.center_toolbar_ll, "field 'centerToolbarLl'");
        target.rightToolbarIv = finder.castView((ImageView)finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'"), R.id.right_toolbar_iv, "field 'rightToolbarIv'");
        target.rightToolbarTv = finder.castView((TextView)finder.findRequiredView(source, R.id.right_toolbar_tv, "field 'rightToolbarTv'"), R.id.right_toolbar_tv, "field 'rightToolbarTv'");
        target.rightToolbarLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'"), R.id.right_toolbar_ll, "field 'rightToolbarLl'");
        // These eight category entries line up one to one with the indexes 0 to 7 that
        // entryClickListener passes to openCategory.
        target.guitarLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.guitar_ll, "field 'guitarLl'"), R.id.guitar_ll, "field 'guitarLl'");
        target.electricpianoLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.electricpiano_ll, "field 'electricpianoLl'"), R.id.electricpiano_ll, "field 'electricpianoLl'");
        target.drumLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.drum_ll, "field 'drumLl'"), R.id.drum_ll, "field 'drumLl'");
        target.effectorLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.effector_ll, "field 'effectorLl'"), R.id.effector_ll, "field 'effectorLl'");
        target.synthesizerLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.synthesizer_ll, "field 'synthesizerLl'"), R.id.synthesizer_ll, "field 'synthesizerLl'");
        target.bethLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.beth_ll, "field 'bethLl'"), R.id.beth_ll, "field 'bethLl'");
        target.keyboardLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.keyboard_ll, "field 'keyboardLl'"), R.id.keyboard_ll, "field 'keyboardLl'");
        target.soundboxLl = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.soundbox_ll, "field 'soundboxLl'"), R.id.soundbox_ll, "field 'soundboxLl'");
        // bindHotBrands fills the eight brand images, hot_brand_1 to hot_brand_8, with the images
        // of recommendBrands entries 0 to 7 in that order.
        target.hotBrand1 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_1, "field 'hotBrand1'"), R.id.hot_brand_1, "field 'hotBrand1'");
        target.hotBrand2 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_2, "field 'hotBrand2'"), R.id.hot_brand_2, "field 'hotBrand2'");
        target.hotBrand3 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_3, "field 'hotBrand3'"), R.id.hot_brand_3, "field 'hotBrand3'");
        target.hotBrand4 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_4, "field 'hotBrand4'"), R.id.hot_brand_4, "field 'hotBrand4'");
        target.hotBrand5 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_5, "field 'hotBrand5'"), R.id.hot_brand_5, "field 'hotBrand5'");
        target.hotBrand6 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_6, "field 'hotBrand6'"), R.id.hot_brand_6, "field 'hotBrand6'");
        target.hotBrand7 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_7, "field 'hotBrand7'"), R.id.hot_brand_7, "field 'hotBrand7'");
        target.hotBrand8 = finder.castView((ImageView)finder.findRequiredView(source, R.id.hot_brand_8, "field 'hotBrand8'"), R.id.hot_brand_8, "field 'hotBrand8'");
        // The expandable brand list uses the custom NoScrollExpandableListView type, so the cast
        // here must match that class and not the plain ExpandableListView.
        target.prefixbrandslistNselv = finder.castView((NoScrollExpandableListView)finder.findRequiredView(source, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'"), R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'");
        // The click listener goes on these tile containers, not on the images above.
        // entryClickListener maps hot_brand_ll_1 through hot_brand_ll_8 to recommendBrands
        // positions 0 to 7.
        target.hotBrandLl1 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_1, "field 'hotBrandLl1'"), R.id.hot_brand_ll_1, "field 'hotBrandLl1'");
        target.hotBrandLl2 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_2, "field 'hotBrandLl2'"), R.id.hot_brand_ll_2, "field 'hotBrandLl2'");
        target.hotBrandLl3 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_3, "field 'hotBrandLl3'"), R.id.hot_brand_ll_3, "field 'hotBrandLl3'");
        target.hotBrandLl4 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_4, "field 'hotBrandLl4'"), R.id.hot_brand_ll_4, "field 'hotBrandLl4'");
        target.hotBrandLl5 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_5, "field 'hotBrandLl5'"), R.id.hot_brand_ll_5, "field 'hotBrandLl5'");
        target.hotBrandLl6 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_6, "field 'hotBrandLl6'"), R.id.hot_brand_ll_6, "field 'hotBrandLl6'");
        target.hotBrandLl7 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_7, "field 'hotBrandLl7'"), R.id.hot_brand_ll_7, "field 'hotBrandLl7'");
        target.hotBrandLl8 = finder.castView((LinearLayout)finder.findRequiredView(source, R.id.hot_brand_ll_8, "field 'hotBrandLl8'"), R.id.hot_brand_ll_8, "field 'hotBrandLl8'");
    }

    /**
     * Clears every field that bind set, so the fragment holds no references into a view tree that
     * has been torn down. Until the next bind, any fragment code that touches one of these fields
     * gets a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.leftToolbarLl = null;
        target.centerToolbarTv = null;
        target.centerToolbarLl = null;
        target.rightToolbarIv = null;
        target.rightToolbarTv = null;
        target.rightToolbarLl = null;
        target.guitarLl = null;
        target.electricpianoLl = null;
        target.drumLl = null;
        target.effectorLl = null;
        target.synthesizerLl = null;
        target.bethLl = null;
        target.keyboardLl = null;
        target.soundboxLl = null;
        // The hot-brand images and tile containers are cleared separately, matching their separate
        // assignments in bind.
        target.hotBrand1 = null;
        target.hotBrand2 = null;
        target.hotBrand3 = null;
        target.hotBrand4 = null;
        target.hotBrand5 = null;
        target.hotBrand6 = null;
        target.hotBrand7 = null;
        target.hotBrand8 = null;
        target.prefixbrandslistNselv = null;
        target.hotBrandLl1 = null;
        target.hotBrandLl2 = null;
        target.hotBrandLl3 = null;
        target.hotBrandLl4 = null;
        target.hotBrandLl5 = null;
        target.hotBrandLl6 = null;
        target.hotBrandLl7 = null;
        target.hotBrandLl8 = null;
    }
}

/*
 * Connects each annotated field of the head holder to its view in the inflated layout, and later
 * clears those references. bind looks up every id through the ButterKnife finder and casts the
 * view to the field's declared type. unbind sets the same twenty-four fields back to null. The
 * holder's constructor calls ButterKnife.bind, which reaches this binder, so every field is filled
 * before the holder loads images or attaches listeners.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * The type parameter T lets the same binder serve the holder or any subclass of it, because every
 * field is reached through target.
 */
public class MusicalLibraryHeadHolder$$ViewBinder<T extends MusicalLibraryHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder searches it. The quoted
   * description in each call is used only to build the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the found view only until castView assigns it
    // to its field.
    View view;
    // findRequiredView fails at once instead of returning null. A layout that lacks any of these
    // ids therefore fails during binding, before any click can reach a null field.
    view = finder.findRequiredView(source, R.id.guitar_ll, "field 'guitarLl'");
    // castView returns the view as the field's type. A layout that declares some other widget type
    // under this id raises an error naming 'guitarLl' instead of failing later.
    target.guitarLl = finder.castView(view, R.id.guitar_ll, "field 'guitarLl'");
    view = finder.findRequiredView(source, R.id.electricpiano_ll, "field 'electricpianoLl'");
    target.electricpianoLl = finder.castView(view, R.id.electricpiano_ll, "field 'electricpianoLl'");
    view = finder.findRequiredView(source, R.id.drum_ll, "field 'drumLl'");
    target.drumLl = finder.castView(view, R.id.drum_ll, "field 'drumLl'");
    view = finder.findRequiredView(source, R.id.effector_ll, "field 'effectorLl'");
    target.effectorLl = finder.castView(view, R.id.effector_ll, "field 'effectorLl'");
    view = finder.findRequiredView(source, R.id.synthesizer_ll, "field 'synthesizerLl'");
    target.synthesizerLl = finder.castView(view, R.id.synthesizer_ll, "field 'synthesizerLl'");
    view = finder.findRequiredView(source, R.id.beth_ll, "field 'bethLl'");
    target.bethLl = finder.castView(view, R.id.beth_ll, "field 'bethLl'");
    view = finder.findRequiredView(source, R.id.keyboard_ll, "field 'keyboardLl'");
    target.keyboardLl = finder.castView(view, R.id.keyboard_ll, "field 'keyboardLl'");
    view = finder.findRequiredView(source, R.id.soundbox_ll, "field 'soundboxLl'");
    target.soundboxLl = finder.castView(view, R.id.soundbox_ll, "field 'soundboxLl'");
    // The hot brand slots come in pairs: an image view that the constructor fills with the brand's
    // image, and the layout around it that receives the click.
    view = finder.findRequiredView(source, R.id.hot_brand_1, "field 'hotBrand1'");
    target.hotBrand1 = finder.castView(view, R.id.hot_brand_1, "field 'hotBrand1'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_1, "field 'hotBrandLl1'");
    target.hotBrandLl1 = finder.castView(view, R.id.hot_brand_ll_1, "field 'hotBrandLl1'");
    view = finder.findRequiredView(source, R.id.hot_brand_2, "field 'hotBrand2'");
    target.hotBrand2 = finder.castView(view, R.id.hot_brand_2, "field 'hotBrand2'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_2, "field 'hotBrandLl2'");
    target.hotBrandLl2 = finder.castView(view, R.id.hot_brand_ll_2, "field 'hotBrandLl2'");
    view = finder.findRequiredView(source, R.id.hot_brand_3, "field 'hotBrand3'");
    target.hotBrand3 = finder.castView(view, R.id.hot_brand_3, "field 'hotBrand3'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_3, "field 'hotBrandLl3'");
    target.hotBrandLl3 = finder.castView(view, R.id.hot_brand_ll_3, "field 'hotBrandLl3'");
    view = finder.findRequiredView(source, R.id.hot_brand_4, "field 'hotBrand4'");
    target.hotBrand4 = finder.castView(view, R.id.hot_brand_4, "field 'hotBrand4'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_4, "field 'hotBrandLl4'");
    target.hotBrandLl4 = finder.castView(view, R.id.hot_brand_ll_4, "field 'hotBrandLl4'");
    view = finder.findRequiredView(source, R.id.hot_brand_5, "field 'hotBrand5'");
    target.hotBrand5 = finder.castView(view, R.id.hot_brand_5, "field 'hotBrand5'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_5, "field 'hotBrandLl5'");
    target.hotBrandLl5 = finder.castView(view, R.id.hot_brand_ll_5, "field 'hotBrandLl5'");
    view = finder.findRequiredView(source, R.id.hot_brand_6, "field 'hotBrand6'");
    target.hotBrand6 = finder.castView(view, R.id.hot_brand_6, "field 'hotBrand6'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_6, "field 'hotBrandLl6'");
    target.hotBrandLl6 = finder.castView(view, R.id.hot_brand_ll_6, "field 'hotBrandLl6'");
    view = finder.findRequiredView(source, R.id.hot_brand_7, "field 'hotBrand7'");
    target.hotBrand7 = finder.castView(view, R.id.hot_brand_7, "field 'hotBrand7'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_7, "field 'hotBrandLl7'");
    target.hotBrandLl7 = finder.castView(view, R.id.hot_brand_ll_7, "field 'hotBrandLl7'");
    view = finder.findRequiredView(source, R.id.hot_brand_8, "field 'hotBrand8'");
    target.hotBrand8 = finder.castView(view, R.id.hot_brand_8, "field 'hotBrand8'");
    view = finder.findRequiredView(source, R.id.hot_brand_ll_8, "field 'hotBrandLl8'");
    target.hotBrandLl8 = finder.castView(view, R.id.hot_brand_ll_8, "field 'hotBrandLl8'");
  }

  /**
   * Clears every bound field so the holder no longer references the views. Any use of these fields
   * after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.guitarLl = null;
    target.electricpianoLl = null;
    target.drumLl = null;
    target.effectorLl = null;
    target.synthesizerLl = null;
    target.bethLl = null;
    target.keyboardLl = null;
    target.soundboxLl = null;
    // The brand fields are cleared in the same image-then-layout pairs in which they were bound.
    target.hotBrand1 = null;
    target.hotBrandLl1 = null;
    target.hotBrand2 = null;
    target.hotBrandLl2 = null;
    target.hotBrand3 = null;
    target.hotBrandLl3 = null;
    target.hotBrand4 = null;
    target.hotBrandLl4 = null;
    target.hotBrand5 = null;
    target.hotBrandLl5 = null;
    target.hotBrand6 = null;
    target.hotBrandLl6 = null;
    target.hotBrand7 = null;
    target.hotBrandLl7 = null;
    target.hotBrand8 = null;
    target.hotBrandLl8 = null;
  }
}

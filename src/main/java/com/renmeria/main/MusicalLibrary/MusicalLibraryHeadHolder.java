/*
 * Fills the header row of the musical library list with eight category entries and eight
 * recommended brand slots, and routes taps on them to other screens. The constructor binds the
 * views, loads one image for each of the first eight recommendBrands entries, and attaches one
 * shared listener to all sixteen clickable layouts. A brand tap opens the product list by that
 * brand's id. A category tap either starts the pitch tuner or finds a category id by comparing the
 * entry's string resource with each category's getNameCn, then opens the product list by that id.
 * Both lists are kept by reference and read again on every click, so later changes to them change
 * what a tap opens.
 */
package com.renmeria.main.MusicalLibrary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.main.pitch.PitchTunerActivity;
import com.renmeria.model.ConfigureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * All setup happens once in the constructor. No method here loads data for a different position
 * afterwards.
 */
public class MusicalLibraryHeadHolder extends RecyclerView.ViewHolder {
    /**
     * Needed as the context for starting the pitch tuner and the product list screens from the
     * click handlers.
     */
    private Activity activity;
    @Bind(R.id.guitar_ll)
    LinearLayout guitarLl;
    @Bind(R.id.electricpiano_ll)
    LinearLayout electricpianoLl;
    @Bind(R.id.drum_ll)
    LinearLayout drumLl;
    @Bind(R.id.effector_ll)
    LinearLayout effectorLl;
    @Bind(R.id.synthesizer_ll)
    LinearLayout synthesizerLl;
    @Bind(R.id.beth_ll)
    LinearLayout bethLl;
    @Bind(R.id.keyboard_ll)
    LinearLayout keyboardLl;
    @Bind(R.id.soundbox_ll)
    LinearLayout soundboxLl;

    @Bind(R.id.hot_brand_1)
    MyImageView hotBrand1;
    @Bind(R.id.hot_brand_ll_1)
    LinearLayout hotBrandLl1;
    @Bind(R.id.hot_brand_2)
    MyImageView hotBrand2;
    @Bind(R.id.hot_brand_ll_2)
    LinearLayout hotBrandLl2;
    @Bind(R.id.hot_brand_3)
    MyImageView hotBrand3;
    @Bind(R.id.hot_brand_ll_3)
    LinearLayout hotBrandLl3;
    @Bind(R.id.hot_brand_4)
    MyImageView hotBrand4;
    @Bind(R.id.hot_brand_ll_4)
    LinearLayout hotBrandLl4;
    @Bind(R.id.hot_brand_5)
    MyImageView hotBrand5;
    @Bind(R.id.hot_brand_ll_5)
    LinearLayout hotBrandLl5;
    @Bind(R.id.hot_brand_6)
    MyImageView hotBrand6;
    @Bind(R.id.hot_brand_ll_6)
    LinearLayout hotBrandLl6;
    @Bind(R.id.hot_brand_7)
    MyImageView hotBrand7;
    @Bind(R.id.hot_brand_ll_7)
    LinearLayout hotBrandLl7;
    @Bind(R.id.hot_brand_8)
    MyImageView hotBrand8;
    @Bind(R.id.hot_brand_ll_8)
    LinearLayout hotBrandLl8;
    /**
     * Scanned on every category click. It must not be null by then, or the for-each loop in
     * openCategory throws NullPointerException.
     */
    private List<ConfigureModel.ResultBean.CategoriesBean> categories;
    /**
     * The constructor replaces this empty list with the caller's list. Both the constructor and
     * the brand clicks read positions 0 to 7, so the list needs at least eight entries; otherwise
     * get throws IndexOutOfBoundsException.
     */
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands = new ArrayList<>();
    /**
     * One listener serves all sixteen views and dispatches on view id. Category entries pass their
     * position in categoryNames, so these numbers must follow that array'brandId order. The electric
     * piano, drum and effector entries open the pitch tuner instead of a category search.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            // Ids that no case lists fall through the switch and do nothing.
            switch (view.getId()) {
                case R.id.guitar_ll:
                    openCategory(0);
                    break;
                case R.id.electricpiano_ll:
                    IntentNavigator.startPitchTuner(MusicalLibraryHeadHolder.this.activity, PitchTunerActivity.TYPE_ELECTRIC_PIANO);
                    break;
                case R.id.drum_ll:
                    IntentNavigator.startPitchTuner(MusicalLibraryHeadHolder.this.activity, PitchTunerActivity.TYPE_DRUM);
                    break;
                case R.id.effector_ll:
                    IntentNavigator.startPitchTuner(MusicalLibraryHeadHolder.this.activity, PitchTunerActivity.TYPE_EFFECTOR);
                    break;
                case R.id.synthesizer_ll:
                    openCategory(4);
                    break;
                case R.id.beth_ll:
                    openCategory(5);
                    break;
                case R.id.keyboard_ll:
                    openCategory(6);
                    break;
                case R.id.soundbox_ll:
                    openCategory(7);
                    break;
                // Brand layouts map to list positions 0 through 7, the same order used when
                // loading images. For example, tapping hot_brand_ll_3 opens the brand at position
                // 2, whose image is shown in hotBrand3.
                case R.id.hot_brand_ll_1:
                    // Appending an empty string turns the brand id into the String that
                    // openBrandList takes.
                    openBrandList(recommendBrands.get(0).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_2:
                    openBrandList(recommendBrands.get(1).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_3:
                    openBrandList(recommendBrands.get(2).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_4:
                    openBrandList(recommendBrands.get(3).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_5:
                    openBrandList(recommendBrands.get(4).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_6:
                    openBrandList(recommendBrands.get(5).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_7:
                    openBrandList(recommendBrands.get(6).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_8:
                    openBrandList(recommendBrands.get(7).getBrandId() + "");
                    break;
            }
        }
    };
    /**
     * Order matters: openCategory uses its index to pick an entry here, so guitar is 0 and sound
     * box is 7. Values are read from string resources when the holder is created, so a match needs
     * the resource text to equal what getNameCn returns.
     */
    private String[] categoryNames = new String[]{
            ResourceHelper.getStringRes(R.string.guitar),
            ResourceHelper.getStringRes(R.string.electric_piano),
            ResourceHelper.getStringRes(R.string.drum),
            ResourceHelper.getStringRes(R.string.effector),
            ResourceHelper.getStringRes(R.string.synthesizer),
            ResourceHelper.getStringRes(R.string.beth),
            ResourceHelper.getStringRes(R.string.keyboard),
            ResourceHelper.getStringRes(R.string.sound_box)
    };

    /**
     * Field initializers, including clickListener and categoryNames, run right after
     * super(itemView). Both therefore exist before the body attaches listeners.
     */
    public MusicalLibraryHeadHolder(View itemView, Activity activity, List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands, List<ConfigureModel.ResultBean.CategoriesBean> categories) {
        super(itemView);
        // Binding must come first. The image loads and the setOnClickListener calls below use the
        // bound fields, and they would throw NullPointerException if they ran before binding.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.recommendBrands = recommendBrands;
        this.categories = categories;
        // Brand positions 0 to 7 go to hotBrand1 through hotBrand8 in order, matching the
        // positions the click handler later reads.
        ImageViewUtils.showImageWithDefault(hotBrand1, this.recommendBrands.get(0).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand2, this.recommendBrands.get(1).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand3, this.recommendBrands.get(2).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand4, this.recommendBrands.get(3).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand5, this.recommendBrands.get(4).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand6, this.recommendBrands.get(5).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand7, this.recommendBrands.get(6).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand8, this.recommendBrands.get(7).getImages());

        // Only the surrounding layouts receive the listener. The image views inside them are not
        // given one here.
        this.hotBrandLl1.setOnClickListener(clickListener);
        this.hotBrandLl2.setOnClickListener(clickListener);
        this.hotBrandLl3.setOnClickListener(clickListener);
        this.hotBrandLl4.setOnClickListener(clickListener);
        this.hotBrandLl5.setOnClickListener(clickListener);
        this.hotBrandLl6.setOnClickListener(clickListener);
        this.hotBrandLl7.setOnClickListener(clickListener);
        this.hotBrandLl8.setOnClickListener(clickListener);
        this.guitarLl.setOnClickListener(clickListener);
        this.electricpianoLl.setOnClickListener(clickListener);
        this.drumLl.setOnClickListener(clickListener);
        this.effectorLl.setOnClickListener(clickListener);
        this.synthesizerLl.setOnClickListener(clickListener);
        this.bethLl.setOnClickListener(clickListener);
        this.keyboardLl.setOnClickListener(clickListener);
        this.soundboxLl.setOnClickListener(clickListener);


    }

    /**
     * Passes an empty category id, so the list is opened with only the brand set.
     */
    private void openBrandList(String brandId) {
        openProductList(brandId, "");

    }


    /**
     * The single route to the product list screen, shared by brand and category taps. On the paths
     * above, at most one of the two ids is non-empty.
     */
    private void openProductList(String brandId, String categoryId) {
        IntentNavigator.startMusicalLibraryList(activity, brandId, categoryId);
    }

    // Looks up the id of the category whose Chinese name matches the clicked entry; the last match wins.
    private void openCategory(int index) {
        // Stays empty when no category matches. In that case both ids passed on are empty strings.
        String categoryId = "";
        for (ConfigureModel.ResultBean.CategoriesBean categoriesBean : categories) {
            // Example: with index 4 and a category whose getNameCn equals categoryNames[4] and
            // whose id is 12, categoryId becomes "12". Non-matching entries keep the value from
            // earlier iterations.
            categoryId = categoryNames[index].equals(categoriesBean.getNameCn()) ? categoriesBean.getCategoryId() + "" : categoryId;
        }
        // Passes an empty brand id, so the list is opened by category alone.
        openProductList("", categoryId);

    }
}

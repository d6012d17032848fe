/*
 * Builds the instrument-library screen from the configuration returned by
 * SharedPrefsHelper.getConfig. onCreateView inflates the layout, binds the view fields and calls
 * populateLibrary. populateLibrary checks the categories, the recommended brands and the
 * prefix-grouped brands, and only if all pass does it run the setup steps for the toolbar, the
 * eight category entries, the eight hot-brand tiles and the expandable brand list. The toolbar
 * icon opens search. Category entries, hot-brand tiles and list children all call
 * startMusicalLibraryList with either a brand id or a category id, and the other id empty. The
 * lists held in fields are read during setup and again inside click handlers.
 */
package com.renmeria.main.MusicalLibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.NoScrollExpandableListView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.Widget.expandablelistview.MusicalLibraryExpandableListViewAdapter;
import com.renmeria.base.BaseFragment;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.List;
import android.graphics.Color;

public class MusicalLibraryFragment111 extends BaseFragment { // 乐器库

    /**
     * The toolbar fields are set only in setupToolbar: the left part is hidden, and the right part
     * shows a search icon instead of text.
     */
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @Bind(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @Bind(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @Bind(R.id.right_toolbar_tv)
    TextView rightToolbarTv;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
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
    /**
     * Image slots for the recommended brands, filled by position from recommendBrands.
     */
    @Bind(R.id.hot_brand_1)
    ImageView hotBrand1;
    @Bind(R.id.hot_brand_2)
    ImageView hotBrand2;
    @Bind(R.id.hot_brand_3)
    ImageView hotBrand3;
    @Bind(R.id.hot_brand_4)
    ImageView hotBrand4;
    @Bind(R.id.hot_brand_5)
    ImageView hotBrand5;
    @Bind(R.id.hot_brand_6)
    ImageView hotBrand6;
    @Bind(R.id.hot_brand_7)
    ImageView hotBrand7;
    @Bind(R.id.hot_brand_8)
    ImageView hotBrand8;
    @Bind(R.id.prefixbrandslist_nselv)
    NoScrollExpandableListView prefixbrandslistNselv;

    /**
     * Containers around the hot-brand images; these are what the user taps.
     */
    @Bind(R.id.hot_brand_ll_1)
    LinearLayout hotBrandLl1;
    @Bind(R.id.hot_brand_ll_2)
    LinearLayout hotBrandLl2;
    @Bind(R.id.hot_brand_ll_3)
    LinearLayout hotBrandLl3;
    @Bind(R.id.hot_brand_ll_4)
    LinearLayout hotBrandLl4;
    @Bind(R.id.hot_brand_ll_5)
    LinearLayout hotBrandLl5;
    @Bind(R.id.hot_brand_ll_6)
    LinearLayout hotBrandLl6;
    @Bind(R.id.hot_brand_ll_7)
    LinearLayout hotBrandLl7;
    @Bind(R.id.hot_brand_ll_8)
    LinearLayout hotBrandLl8;

    private View rootView;

    /**
     * Holds the configuration read in populateLibrary. The three lists below are taken from its
     * result and are left null if the read fails.
     */
    private ConfigureModel configureModel;
    private List<ConfigureModel.ResultBean.CategoriesBean> categories;
    /**
     * populateLibrary guarantees at least eight entries before any setup runs. Click handlers
     * index 0 to 7 into this list without further checks.
     */
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands;
    /**
     * Groups of brands, each with a child list. The expandable list adapter and the child click
     * handler both read this same list, so positions in the view match indexes here.
     */
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean> prefixBrands;
    private List<ImageView> hotBrandViews;

    // 分类名称，顺序与分类入口一致
    private String[] categoryNames = {ResourceHelper.getStringRes(R.string.guitar), ResourceHelper.getStringRes(R.string.electric_piano), ResourceHelper.getStringRes(R.string.drum),
            ResourceHelper.getStringRes(R.string.effector), ResourceHelper.getStringRes(R.string.synthesizer), ResourceHelper.getStringRes(R.string.beth),
            ResourceHelper.getStringRes(R.string.keyboard), ResourceHelper.getStringRes(R.string.sound_box)};


    /**
     * Inflates the layout without attaching it to container and returns it as the fragment's view
     * once it is populated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guitarfragment_fragmet111, null);
        setRequestTag("REQUEST_TAG_MUSICALLIBRARYFRAGMENT");

        // Binding has to happen before populateLibrary, because every setup step it calls
        // writes to the bound views.
        ButterKnife.bind(this, rootView);

        // Runs on every onCreateView, so the screen is rebuilt from the stored configuration each
        // time the view is recreated.
        populateLibrary();
        return rootView;
    }

    /**
     * Each failed check logs and returns before any setup step runs. The screen then keeps the
     * layout's default toolbar, the views have no click listeners and the list has no adapter.
     */
    public void populateLibrary() {
        // A null result here, or a null getResult below, means no configuration has been stored
        // yet.
        configureModel = SharedPrefsHelper.getConfig();
        if (configureModel == null) {
            Logger.error("configureModel==null");
            return;
        }
        if (configureModel.getResult() == null) {
            Logger.error("configureModel.getResult()==null");
            return;
        }
        categories = configureModel.getResult().getCategories();
        recommendBrands = configureModel.getResult().getRecommendBrands();
        prefixBrands = configureModel.getResult().getPrefixBrandsList();
        // Eight categories are required even though openCategory matches by name rather than by
        // position.
        if (categories == null || categories.size() < 8) {
            Logger.error("configureModel.getResult().getCategories() == null||categoriesBeans.size()<8");
            return;
        }
        // 热门品牌固定展示 8 个
        if (recommendBrands == null || recommendBrands.size() < 8) {
            // Eight entries are needed because bindHotBrands and entryClickListener read positions
            // 0 to 7 directly; a list of 7 stops the whole screen from being populated.
            Logger.error("configureModel.getResult().getRecommendBrands()==null||categoriesBeans.size()<8");
            return;
        }
        // An empty prefix list passes this check and simply gives the expandable list no groups.
        if (prefixBrands == null) {
            Logger.error("configureModel.getResult().getPrefixBrandsList()==null");
            return;
        }

        // These run only after all checks have passed, because each one relies on the fields
        // checked above.
        setupToolbar();
        setupCategoryClicks();
        bindHotBrands();
        setupPrefixBrandsList();
    }

    /**
     * Image at index i comes from recommendBrands.get(i). Clicks are set on the surrounding
     * containers and resolved later by entryClickListener, which reads recommendBrands at click
     * time, not at setup.
     */
    private void bindHotBrands() {
        ImageViewUtils.showImageWithDefault(hotBrand1, recommendBrands.get(0).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand2, recommendBrands.get(1).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand3, recommendBrands.get(2).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand4, recommendBrands.get(3).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand5, recommendBrands.get(4).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand6, recommendBrands.get(5).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand7, recommendBrands.get(6).getImages());
        ImageViewUtils.showImageWithDefault(hotBrand8, recommendBrands.get(7).getImages());

        hotBrandLl1.setOnClickListener(entryClickListener);
        hotBrandLl2.setOnClickListener(entryClickListener);
        hotBrandLl3.setOnClickListener(entryClickListener);
        hotBrandLl4.setOnClickListener(entryClickListener);
        hotBrandLl5.setOnClickListener(entryClickListener);
        hotBrandLl6.setOnClickListener(entryClickListener);
        hotBrandLl7.setOnClickListener(entryClickListener);
        hotBrandLl8.setOnClickListener(entryClickListener);
    }

    private void setupToolbar() {
        // INVISIBLE rather than GONE keeps the left slot's space, so the centred title does not
        // shift.
        leftToolbarLl.setVisibility(View.INVISIBLE);

        centerToolbarLl.setVisibility(View.VISIBLE);
        centerToolbarTv.setText("乐器库");

        rightToolbarLl.setVisibility(View.VISIBLE);
        // Only the icon is shown on the right. The whole right container takes the click, not just
        // the icon.
        rightToolbarTv.setVisibility(View.INVISIBLE);
        rightToolbarIv.setVisibility(View.VISIBLE);
        rightToolbarIv.setImageResource(R.mipmap.icon_search);
        rightToolbarLl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                IntentNavigator.startSearch(getActivity());
            }
        });
    }

    /**
     * All eight entries share entryClickListener, which tells them apart by view id.
     */
    private void setupCategoryClicks() {
        // These listeners read categories at click time through openCategory.
        guitarLl.setOnClickListener(entryClickListener);
        electricpianoLl.setOnClickListener(entryClickListener);
        drumLl.setOnClickListener(entryClickListener);
        effectorLl.setOnClickListener(entryClickListener);
        synthesizerLl.setOnClickListener(entryClickListener);
        bethLl.setOnClickListener(entryClickListener);
        keyboardLl.setOnClickListener(entryClickListener);
        soundboxLl.setOnClickListener(entryClickListener);
    }

    /**
     * One listener serves both the category entries and the hot-brand tiles. Category ids map to
     * indexes into categoryNames. Hot-brand ids map to recommendBrands positions 0 to 7, which the
     * size check in populateLibrary keeps in range. Ids not listed do nothing.
     */
    private SafeClickListener entryClickListener = new SafeClickListener() {
        // Each branch ends in openProductList. Category ids go through openCategory's name lookup.
        // Hot-brand ids are turned into strings: for example, a brandId of 12 becomes "12" and
        // opens the list with categoryId "".
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.guitar_ll:
                    // The index is a position in categoryNames, whose order must match these
                    // cases: 0 is the guitar string, 7 is the sound-box string.
                    openCategory(0);
                    break;
                case R.id.electricpiano_ll:
                    openCategory(1);
                    break;
                case R.id.drum_ll:
                    openCategory(2);
                    break;
                case R.id.effector_ll:
                    openCategory(3);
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
                case R.id.hot_brand_ll_1:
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
     * After unbind, every bound field is null. Nothing may touch the views until onCreateView
     * binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void openBrandList(String brandId) {
        openProductList(brandId, "");
    }

    /**
     * Looks up the category id by comparing the localized name at categoryNames[index] with each
     * category's getNameCn. Example: if index is 2 and a category named like the drum string has
     * id 5, the result is "5".
     */
    private void openCategory(int index) {
        // Stays empty if no category name matches, so the list opens with both ids empty.
        String categoryId = "";
        for (ConfigureModel.ResultBean.CategoriesBean category : categories) {
            // The loop does not stop at a match. If several categories share the name, the id of
            // the last one wins.
            categoryId = categoryNames[index].equals(category.getNameCn()) ? category.getCategoryId() + "" : categoryId;
        }
        openProductList("", categoryId);
    }

    /**
     * Exactly one of brandId and categoryId is non-empty in every call made from this fragment.
     */
    private void openProductList(String brandId, String categoryId) {
        IntentNavigator.startMusicalLibraryList(getActivity(), brandId, categoryId);
    }

    /**
     * Connects the adapter to prefixBrands, routes child clicks to the brand list, blocks group
     * clicks and then opens every group.
     */
    private void setupPrefixBrandsList() {
        final MusicalLibraryExpandableListViewAdapter musicalLibraryExpandableListViewAdapter = new MusicalLibraryExpandableListViewAdapter(getActivity(), prefixBrands);
        prefixbrandslistNselv.setAdapter(musicalLibraryExpandableListViewAdapter);
        // With a transparent cache colour hint, the list does not draw a solid colour behind its
        // rows while scrolling.
        prefixbrandslistNselv.setCacheColorHint(Color.TRANSPARENT);
        prefixbrandslistNselv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The VdsAgent calls report the click before the handler acts and report the
                // returned value afterwards.
                com.growingio.android.sdk.agent.VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                // Guards against positions outside the data. Example: if group 2 has 3 children, a
                // childPosition of 3 is ignored and nothing opens.
                if (prefixBrands.size() > groupPosition && prefixBrands.get(groupPosition).getList().size() > childPosition) {
                    openBrandList(prefixBrands.get(groupPosition).getList().get(childPosition).getBrandId() + "");
                }
                com.growingio.android.sdk.agent.VdsAgent.handleClickResult(new Boolean(false));
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });
        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                com.growingio.android.sdk.agent.VdsAgent.handleClickResult(new Boolean(true));
                // Returning true consumes the group click, so ExpandableListView neither collapses
                // nor expands the group, and the groups opened below stay open.
                return true;
            }
        });
        // Expands every group the adapter reports. Together with the consumed group clicks, every
        // brand group is shown fully expanded.
        for (int i = 0, count = musicalLibraryExpandableListViewAdapter.getGroupCount(); i < count; i++) {
            prefixbrandslistNselv.expandGroup(i);
        }
    }
}

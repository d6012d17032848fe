/*
 * Shows an instrument library screen: a toolbar with a search button and a list of brands read
 * from a cached configuration, with a header, a footer spacer, sticky section titles and a side
 * index bar. onCreateView inflates the layout, binds the view fields, sets up the toolbar and then
 * calls populateLibrary. populateLibrary checks the configuration, flattens the prefix groups into
 * brandList, and gives that same list to the adapter, the sticky-title decoration and the index
 * bar. onDestroyView unbinds the view fields.
 */
package com.renmeria.main.MusicalLibrary;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.MusicalLibraryRecycleFragmentAdapter;
import com.renmeria.base.BaseFragment;
import com.renmeria.model.ConfigureModel;
import com.renmeria.pulltorefreshrecyclerview.decoration.DividerItemDecoration;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicalLibraryFragment extends BaseFragment {

    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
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
    @Bind(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.indexBar)
    IndexBar indexBar;
    @Bind(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    private Handler handler = new Handler();
    private View rootView;
    private List<ImageView> imageViews;
    private ConfigureModel configureModel;
    private List<ConfigureModel.ResultBean.CategoriesBean> categories;
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands;
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean> prefixBrandsList;
    /**
     * This single instance is shared with the adapter, the decoration and the index bar, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> brandList = new ArrayList();
    private MusicalLibraryRecycleFragmentAdapter adapter;
    private HeaderFooterAdapter headerAdapter;
    private com.mcxtzhang.indexlib.suspension.SuspensionDecoration suspensionDecoration;//悬停副标题
    /**
     * Stored so the scroll listener and the index bar read positions from the same manager the
     * recycler uses.
     */
    private LinearLayoutManager layoutManager;
    private MusicalLibraryHeadHolder headHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guitarfragment_fragmet, null);
        setRequestTag("REQUEST_TAG_MUSICALLIBRARYFRAGMENT");
        // Binding has to come before setupToolbar and populateLibrary, because both dereference
        // the bound view fields.
        ButterKnife.bind(this, rootView);

        setupToolbar();
        populateLibrary();
        return rootView;
    }

    private void setupToolbar() {
        // INVISIBLE rather than GONE, so the left slot keeps its space in the layout.
        leftToolbarLl.setVisibility(View.INVISIBLE);
        centerToolbarLl.setVisibility(View.VISIBLE);
        centerToolbarTv.setText("乐器库");
        rightToolbarLl.setVisibility(View.VISIBLE);
        // Only the search icon is shown in the right slot; the text beside it stays hidden.
        rightToolbarTv.setVisibility(View.INVISIBLE);
        rightToolbarIv.setVisibility(View.VISIBLE);
        rightToolbarIv.setImageResource(R.mipmap.icon_search);
        // The listener sits on the whole right LinearLayout, so a tap anywhere in that slot opens
        // search.
        rightToolbarLl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                IntentNavigator.startSearch(getActivity());
            }

        });

    }

    private String[] instrumentNames = {

            ResourceHelper.getStringRes(R.string.guitar),
            ResourceHelper.getStringRes(R.string.electric_piano),
            ResourceHelper.getStringRes(R.string.drum),
            ResourceHelper.getStringRes(R.string.effector),
            ResourceHelper.getStringRes(R.string.synthesizer),
            ResourceHelper.getStringRes(R.string.beth),
            ResourceHelper.getStringRes(R.string.keyboard),
            ResourceHelper.getStringRes(R.string.sound_box),

    };

    /**
     * configureModel==null                  //没有取到数据
     * configureModel.getResult()==null      //取到的结果为空
     * categories==null||categoriesBeans.size()<8  //种类为空或者种类size小于8
     * configureModel.getResult().getRecommendBrands()==null  //推荐品牌为空
     * configureModel.getResult().getPrefixBrandsList()==null  //品牌为空
     * //以上情况都只记录日志并返回，否则填充列表
     */
    public void populateLibrary() {

        // Each failed check below returns before setAdapter, which leaves the recycler with no
        // adapter and the index bar unset.
        configureModel = SharedPrefsHelper.getConfig();
        if (configureModel == null) {
            Logger.error("configureModel==null");
            return;
        }
        if (configureModel.getResult() == null) {
            Logger.error("configureModel.getResult()==null");
            return;
        }

        //获取种类
        categories = configureModel.getResult().getCategories();
        //获取推荐品牌
        recommendBrands = configureModel.getResult().getRecommendBrands();
        //获取品牌
        prefixBrandsList = configureModel.getResult().getPrefixBrandsList();


        // A category list of size 8 passes this check, while a list of size 7 logs and returns.
        if (categories == null || categories.size() < 8) {
            Logger.error("configureModel.getResult().getCategories() == null||categoriesBeans.size()<8");
            return;
        }

        if (recommendBrands == null || categories.size() < 8) {
            Logger.error("configureModel.getResult().getRecommendBrands()==null||categoriesBeans.size()<8");
            return;
        }


        if (prefixBrandsList == null) {
            Logger.error("configureModel.getResult().getPrefixBrandsList()==null");
            return;
        }

        // Groups are joined in order: groups of 2 and 3 brands give 5 entries, with the first
        // group's brands first. The list is cleared first, so a second call does not append the
        // brands again. A null group list makes addAll throw.
        brandList.clear();
        for (int i = 0; i < prefixBrandsList.size(); i++) {
            brandList.addAll(prefixBrandsList.get(i).getList());
        }

        //搭配recyclerview，设置主要页面
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        adapter = new MusicalLibraryRecycleFragmentAdapter(getActivity(), brandList);

        // 初始化内容、页头和页脚适配器
        headerAdapter = new HeaderFooterAdapter(adapter) {
            @Override
            protected void onBindItem(CommonViewHolder holder, int position, int viewType, Object item) {
                    holder.setText(R.id.name_tv, (String)item);
            }
        };

        // The header holder receives the recommended brands and the categories, which are the two
        // lists checked above, so it is only built once those checks pass.
        headHolder = new MusicalLibraryHeadHolder(View.inflate(getActivity(), R.layout.musical_library_head_fragmet, null), getActivity(), recommendBrands, categories);
        headerAdapter.setHeadHolder(headHolder);
        View footerView = new View(getActivity());
        // The footer is a blank spacer, as wide as the screen and as tall as the
        // activity_mian_tab_hight dimension, so the last brand can scroll up by that much at the
        // bottom.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.getScreenWidth(), (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight)));
        headerAdapter.setFooter(footerView);

        recyclerView.setAdapter(headerAdapter);

        // The decoration and the index bar are both given the header count so their positions skip
        // the header rows; with a count of 1, adapter position 1 maps to brandList index 0.
        recyclerView.addItemDecoration(suspensionDecoration = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(getActivity(), brandList)
                .setHeaderViewCount(headerAdapter.getHeaderCount()));

        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

        brandList.size();

        // 滚动时根据layoutManager.findFirstVisibleItemPosition()的位置显示或隐藏索引栏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With the head holder at position 0, the index bar appears once the first visible
                // row is past the header and hides again whenever the header is back at the top.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    indexBar.setVisibility(View.VISIBLE);
                } else {
                    indexBar.setVisibility(View.GONE);
                }
            }
        });

        // The hint view is passed to the bar to show feedback while it is pressed, and the stored
        // layout manager is the one the bar uses to move the list.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);
        // invalidate redraws the bar after its data and header offset have been set.
        indexBar.setmSourceDatas(brandList).
                setHeaderViewCount(headerAdapter.getHeaderCount()).invalidate();

        // The adapter and the decoration are handed brandList again after it is filled, and the
        // wrapper is notified so the header, the brands and the footer are redrawn together.
        adapter.setItems(brandList);
        headerAdapter.notifyDataSetChanged();
        suspensionDecoration.setmDatas(brandList);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, so populateLibrary must not run again until onCreateView
        // has bound them anew.
        ButterKnife.unbind(this);
    }
}

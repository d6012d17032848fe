/*
 * Shows a paged list of instruments that the user narrows by brand, child category, sort order,
 * origin and top category. onCreate reads the filter options from a configuration stored in shared
 * preferences, marks the preselected options and calls loadInstruments. Each filter popup calls
 * loadInstruments again when it is dismissed. loadInstruments sends the query only when
 * shouldRequest finds the joined filter values or the page changed since the last request. The
 * callback then replaces, clears or extends musicalList and hands it to the adapter, and a
 * favorite event updates the matching item's flag and count in place.
 */
package com.renmeria.main.MusicalLibrary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.MusicalLibraryAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.FavoriteMusicalEvent;
import com.renmeria.main.MusicalLibrary.popup.MusicalLibraryPopups;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.MusicalLibraryModel;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.youmeng.ShareManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Filterable instrument list. The filter state lives in static fields, so a new instance resets
 * them in resetFilters before it reads them.
 */
public class MusicalLibraryListActivity extends BasePullToRefreshRecyclerViewActivity {
    //filter view
    @Bind(R.id.brand_tv)
    TextView brandTv;
    @Bind(R.id.brand_iv)
    ImageView brandIv;
    @Bind(R.id.brand_ll)
    LinearLayout brandLl;
    @Bind(R.id.classification_tv)
    TextView classificationTv;
    @Bind(R.id.classification_iv)
    ImageView classificationIv;
    @Bind(R.id.classification_ll)
    LinearLayout classificationLl;
    @Bind(R.id.sort_tv)
    TextView sortTv;
    @Bind(R.id.sort_iv)
    ImageView sortIv;
    @Bind(R.id.sort_ll)
    LinearLayout sortLl;
    @Bind(R.id.screen_tv)
    TextView screenTv;
    @Bind(R.id.screen_iv)
    ImageView screenIv;
    @Bind(R.id.screen_ll)
    LinearLayout screenLl;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;

    //toolbar view
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @Bind(R.id.center_toolbar_iv)
    ImageView centerToolbarIv;
    @Bind(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @Bind(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    /**
     * Created in onCreate only when the stored configuration has a result. Otherwise it stays null
     * and no request is made.
     */
    MusicalLibraryAdapter musicalAdapter;

    //depend on model
    private ConfigureModel configureModel;
    /**
     * Filter option lists taken from the stored configuration and passed to the popups. onCreate
     * sets their select flags for the preselected options.
     */
    private List<ConfigureModel.ResultBean.BrandsBean> brands;
    private List<ConfigureModel.ResultBean.CategoriesBean> categories;
    private List<ConfigureModel.ResultBean.SortTypeBean> sortTypes;
    private List<ConfigureModel.ResultBean.OriginBean> origins;
    /**
     * Children of the selected top category, looked up on each classification click. It keeps its
     * earlier value when no category matches.
     */
    private List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> childCategories;

    /**
     * Zero-based page sent to the server. shouldRequest sets it back to 0 whenever the filter key
     * changes.
     */
    private int page = 0;
    List<MusicalInstrumentIdModel> musicalList = new ArrayList<>();
    private int unusedCounter=0;
    /**
     * Number of items requested per page.
     */
    private int requestPageSize = 20;
    /**
     * Text colour of an open filter item. A closed item goes back to white.
     */
    private String highlightColor = "#45c1ff";
    /**
     * Static filter values are joined in shouldRequest to decide whether a new request is needed,
     * and "" means "no filter".
     */
    public static String selectedTopCategoryId = "";
    public static String selectedBrandId = "";
    public static String selectedCategoryId = "";
    public static String sortType = "";
    public static String origin = "";
    public static String priceRange = "";
    public static String categoryName = "";
    public static String priceStart = "";
    public static String priceEnd = "";
    public static String categoryIdExtraKey = "categoryId_one";
    public static String brandIdExtraKey = "brandId";
    /**
     * Read from the "IsStartActivityForResult" extra, default false, and only passed on to the
     * adapter.
     */
    private boolean startedForResult;

    /**
     * One listener serves every filter bar item and the toolbar title. On each popup dismiss it
     * calls loadInstruments, which requests only if a filter value or the page changed.
     */
    private SafeClickListener filterClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Each case highlights its item before the popup opens and restores it in the dismiss
            // listener, so the highlight lasts only while the popup is shown.
            switch (v.getId()) {
                case R.id.brand_ll:
                    setFilterHighlight(true, false, brandIv, brandTv);
                    MusicalLibraryPopups.showBrandPopup(getCurrentActivity(), v, brands, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setFilterHighlight(false, false, brandIv, brandTv);
                            loadInstruments();
                        }
                    });
                    break;
                case R.id.classification_ll:
                    // Scans every category without stopping, so if two share the selected id the
                    // last one wins. The null check turns the loop into a no-op when the
                    // configuration had no categories.
                    for(int i=0;categories!=null&&i<categories.size();i++) {
                        if(selectedTopCategoryId.equals(""+categories.get(i).getCategoryId())) {
                            childCategories = categories.get(i).getChild();
                        }
                    }
                    // Reached when no category has matched on this or any earlier click. The popup
                    // is not opened and the item is not highlighted.
                    if(childCategories==null) {
                        ToastUtils.show("没有更多选项");
                        break;
                    }
                    setFilterHighlight(true, false, classificationIv, classificationTv);
                    MusicalLibraryPopups.showClassificationChildPopup(getCurrentActivity(), v, childCategories, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setFilterHighlight(false, false, classificationIv, classificationTv);
                            loadInstruments();
                        }
                    });
                    break;
                case R.id.sort_ll:
                    setFilterHighlight(true, false, sortIv, sortTv);
                    MusicalLibraryPopups.showSortPopup(getCurrentActivity(), v, sortTypes, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setFilterHighlight(false, false, sortIv, sortTv);
                            loadInstruments();
                        }
                    });
                    break;
                case R.id.screen_ll:
                    // The screen item uses the other icon pair (isScreen true) and opens the
                    // origin popup.
                    setFilterHighlight(true, true, screenIv, screenTv);
                    MusicalLibraryPopups.showOriginPopup(getCurrentActivity(), v, origins, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setFilterHighlight(false, true, screenIv, screenTv);
                            loadInstruments();
                        }
                    });
                    break;
                // The title has no text highlight. Only its arrow icon changes, to the pressed
                // image, while the popup is open.
                case R.id.center_toolbar_tv:
                    centerToolbarIv.setImageResource(R.mipmap.list_nav_down_pressed);
                    MusicalLibraryPopups.showCategoryPopup(getCurrentActivity(), v, categories, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The arrow and title are set in a posted task, which runs after this
                            // listener, and the loadInstruments call below, have returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    centerToolbarIv.setImageResource(R.mipmap.list_nav_up_normal);
                                    centerToolbarTv.setText(categoryName);
                                }
                            });
                            loadInstruments();
                        }
                    });

                    break;

                default:
                    break;

            }
        }
    };

    private Handler handler = new Handler();
    private String lastQueryKey = "";
    /**
     * -1 matches no real page, so the first shouldRequest call, made with an unchanged empty key,
     * still sends a request.
     */
    private int lastPage = -1;

    /**
     * Sets the top category and the request's category to the same id, so choosing a top category
     * also filters the request by it.
     */
    public static void setTopCategoryId(String categoryId) {
        selectedTopCategoryId=categoryId;
        selectedCategoryId=categoryId;
    }

    /**
     * Returns true when the joined filter key differs from the last call's key, or when the key is
     * the same but the page differs. Every call records the key and page, so a repeat with the
     * same state returns false. Example: on the first call with all filters empty, the key ""
     * equals lastQueryKey "", but page 0 differs from lastPage -1, so it sends; an immediate
     * second call returns false.
     */
    private boolean shouldRequest() {
        boolean shouldSend=false;
        String query = selectedBrandId+selectedCategoryId+sortType+origin+priceRange;

        if(lastQueryKey.equals(query)) {
            if (lastPage != page) {
                shouldSend=true;
            }
        } else {
            shouldSend=true;
            // A changed filter restarts the list from the first page, and that page is what gets
            // recorded in lastPage.
            page=0;
        }
        lastPage=page;
        lastQueryKey=query;
        return shouldSend;
    }

    /**
     * The change is posted to the handler, so the icon and colour update runs later in the
     * handler's queue, not inside the caller. The boxed Boolean arguments are unboxed when the
     * task runs.
     */
    private void setFilterHighlight(final Boolean ishighlighted, final Boolean isScreen, final ImageView iconIv, final TextView textTv) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ishighlighted) {
                    if (isScreen) {
                        iconIv.setImageResource(R.mipmap.list_shaixuan_pressed);
                    } else {
                        iconIv.setImageResource(R.mipmap.list_jiantou_pressed);
                    }
                    textTv.setTextColor(Color.parseColor(highlightColor));
                } else {
                    if (isScreen) {
                        iconIv.setImageResource(R.mipmap.list_shaixuan_normal);
                    } else {
                        iconIv.setImageResource(R.mipmap.list_jiantou_normal);
                    }
                    textTv.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });

    }


    private void loadInstruments() {
        if (shouldRequest()) {
            // A category id of "0" is sent as "", the no-filter value.
            if(selectedCategoryId.equals("0")) {
                selectedCategoryId="";
            }
            RequestParams params = RequestParams.create()
                    .add("page", page)
                    .add("size", requestPageSize)
                    .add("brandId", selectedBrandId)
                    .add("categoryId", selectedCategoryId)
                    .add("sort", sortType)
                    .add("origin", origin)
                    .add("priceRange", priceRange);



            // Logs the same values as the request as one analytics event, each converted to a
            // string.
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_INSTRUMENT_FILTER,
                    "page", page + "",
                    "size", requestPageSize + "",
                    "brandId", selectedBrandId + "",
                    "categoryId", selectedCategoryId + "",
                    "sort", sortType + "",
                    "origin", origin + "",
                    "priceRange", priceRange + "");

            // parseResponse stores the parsed model, and the three data callbacks read it. They
            // therefore rely on parseResponse having run first for the same response.
            loadData(ApiConstants.LIB_INSTRUMENTS_URL, params,getRequestTag(), new RefreshCallback() {
                private MusicalLibraryModel model;

                @Override
                public void parseResponse(JSONObject response) {
                    model = MusicalLibraryModel.pareseObject(response, MusicalLibraryModel.class);
                }

                @Override
                public void onRefreshData(JSONObject response) {
                    // Replaces the field with the server's list. From here on, musicalList refers
                    // to the response's list, not the one given to the adapter in onCreate.
                    musicalList = model.getResult().getData();
                    musicalAdapter.setInstruments(musicalList);
                }

                @Override
                public void onEmptyData(JSONObject response) {
                    // Clears whichever list the field refers to at this point, then passes it to
                    // the adapter.
                    musicalList.clear();
                    musicalAdapter.setInstruments(musicalList);
                }

                @Override
                public void onLoadMoreData(JSONObject response) {
                    // Appends the new page to the current list, so the adapter gets every loaded
                    // page in order.
                    musicalList.addAll(model.getResult().getData());
                    musicalAdapter.setInstruments(musicalList);

                }
            });
        } else {
            // No request went out, so no callback will end the list's refresh or loading state.
            // This branch ends it itself, and ends the refresh part only on the first page.
            if(page==0) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            }
            pullTorefreshrecyclerView.onFinishLoading(true, false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound before any listener or text is set on them, and
        // resetFilters runs before the stored configuration is matched against the static filter
        // values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guitarfragment_list_activity);
        ButterKnife.bind(this);

        // Tag passed to loadData and to the adapter.
        setRequestTag("REQUEST_TAG_MUSICALLIBRARYLISTACTIVITY");
        // Registration lets onEventMainThread receive favorite events.
        registerEventBus();
        startedForResult = getIntent().getBooleanExtra("IsStartActivityForResult", false);
        setPagingByPage(true);
        initRecyclerView();
        resetFilters();
        setupToolbar();
        bindClickListeners();
        setSwipeEnabled(false);
        page = 0;
        // The configuration stored under this key holds every filter option. When it or its result
        // is missing, nothing below runs, so no adapter is set and no list is loaded.
        configureModel = SharedPrefsHelper.getObject("confing_infor", ConfigureModel.class);
        if (configureModel != null && configureModel.getResult() != null) {
            brands = configureModel.getResult().getBrands();
            categories = configureModel.getResult().getCategories();
            sortTypes = configureModel.getResult().getSortType();
            origins = configureModel.getResult().getOrigin();

            if(!StringUtils.isEmpty(selectedBrandId)) {
                // Runs only when a brand id came in the intent. brands is used without a null
                // check.
                for(int i=0;i<brands.size();i++) {
                    ConfigureModel.ResultBean.BrandsBean bean=brands.get(i);
                    // Matched with equals. selectedBrandId "12" marks only brand 12.
                    if(selectedBrandId.equals(""+bean.getBrandId())) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
            }
            // When a top category was given, that category and its first child are marked, and its
            // name becomes the title; otherwise the first category is chosen. Example: no extra,
            // and the first category has id 5. Both selected ids become "5" and the title becomes
            // that category's name.
            if(!StringUtils.isEmpty(selectedTopCategoryId)) {
                for(int i=0;i<categories.size();i++) {
                    ConfigureModel.ResultBean.CategoriesBean bean=categories.get(i);
                    if(selectedTopCategoryId.equals(""+bean.getCategoryId())) {
                        bean.setSelect(true);
                        categoryName=bean.getNameCn();

                        if(bean.getChild()!=null&&bean.getChild().size()>0) {
                            bean.getChild().get(0).setSelect(true);
                        }

                    } else {
                        bean.setSelect(false);
                    }
                }
            } else {
                if(categories.size()>0) {
                    categories.get(0).setSelect(true);
                    categoryName=categories.get(0).getNameCn();
                    setTopCategoryId(""+categories.get(0).getCategoryId());

                    if(categories.get(0).getChild()!=null&&categories.get(0).getChild().size()>0) {
                        categories.get(0).getChild().get(0).setSelect(true);
                    }

                }
            }
            // Posted, so the title set in setupToolbar is replaced once the queued task runs after
            // onCreate.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    centerToolbarTv.setText(categoryName);
                }
            });
            // Only the first sort option is marked. sortType stays "", so the first request
            // carries no sort value.
            if(sortTypes.size()>0) {
                sortTypes.get(0).setSelect(true);
            }

            // The adapter receives the same list object that musicalList refers to at this point.
            musicalAdapter = new MusicalLibraryAdapter(getCurrentActivity(),startedForResult,getRequestTag(), musicalList);
            pullTorefreshrecyclerView.setAdapter(musicalAdapter);
            pullTorefreshrecyclerView.setSwipeEnable(false);
            loadInstruments();
        }


    }



    /**
     * Clears every static filter left by an earlier instance, then takes the brand and top
     * category from the intent extras. A missing or empty extra becomes "".
     */
    private void resetFilters() {
        selectedBrandId = "";
        selectedCategoryId = "";
        sortType = "";
        origin = "";
        priceRange = "";
        priceStart="";
        priceEnd="";
        categoryName="";
        Intent intent=getIntent();
        // A missing extra leaves null here, which the next check turns into "".
        selectedBrandId=intent.getStringExtra(brandIdExtraKey);

        if(StringUtils.isEmpty(selectedBrandId)) {
            selectedBrandId="";
        }
        String categoryId=intent.getStringExtra(categoryIdExtraKey);
        // Goes through setTopCategoryId, so selectedCategoryId is set as well.
        setTopCategoryId(StringUtils.isEmpty(categoryId)?"":categoryId);

    }

    /**
     * Finds the first item whose id, as text, equals the event's id, sets its favorite flag and
     * moves its count by one, never below zero. Example: a count of 0 with an unfavorite event
     * gives -1, which is clamped to 0. Only the first match changes, and nothing happens when
     * there is no match.
     */
    public void onEventMainThread(FavoriteMusicalEvent event) {
        for (int i = 0; i < musicalList.size(); i++) {
            if (event.getmInstrumentId().equals(musicalList.get(i).getInstrumentId() + "")) {
                musicalList.get(i).setIsFavorite(event.ismIsFavorite());
                int count = musicalList.get(i).getCounter().getFavorites();
                if (event.ismIsFavorite()) {
                    count++;
                } else {
                    count--;
                }
                count = count >= 0 ? count : 0;
                musicalList.get(i).getCounter().setFavorites(count);
                musicalAdapter.setInstruments(musicalList);
                break;
            }
        }
    }

    /**
     * One listener serves all five views and tells them apart by view id.
     */
    private void bindClickListeners() {
        brandLl.setOnClickListener(filterClickListener);
        classificationLl.setOnClickListener(filterClickListener);
        sortLl.setOnClickListener(filterClickListener);
        screenLl.setOnClickListener(filterClickListener);
        centerToolbarTv.setOnClickListener(filterClickListener);
    }

    private void setupToolbar() {
        leftToolbarLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent, then closes the screen.
                com.growingio.android.sdk.agent.VdsAgent.onClick(this,view);
                finish();
            }
        });
        // Initial title. The task posted in onCreate replaces it with categoryName when the
        // configuration is present.
        centerToolbarTv.setText("全部乐器");
    }
}

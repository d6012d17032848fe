/*
 * Shows the signed-in user's profile screen, or a login prompt when no user is signed in. The
 * profile is a header holder above a pull-to-refresh list that switches between three tabs: the
 * user's own articles, favorited articles, and favorited instruments. onCreateView binds the views
 * and picks a layout; the logged-in path builds the header, loads the current tab through
 * loadCurrentTab, and reads the stream filters from shared preferences. Tab clicks and the filter
 * popup change currentType and call loadCurrentTab again, which attaches a fresh adapter and
 * fetches data into exploreList or musicalList. Event-bus handlers patch those lists in place and
 * push them back to the adapter, gated by canHandleEvent.
 */
package com.renmeria.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.OnClickCallback;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.MusicalLibraryHeaderAdapter;
import com.renmeria.adapter.TitledSubjectHeaderAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.FavoriteMusicalEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.main.MusicalLibrary.popup.MusicalLibraryPopups;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.main.home.MainActivity;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.ExploreModel;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.MusicalLibraryModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.model.UserModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFragment extends BasePullToRefreshRecyclerViewFragement {

    @Bind(R.id.login_describe_tv)
    TextView loginDescribeTv;
    @Bind(R.id.login_tv)
    TextView loginTv;
    @Bind(R.id.no_login_ll)
    LinearLayout noLoginLl;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    /**
     * Read from shared preferences in showLoggedInView, with an empty model as a fallback; it is
     * null until that method runs, and onResume and reload only read its account id after it has
     * run.
     */
    private UserInfoModel userInfo;
    private View rootView4;
    /**
     * Both adapters are rebuilt on every loadCurrentTab call, so these always point at the adapter
     * currently attached to the list.
     */
    TitledSubjectHeaderAdapter exploreAdapter;
    MusicalLibraryHeaderAdapter musicalAdapter;

    /**
     * The two article tabs share exploreList and the instrument tab uses musicalList;
     * onRefreshData swaps in a new list object, while onLoadMoreData, onEmptyData and the event
     * handlers change the current one in place.
     */
    List<SubjectModel> exploreList = new ArrayList<>();
    List<MusicalInstrumentIdModel> musicalList = new ArrayList<>();
    /**
     * Created in showLoggedInView and given to each new adapter as its header, so it is null while
     * the user has never been shown as logged in.
     */
    PersonHeadHolder headHolder;
    Handler handler = new Handler();
    /**
     * Filter choices for the own-articles list from the stored configuration; null until
     * loadConfigFilter finds a configuration.
     */
    private List<ConfigureModel.ResultBean.StreamFilter> streamFilters;
    /**
     * These indices are used only by switchTab to tell whether a click changes the tab;
     * loadCurrentTab and the callbacks decide what to do by comparing currentType instead.
     */
    private final int releaseTab = 0, exploreTab = 1, musicalTab = 2;
    private int currentTab = releaseTab;
    /**
     * Each tab is identified by its request URL constant; currentType holds one of these and is
     * passed to loadData as the address to fetch.
     */
    private final String releaseType = ApiConstants.ARTICLE_USERS_URL,
            exploreType = ApiConstants.ARTICLE_FAVORITE_URL,
            musicalType = ApiConstants.INSTRUMENT_FAVORITE_URL;
    private boolean needUserRefresh = true;

    String currentType;
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;
    /**
     * A tab's first loadCurrentTab call in this instance passes isCache true to loadData, and each
     * later call for that tab passes false.
     */
    private boolean releaseFirstLoad = true, exploreFirstLoad = true, musicalFirstLoad = true;
    /**
     * Static, so the chosen filter is shared across instances; loadConfigFilter resets both fields
     * to the first configured filter, and loadCurrentTab sends filterValue only with requests for
     * the own-articles tab.
     */
    public static String filterName = "";
    public static int filterValue = 0;
    @Bind(R.id.title_fl)
    FrameLayout titleFl;
    /**
     * scrollOffset is the running sum of dy from the scroll listener and is reset by scrollToTop;
     * headHeight is the offset at which the toolbar fade begins.
     */
    private double scrollOffset = 0d, headHeight = ResourceHelper.getDimen(R.dimen.myfragment_head_hight);
    /**
     * The scroll listener attaches this only once the toolbar background is fully opaque, so
     * tapping a transparent background does nothing.
     */
    private OnClickCallback toolbarClickListener = new OnClickCallback() {
        @Override
        public void onViewClick(View v) {
            scrollToTop();
        }
    };
    /**
     * Set true by showLoggedInView and false by showLoggedOutView; reload uses it to tell a fresh
     * login from a refresh of an already shown profile.
     */
    boolean loggedIn=false;
    /**
     * Given to the header holder and the article adapter; the fragment posts its own header
     * updates through handler instead.
     */
    private Handler uiHandler = new Handler();
    /**
     * Each tab branch runs only when switchTab reports a change, so tapping the tab already shown
     * reloads nothing; collection_tv and explore_ll both open the favorited-articles tab.
     */
    private View.OnClickListener tabClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.explore_ll:
                case R.id.collection_tv:
                    if (switchTab(exploreTab)) {
                        headHolder.selectCollectionTab(true);
                        currentType = exploreType;
                        loadCurrentTab();
                    }
                    break;
                case R.id.musical_ll:
                    if (switchTab(musicalTab)) {
                        headHolder.selectCollectionTab(false);
                        currentType = musicalType;
                        loadCurrentTab();
                    }
                    break;
                case R.id.release_tv:
                    if (switchTab(releaseTab)) {
                        headHolder.selectReleaseTab();
                        currentType = releaseType;
                        loadCurrentTab();

                    }
                    break;
                // If no filters are cached yet, loadConfigFilter is tried first so the popup can
                // receive the stored list; dismissing the popup reloads whichever tab is current.
                case R.id.select_type_ll:
                    if (streamFilters == null)
                        loadConfigFilter();
                    MusicalLibraryPopups.showStreamFilterPopup(getActivity(), false,
                            headHolder.personSelectLl,
                            streamFilters, new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The label is updated through the handler, so it is applied
                                    // after the dismiss callback returns. loadCurrentTab runs right
                                    // away with the current filterValue.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            headHolder.setReleaseTypeName(MyFragment.filterName);
                                        }
                                    });
                                    loadCurrentTab();
                                }
                            });
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Views must be bound before updateLoginView uses them, and the request tag
        // must be set before updateLoginView reaches loadCurrentTab, which reads it.
        rootView4 = inflater.inflate(R.layout.myfragment_fragment, null);
        ButterKnife.bind(this, rootView4);
        setRequestTag("REQUEST_TAG_MYFRAGMENT");
        updateLoginView();
        // These run after updateLoginView, so the first tab load has already started before the
        // scroll and toolbar listeners are attached.
        useTabBarBottomOffset();
        registerEventBus();
        initView(rootView4);
        setupListeners();
        return rootView4;
    }

    /**
     * Resets the fade state along with the position, so the next onScrolled counts from zero and
     * the toolbar background starts hidden again; nothing happens if the list or its inner
     * RecyclerView is absent.
     */
    public void scrollToTop() {
        if (pullTorefreshrecyclerView != null && pullTorefreshrecyclerView.getRecyclerView() != null) {
            pullTorefreshrecyclerView.getRecyclerView().scrollToPosition(0);
            scrollOffset = 0;
            toolbarBgIv.setAlpha(0f);
        }
    }

    /**
     * The toolbar background starts visible but fully transparent, so the fade only has to change
     * its alpha.
     */
    private void setupListeners() {
        toolbarBgIv.setAlpha(0f);
        toolbarBgIv.setVisibility(View.VISIBLE);
        toolbarBgIv.setOnClickListener(toolbarClickListener);
        leftToolbarIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                IntentNavigator.startActivityOf(getActivity(), SettingActivity.class);
            }
        });

        pullTorefreshrecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fade the toolbar background in once the header has scrolled away
                scrollOffset += dy;
                // The fade spans 100 units past the header: with headHeight 200, an offset of 250
                // gives alpha 0.5 and no click listener, an offset of 300 or more gives 1 and
                // makes the background tappable, and anything below 200 is negative and clamped to
                // 0.
                double alpha = (scrollOffset - headHeight) / 100;
                if (alpha >= 1) {
                    toolbarBgIv.setOnClickListener(toolbarClickListener);
                    alpha = 1;
                } else {
                    toolbarBgIv.setOnClickListener(null);
                }
                if (alpha <= 0) {
                    alpha = 0;
                }
                toolbarBgIv.setAlpha((float) alpha);
            }

        });


    }

    /**
     * After unbinding, the bound view fields stay null until onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reads PermissionUtils.isLoggedIn each time instead of the cached loggedIn flag, so it
     * follows the real login state.
     */
    public void updateLoginView() {
        boolean isLogin = PermissionUtils.isLoggedIn();
        if (isLogin) {
            showLoggedInView();
        } else {
            showLoggedOutView();
        }
    }

    /**
     * The list's adapter and header holder are left as they were; only visibility changes, along
     * with the loggedIn flag and the login button's listener.
     */
    private void showLoggedOutView() {
        titleFl.setVisibility(View.GONE);
        loggedIn=false;
        noLoginLl.setVisibility(View.VISIBLE);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before opening the login
                // screen.
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                IntentNavigator.startLogin(getActivity());
            }
        });
        pullTorefreshrecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the logged-in screen from scratch: a new header holder from the stored user info, the
     * tab reset to the user's own articles, a load of that tab, then the filter list. Because
     * loadCurrentTab runs before loadConfigFilter, that first request uses whatever filterValue
     * was already set, 0 unless it had been changed.
     */
    private void showLoggedInView() {
        titleFl.setVisibility(View.VISIBLE);
        scrollToTop();
        loggedIn=true;
        noLoginLl.setVisibility(View.GONE);
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        pullTorefreshrecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Release the playing audio once its item leaves the visible range
                boolean visible = ((FeedItemHolder.playingPosition + 1 >= firstVisibleItem) && ((FeedItemHolder.playingPosition + 1) <= visibleItemCount - 1 + firstVisibleItem));
                // With firstVisibleItem 3 and visibleItemCount 5, the accepted range for
                // playingPosition + 1 is 3 to 7, so playingPosition 2 through 6 keeps playing and
                // any other value releases the audio.
                if (!visible) {
                    FeedItemHolder.releaseAudio();
                }
            }
        });

        userInfo = SharedPrefsHelper.getUserInfo();
        // The fallback keeps later getAccountId calls from running on a null model.
        if (userInfo == null) userInfo = new UserInfoModel();

        headHolder = PersonHeadHolder.create(getActivity(), uiHandler, userInfo, tabClickListener);
        currentType = releaseType;
        currentTab = releaseTab;

        loadCurrentTab();
        loadConfigFilter();
    }

    /**
     * Makes the first stored filter the selected one and copies its value and name into the static
     * fields. With no stored configuration, streamFilters is left as it was; with an empty list,
     * the static fields keep their previous values.
     */
    private void loadConfigFilter() {

        ConfigureModel configureModel = SharedPrefsHelper.getObject("confing_infor", ConfigureModel.class);
        if (configureModel != null && configureModel.getResult() != null) {
            streamFilters = configureModel.getResult().getStreamFilter();
            if (streamFilters.size() > 0) {
                filterValue = streamFilters.get(0).getFilter();
                filterName = streamFilters.get(0).getName();
                streamFilters.get(0).setSelect(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(loggedIn){
            // needUserRefresh is true until the first successful fetch, so only that first call
            // asks Api.fetchUserInfo to refresh.
            fetchUserInfo(userInfo.getAccountId());
        }
    }


    /**
     * Only acts when logged in. On the first call after a login it builds the logged-in screen and
     * fetches the user; otherwise it scrolls to the top and runs the base class reload. When
     * logged out it does nothing.
     */
    @Override
    public void reload() {
        boolean isLogin = PermissionUtils.isLoggedIn();
        if(isLogin) {
            if (!loggedIn) {
                showLoggedInView();
                fetchUserInfo(userInfo.getAccountId());
            } else {
                scrollToTop();
                super.reload();
            }
        }
    }

    /**
     * Only the own-articles tab sends accountId and filter. The instrument tab gets a
     * MusicalLibraryHeaderAdapter over musicalList, and both article tabs get a
     * TitledSubjectHeaderAdapter over exploreList, each with the shared header holder.
     */
    private void loadCurrentTab() {
        RequestParams requestParams = RequestParams.create();
        if (releaseType.equals(currentType)) {
            requestParams.add("accountId", userInfo.getAccountId());
            requestParams.add("filter", filterValue + "");
        }
        if (musicalType.equals(currentType)) {
            musicalAdapter = new MusicalLibraryHeaderAdapter(getActivity(), getRequestTag(), musicalList);
            musicalAdapter.setRemoveOnUnfavorite(true);
            musicalAdapter.setHeader(headHolder);
            pullTorefreshrecyclerView.setAdapter(musicalAdapter);
        } else {
            exploreAdapter = new TitledSubjectHeaderAdapter(getActivity(), uiHandler, exploreList);
            exploreAdapter.setHeader(headHolder);
            pullTorefreshrecyclerView.setAdapter(exploreAdapter);
        }
        boolean isCache = false;
        if (releaseType.equals(currentType)) {
            isCache = releaseFirstLoad;
            releaseFirstLoad = false;
        }
        if (exploreType.equals(currentType)) {
            isCache = exploreFirstLoad;
            exploreFirstLoad = false;
        }
        if (musicalType.equals(currentType)) {
            isCache = musicalFirstLoad;
            musicalFirstLoad = false;
        }
        // The callback checks currentType when each response arrives, so it fills the list and
        // adapter of whichever tab is current at that moment.
        loadData(currentType, requestParams, getRequestTag(), isCache, new FragmentPageCallback() {
            ExploreModel exploreModel;
            MusicalLibraryModel musicalModel;

            @Override
            public void parseResponse(JSONObject response) {
                // The model is stored per tab type. onRefreshData and onLoadMoreData read back the one
                // that matches currentType.
                if (musicalType.equals(currentType))
                    musicalModel = MusicalLibraryModel.pareseObject(response, MusicalLibraryModel.class);
                else
                    exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);

            }

            // Replaces the list with the parsed page and gives it to the current adapter; the
            // header's empty view is hidden through handler.
            @Override
            public void onRefreshData(JSONObject response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.hideEmptyView();
                    }
                });

                if (musicalType.equals(currentType)) {
                    musicalList = musicalModel.getResult().getData();
                    musicalAdapter.setInstruments(musicalList);
                } else {
                    exploreList = exploreModel.getResult().getData();
                    exploreAdapter.setSubjects(exploreList);
                }
            }

            // Clears the list in place, so the adapter shows no rows and the header shows its
            // empty view.
            @Override
            public void onEmptyData(JSONObject response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.showEmptyView();
                    }
                });
                if (musicalType.equals(currentType)) {
                    musicalList.clear();
                    musicalAdapter.setInstruments(musicalList);
                } else {
                    exploreList.clear();
                    exploreAdapter.setSubjects(exploreList);
                }
            }

            // Appends the next page to the current list and passes the whole list back to the
            // adapter.
            @Override
            public void onLoadMoreData(JSONObject response) {
                if (musicalType.equals(currentType)) {
                    musicalList.addAll(musicalModel.getResult().getData());
                    musicalAdapter.setInstruments(musicalList);
                } else {
                    exploreList.addAll(exploreModel.getResult().getData());
                    exploreAdapter.setSubjects(exploreList);
                }
            }
        });
    }

    /**
     * Re-sends exploreList to the article adapter on either article tab; on the instrument tab it
     * does nothing.
     */
    public void redrawList() {
        if (!musicalType.equals(currentType)) {
            if (exploreAdapter != null && exploreList != null)
                exploreAdapter.setSubjects(exploreList);
        }

    }

    /**
     * Records the tab and returns true only when it differs from currentTab, so callers reload
     * only on a real change.
     */
    private boolean switchTab(int tab) {
        boolean ret = false;
        if (currentTab != tab) {
            currentTab = tab;
            ret = true;
        }
        return ret;
    }

    /**
     * On success, stores the profile in shared preferences and posts it to the header holder
     * through handler; needUserRefresh is cleared on any success, even when the response carries
     * no result.
     */
    private void fetchUserInfo(String accountId) {
        Api.fetchUserInfo(accountId, getRequestTag(), needUserRefresh, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                needUserRefresh = false;
                final UserModel userModel = UserModel.pareseObject(response, UserModel.class);
                if (userModel != null && userModel.getResult() != null) {
                    SharedPrefsHelper.setUserInfo(userModel.getResult());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            headHolder.bindUserInfo(userModel.getResult());
                        }
                    });
                }
            }


        });
    }

    /**
     * currentType is only ever assigned from the type fields, so == compares the same string
     * objects. The first article with the event's stream id is removed only while the favorites
     * tab is current; on other tabs the list is untouched.
     */
    public void onEventMainThread(FavoriteExoloreEvent event) {
        if (!canHandleEvent(true)) return;
        for (int i = 0; i < exploreList.size(); i++) {
            if (event.getmStreamId() == exploreList.get(i).getStreamId() && currentType == exploreType) {
                exploreList.remove(i);
                break;
            }
        }
        if (exploreAdapter != null && currentType == exploreType)
            exploreAdapter.setSubjects(exploreList);
    }

    /**
     * Compares the event's instrument id with each row's id turned into a string. The loop stops
     * at the first match whether or not the row is removed, and the row is removed only on the
     * instrument tab.
     */
    public void onEventMainThread(FavoriteMusicalEvent event) {
        if (!canHandleEvent(false)) return;
        for (int i = 0; i < musicalList.size(); i++) {
            if (event.getmInstrumentId().equals(musicalList.get(i).getInstrumentId() + "")) {
                if (currentType == musicalType)
                    musicalList.remove(i);
                break;
            }
        }
        if (musicalAdapter != null && currentType == musicalType)
            musicalAdapter.setInstruments(musicalList);
    }

    /**
     * Updates every article with the event's stream id, setting its like flag and moving the like
     * count by one without going below zero: 4 with a like becomes 5, and 0 with an unlike stays
     * 0.
     */
    public void onEventMainThread(LikeEvent like) {
        if (!canHandleEvent(true)) return;
        for (int i = 0; i < exploreList.size(); i++) {
            if (like.getmStreamId() == exploreList.get(i).getStreamId()) {
                exploreList.get(i).setLike(like.ismIsLike());
                int likes = exploreList.get(i).getCounter().getLikes();
                likes = like.ismIsLike() ? likes + 1 : (likes > 0 ? likes - 1 : likes);
                likes = likes < 0 ? 0 : likes;
                exploreList.get(i).getCounter().setLikes(likes);
            }
        }
        if (exploreAdapter != null)
            exploreAdapter.setSubjects(exploreList);
    }

    /**
     * Removes every article with the event's stream id; i-- keeps the loop from skipping the row
     * that shifts into the removed slot.
     */
    public void onEventMainThread(final DeleterExploreEvent event) {
        if (!canHandleEvent(true)) return;
        for (int i = 0; i < exploreList.size(); i++) {
            if (event.getmStreamId() == exploreList.get(i).getStreamId()) {
                exploreList.remove(i);
                i--;
            }
        }
        if (exploreAdapter != null)
            exploreAdapter.setSubjects(exploreList);
    }

    /**
     * Moves the comment count of each matching article by one in the event's direction, clamped at
     * zero in the same way as the like count.
     */
    public void onEventMainThread(CommentEvent event) {
        if (!canHandleEvent(true)) return;
        for (int i = 0; i < exploreList.size(); i++) {
            if (event.getmStreamId() == exploreList.get(i).getStreamId()) {
                int comments = exploreList.get(i).getCounter().getComments();
                comments = event.ismIsAdd() ? comments + 1 : (comments > 0 ? comments - 1 : comments);
                comments = comments < 0 ? 0 : comments;
                exploreList.get(i).getCounter().setComments(comments);
            }
        }
        if (exploreAdapter != null)
            exploreAdapter.setSubjects(exploreList);
    }

    /**
     * For example, with MainActivity showing its My tab and the instrument tab current, a
     * LikeEvent is dropped while a FavoriteMusicalEvent is handled.
     */
    public boolean canHandleEvent(boolean forArticleList) {
        // Returns false when the host is MainActivity and isMyTabSelected() returns false.
        // When forArticleList is true, it also returns false while the instrument tab is showing, since
        // those events act on the article list.
        return ((getActivity() instanceof MainActivity) && !((MainActivity) getActivity()).isMyTabSelected() ? false : true) && !(forArticleList ? currentType == musicalType : false);
    }
}

/*
 * Shows another user's profile as a header (user info plus a stream filter selector) above a list
 * of that user's streams. onCreate binds the views, sets up the toolbar and calls loadUser, which
 * looks the user up by account id or else by nickname. handleUserResponse stores the result and
 * calls initList, which builds the header and adapter from the cached configuration and starts
 * loadStreams. Dismissing the filter popup reloads the streams. EventBus handlers edit the
 * in-memory streams list and the user's follower count when follow, like, favorite, delete or
 * comment events arrive.
 */
package com.renmeria.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.OnClickCallback;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.TitledSubjectHeaderAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewActivity;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity.RefreshCallback;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.main.MusicalLibrary.popup.MusicalLibraryPopups;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.ExploreModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.model.UserModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on the base class for pullToRefreshRecyclerView, loadData and the request tag.
 */
public class OtherPersonActivity extends BasePullToRefreshRecyclerViewActivity {

    @Bind(R.id.title_fl)
    FrameLayout titleFl;
    @Bind(R.id.left_toolbar_iv)
    ImageView  leftToolbarIv;
    /**
     * Replaced by handleUserResponse; the follow handler edits its relation and follower counter
     * in place.
     */
    private UserInfoModel userInfo;
    @Bind(R.id.toolbar_bg_iv)
    ImageView              toolbarBgIv;
    /**
     * Set in initList just before the first loadStreams, which sends its request to this URL.
     */
    private String         streamsUrl;
    TitledSubjectHeaderAdapter adapter;
    OtherPersonHeadHolder     headHolder;
    /**
     * filterId and selectedFilterName are static, so every instance shares them; initList resets
     * them to the first configured filter.
     */
    public static String   accountIdKey  = "accountId";
    public static String   nicknameKey   = "nickname";
    public static int      filterId      = 0;
    public static String   selectedFilterName      = "";
    /**
     * The list the adapter shows: replaced on refresh, cleared on empty data, appended to on load
     * more and edited in place by the event handlers.
     */
    List<SubjectModel> streams       = new ArrayList<SubjectModel>();
    private List<ConfigureModel.ResultBean.StreamFilter> streamFilters;
    /**
     * Created during construction on the main thread, so posted runnables run there; used for
     * header updates and the delayed finish.
     */
    Handler            uiHandler     = new Handler();

    private String instanceRequestTag = "";
    /**
     * Empty rather than null, so the equals call in the follow handler works before any lookup.
     */
    private String accountId   = "";
    private String nickname    = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfragment_fragment);
        ButterKnife.bind(this);
        // setupToolbar adds a listener to pullToRefreshRecyclerView's list, so it runs after
        // initRecyclerView.
        initRecyclerView();
        setupToolbar();
        // Appending the thread's running time in milliseconds gives this instance its own tag,
        // shared by all of its requests.
        instanceRequestTag = "REQUEST_TAG_OTHERPERSONACTIVITY" + SystemClock.currentThreadTimeMillis();
        setRequestTag(instanceRequestTag);
        registerEventBus();
        setSwipeEnabled(false);
        accountId = getIntent().getStringExtra(accountIdKey);
        nickname = getIntent().getStringExtra(nicknameKey);
        // A missing extra leaves nickname null and skips the strip; loadUser treats null and empty
        // alike.
        if(nickname != null){
            nickname = StringUtils.stripAtSigns(nickname);
        }
        // Nothing else loads until the user response arrives; the list and header are built from
        // there.
        loadUser();
    }

    /**
     * Sum of every dy reported since the last reset, in pixels.
     */
    private double scrollOffset = 0;
    private double headHeight = ResourceHelper.getDimen(R.dimen.myfragment_head_hight);
    /**
     * Jumping to position 0 does not feed the travelled distance back through dy, so the offset
     * and the toolbar alpha are reset here.
     */
    public void scrollToTop() {
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.getRecyclerView() != null) {
            pullToRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
            scrollOffset = 0;
            toolbarBgIv.setAlpha(0);
        }
    }


    /**
     * Attached to the toolbar background only while it is fully opaque.
     */
    private OnClickCallback scrollToTopListener = new OnClickCallback() {
        @Override
        public void onViewClick(View v) {
            scrollToTop();
        }
    };

    private               Handler          adapterHandler      = new Handler();
    private void setupToolbar() {
        titleFl.setVisibility(View.VISIBLE);//标题
        toolbarBgIv.setAlpha(0);
        toolbarBgIv.setVisibility(View.VISIBLE);
        leftToolbarIv.setImageResource(R.mipmap.icon_back);
        leftToolbarIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // Fades the toolbar background in once the header has scrolled out of view
        pullToRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // Fades over 100 px past the header: with headHeight 300, offset 350 gives 0.5,
                // offset 400 or more gives 1 and offset below 300 goes negative.
                double alpha = (scrollOffset - headHeight) / 100;
                alpha = alpha >= 1 ? 1 : alpha;

                // Tap-to-top works only once the background is fully shown; at any lower alpha the
                // listener is removed.
                if (alpha >= 1) {
                    toolbarBgIv.setOnClickListener(scrollToTopListener);
                } else {
                    toolbarBgIv.setOnClickListener(null);
                }
                // Negative values are clamped here, after the listener choice, so the view alpha
                // stays in 0..1.
                alpha = alpha <= 0 ? 0 : alpha;
                toolbarBgIv.setAlpha((float) alpha);
            }
        });
    }

    private void initList() {
        // Without the cached configuration no header, adapter or stream request is created.
        ConfigureModel mConfigureModel = SharedPrefsHelper.getObject("confing_infor", ConfigureModel.class);
        if (mConfigureModel != null && mConfigureModel.getResult() != null) {
            streamFilters = mConfigureModel.getResult().getStreamFilter();
            // The first filter starts as the selection, and its name is shown in the header.
            if(streamFilters.size() > 0){
                filterId = streamFilters.get(0).getFilter();
                selectedFilterName = streamFilters.get(0).getName();
                streamFilters.get(0).setSelect(true);
            }

            // handleUserResponse sets userInfo before calling this, so the empty model only guards
            // against a null.
            if (userInfo == null) {
                userInfo = new UserInfoModel();
            }

            //头布局创建
            headHolder = OtherPersonHeadHolder.create(getCurrentActivity(), adapterHandler, userInfo, filterClickListener);
            headHolder.setReleaseTypeName(selectedFilterName);
            streamsUrl = ApiConstants.ARTICLE_USERS_URL;
            adapter = new TitledSubjectHeaderAdapter(getCurrentActivity(), adapterHandler, streams, accountId);
            adapter.setHeader(headHolder);
            pullToRefreshRecyclerView.setAdapter(adapter);
            pullToRefreshRecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, final int position) { }

                @Override
                public void onScroll(RecyclerView recyclerView, int startPosition, int endPosition, int visibleItemCount) {
                    // playingPosition + 1 shifts the stream index past the header row; playback is
                    // released when that row falls outside the range computed from startPosition
                    // and endPosition.
                    if (FeedItemHolder.playingPosition + 1 < startPosition || FeedItemHolder.playingPosition + 1 > startPosition + endPosition - 1) {
                        FeedItemHolder.releaseAudio();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int startPosition, int endPosition) {

                }
            });
            // First request, using the filter picked above.
            loadStreams();
        }

    }

    private View.OnClickListener filterClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Only the filter selector is handled; other ids are ignored.
            switch (v.getId()) {
                case R.id.select_type_ll:
                    MusicalLibraryPopups.showStreamFilterPopup(getCurrentActivity(), true, headHolder.selectTv, streamFilters, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The label update is posted to the main thread; the reload runs
                            // straight away with whatever filterId holds at dismissal.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    headHolder.setReleaseTypeName(selectedFilterName);
                                }
                            });
                            loadStreams();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    private void loadStreams() {

        // filterId is sent as a string, e.g. 2 becomes "2"; accountId is the one returned by the
        // user lookup.
        RequestParams params = RequestParams.create().add("filter", filterId + "").add("accountId", accountId);
        loadData(streamsUrl, params, getRequestTag(), new RefreshCallback() {

            // Only parseResponse sets this; the refresh and load-more handlers read it.
            private ExploreModel exploreModel;

            @Override
            public void parseResponse(JSONObject result) {
                exploreModel = ExploreModel.pareseObject(result, ExploreModel.class);
            }

            @Override
            public void onRefreshData(JSONObject result) {
                // Header view changes are posted to the main thread, while the list is handed to
                // the adapter directly.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.hideEmptyView();
                    }
                });
                // The response list replaces streams, so later event handlers edit this new list.
                streams = exploreModel.getResult().getData();
                adapter.setSubjects(streams);
            }

            @Override
            public void onEmptyData(JSONObject result) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.showEmptyView();
                    }
                });
                // Cleared in place, so the adapter is left with an empty list.
                streams.clear();
                adapter.setSubjects(streams);
            }

            @Override
            public void onLoadMoreData(JSONObject result) {
                // The new page is appended to the current list and the whole list is passed back
                // to the adapter.
                streams.addAll(exploreModel.getResult().getData());
                adapter.setSubjects(streams);
            }
        });
    }

    private void loadUser() {
        // The account id wins when both extras are given; with neither, no request is made and the
        // list is never built.
        if(!StringUtils.isEmpty(accountId)){
            Api.fetchUserInfo(accountId, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    super.onSuccess(result);
                    handleUserResponse(result);
                }
            });
        }else if(!StringUtils.isEmpty(nickname)){
            Api.fetchByNickname(nickname, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    super.onSuccess(result);
                    handleUserResponse(result);
                }
            });
        }
    }

    /**
     * Handles results from both lookups.
     */
    private void handleUserResponse(JSONObject result){
        UserModel userModel = UserModel.pareseObject(result, UserModel.class);
        if(userModel != null && userModel.getResult() != null){
            // For nickname lookups this is where accountId first becomes known; the stream request
            // and follow matching depend on it.
            accountId = userModel.getResult().getAccountId();
            userInfo = userModel.getResult();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(headHolder != null){
                        headHolder.setUserModel(userInfo);
                    }
                }
            });
            // The list is built only when the response carries an account id.
            if(!StringUtils.isEmpty(accountId)){initList();}
        }else {
            ToastUtils.show("该用户不存在");
            // Finishing after 1000 ms leaves the toast on screen before the activity closes.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    //关注回调
    public void onEventMainThread(FollowEvent event) {
        // Matches only events for the shown user; every stream on this page belongs to that user,
        // so each profile gets the new relation.
        if (accountId.equals(event.getmAccountId())) {
            int streamSize = streams.size();
            for (int i = 0; i < streamSize; i++) {
                streams.get(i).getProfile().setRelation(event.getmRelation());
            }
            userInfo.setRelation(event.getmRelation());
            int followers = userInfo.getCounter().getFollowers();
            // Follower count moves by one: 10 becomes 11 on follow, and 0 stays 0 on unfollow.
            if (userInfo.isRelation()) {
                followers++;
            } else {
                if (followers > 0)
                    followers--;
            }

            userInfo.getCounter().setFollowers(followers);
            if (adapter != null) {
                adapter.setSubjects(streams);
            }
            if (headHolder != null) {
                headHolder.setUserModel(userInfo);
            }
        }
    }

    //收藏回调
    public void onEventBackgroundThread(FavoriteExoloreEvent event) {
        // Delivered on an EventBus background thread; the list update is posted to the main thread
        // and does not refresh the adapter; the flag shows up on the next setSubjects.
        final FavoriteExoloreEvent favoriteEvent = event;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < streams.size(); i++) {
                    if (favoriteEvent.getmStreamId() == streams.get(i).getStreamId()) {
                        streams.get(i).setIsFavorite(favoriteEvent.ismIsFavorite());
                    }
                }
            }
        });
    }

    //点赞回调
    public void onEventMainThread(LikeEvent event) {
        // Each stream with the event's id gets the new like flag and an adjusted count.
        for (int i = 0; i < streams.size(); i++) {
            if (event.getmStreamId() == streams.get(i).getStreamId()) {
                streams.get(i).setLike(event.ismIsLike());
                int likes = streams.get(i).getCounter().getLikes();
                if (!event.ismIsLike()) {
                    // Unliking at 0 likes leaves 0; the clamp below also raises any negative
                    // stored count to 0.
                    if (likes > 0)
                        likes--;
                } else {
                    likes++;
                }
                likes = likes < 0 ? 0 : likes;
                streams.get(i).getCounter().setLikes(likes);
            }
        }
        if (adapter != null) {
            adapter.setSubjects(streams);
        }
    }

    public void onEventMainThread(DeleterExploreEvent event) {
        // Removes every stream with the event's id.
        for (int i = 0; i < streams.size(); i++) {
            if (event.getmStreamId() == streams.get(i).getStreamId()) {
                streams.remove(i);
                // Stepping back rechecks the element that shifted into slot i, so adjacent matches
                // are not skipped.
                i--;
            }
        }
        if (adapter != null) {
            adapter.setSubjects(streams);
        }
    }

    /**
     * Adds or removes one comment on each stream with the event's id, never going below 0; e.g. 0
     * with a removal stays 0.
     */
    public void onEventMainThread(CommentEvent event) {
        for (int i = 0; i < streams.size(); i++) {
            if (event.getmStreamId() == streams.get(i).getStreamId()) {
                int comments = streams.get(i).getCounter().getComments();
                if (!event.ismIsAdd()) {
                    if (comments > 0)
                        comments--;
                } else {
                    comments++;
                }
                comments = comments < 0 ? 0 : comments;
                streams.get(i).getCounter().setComments(comments);
            }
        }
        if (adapter != null) {
            adapter.setSubjects(streams);
        }
    }

}

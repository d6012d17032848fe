/*
 * Shows one topic: a header with topic info and a post button above a paged list of articles, and
 * a toolbar background that fades in once the list scrolls past the header. The topic name comes
 * from the intent with hash signs stripped. Only a non-empty name builds the header and adapter in
 * initList. onResume then reloads the topic info and, when the adapter exists, the article list.
 * The load callbacks and the event-bus handlers share the subjects list, and the handlers keep
 * favorites, likes, deletions and comment counts in step with changes made on other screens.
 */
package com.renmeria.main.topic;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.OnClickCallback;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.TitledSubjectHeaderAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.main.home.ReleaseDialog;
import com.renmeria.model.ExploreModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.TopicInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 话题页
 */
public class TopicExploreActivity extends BasePullToRefreshRecyclerViewActivity {
    /**
     * Intent extra key under which callers pass the topic name.
     */
    public static String topicNameKey = "topicName";
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;
    @Bind(R.id.title_fl)
    FrameLayout titleFl;
    TopicExploreHeadHolder headHolder;
    TitledSubjectHeaderAdapter topicAdapter;
    List<SubjectModel> subjects = new ArrayList<SubjectModel>();

    /**
     * Both handlers are created with the activity, on its thread; uiHandler queues UI work here,
     * and handler goes to the header and the adapter.
     */
    Handler uiHandler = new Handler();
    private String instanceRequestTag = "";
    private Handler handler = new Handler();
    private String topicName = "";
    private String requestPath = "";
    /**
     * Running total of vertical scroll deltas; only scrollToTop resets it, and the toolbar fade is
     * computed from it.
     */
    private double scrollOffset = 0;
    /**
     * Header height as a dimension value, the distance that must be scrolled before the toolbar
     * starts to show.
     */
    private double headerHeight = ResourceHelper.getDimen(R.dimen.myfragment_head_hight);
    /**
     * Attached to the toolbar background only while it is fully opaque, so a tap there jumps back
     * to the top.
     */
    private OnClickCallback scrollTopListener = new OnClickCallback() {
        @Override
        public void onViewClick(View v) {
            scrollToTop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_explore_activity);
        ButterKnife.bind(this);
        initRecyclerView();
        setupToolbar();
        setSwipeEnabled(false);
        // The suffix from the thread's running time makes tags of separate instances tend to
        // differ, so each page's requests carry their own tag.
        instanceRequestTag = "REQUEST_TAG_TOPICEXPLOREACTIVITY" + SystemClock.currentThreadTimeMillis();
        setRequestTag(instanceRequestTag);
        // Registers the onEvent handlers below for favorite, like, delete and comment events.
        registerEventBus();
        topicName = getIntent().getStringExtra(topicNameKey);
        topicName = StringUtils.stripHashSigns(topicName);
        // With an empty name, headHolder and topicAdapter stay null, and later code checks for
        // that.
        if (!StringUtils.isEmpty(topicName)) {
            initList();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Topic info reloads on every resume; if there is no header, the reply is ignored.
        loadTopicInfo();
        // The list exists only when a topic name was given.
        if (topicAdapter != null) {
            // Reloading on each resume refreshes the list after the user comes back from another
            // screen.
            loadExploreData();
        }
    }

    /***
     * 加载话题头
     */
    private void loadTopicInfo() {
        Api.fetchTopicInfo(topicName, this.getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The generic parser on ExploreModel builds a TopicInfoModel from the response.
                TopicInfoModel model = ExploreModel.pareseObject(response, TopicInfoModel.class);
                if (headHolder != null) {
                    headHolder.bindTopicInfo(model);
                }
            }
        });
    }

    public void scrollToTop() {
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.getRecyclerView() != null) {
            pullToRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
            // The offset is reset together with the jump so the fade computed on the next scroll
            // starts from zero again.
            scrollOffset = 0;
            toolbarBgIv.setAlpha(0f);
        }
    }

    private void setupToolbar() {
        titleFl.setVisibility(View.VISIBLE);
        toolbarBgIv.setAlpha(0f);
        toolbarBgIv.setVisibility(View.VISIBLE);
        leftToolbarIv.setImageResource(R.mipmap.icon_back);
        leftToolbarIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                TopicExploreActivity.this.finish();
            }
        });
        // Uses the list created by initRecyclerView, which is why onCreate calls that method
        // before setupToolbar.
        pullToRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The fade runs over 100 units past the header. With headerHeight 300: offset 350
                // gives 0.5; 400 or more gives 1.0 and attaches the scroll-to-top listener; 250
                // gives a negative value, clamped to 0 below.
                double alpha = (scrollOffset - headerHeight) / 100;
                if (alpha >= 1.0) {
                    toolbarBgIv.setOnClickListener(scrollTopListener);
                    alpha = 1.0;
                } else {
                    toolbarBgIv.setOnClickListener(null);
                }
                alpha = alpha <= 0 ? 0 : alpha;
                toolbarBgIv.setAlpha((float) alpha);
            }
        });
    }


    /**
     * 初始化话题头和列表
     */
    private void initList() {
        // The header's post button posts to uiHandler, and only a logged-in user gets the event
        // logged and the release dialog opened with this topic name.
        headHolder = TopicExploreHeadHolder.create(getCurrentActivity(), handler, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PermissionUtils.checkLoggedIn(getCurrentActivity())) {
                            ShareManager.trackEvent(AppConstants.EVENT_CLICK_POST);
                            ReleaseDialog.showWithTag(getCurrentActivity(), topicName);
                        }
                    }
                });

            }
        });
        // The adapter is created with the same subjects list that the load callbacks and event
        // handlers change.
        topicAdapter = new TitledSubjectHeaderAdapter(getCurrentActivity(), handler, subjects, "");
        topicAdapter.setHeader(headHolder);
        pullToRefreshRecyclerView.setAdapter(topicAdapter);
        pullToRefreshRecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int visibleItemPosition, int lastVisibleItemPosition, int totalCount) {
                //如果滑动到不可见区域则停止播放
                if (FeedItemHolder.playingPosition + 1 < visibleItemPosition
                        || FeedItemHolder.playingPosition + 1 > visibleItemPosition - 1 + lastVisibleItemPosition) {
                    FeedItemHolder.releaseAudio();
                }
            }
        });
    }

    private void loadExploreData() {
        requestPath = ApiConstants.TOPIC_ARTICLES_URL;
        RequestParams params = RequestParams.create().add("topicName", topicName);
        loadData(requestPath, params, getRequestTag(), new RefreshCallback() {

            private ExploreModel model;

            @Override
            public void parseResponse(JSONObject response) {
                model = ExploreModel.pareseObject(response, ExploreModel.class);
            }


            @Override
            public void onRefreshData(JSONObject response) {
                // Header changes go through uiHandler's queue, and the list data is updated right
                // after.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.hideEmptyView();
                    }
                });

                // Replaces the subjects reference, so later load-more pages and event handlers
                // work on this first page's list.
                subjects = model.getResult().getData();
                topicAdapter.setSubjects(subjects);
            }

            @Override
            public void onLoadMoreData(JSONObject response) {
                // Appends the next page to the current list before handing it to the adapter.
                subjects.addAll(model.getResult().getData());
                topicAdapter.setSubjects(subjects);
            }

            @Override
            public void onEmptyData(JSONObject response) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        headHolder.showEmptyView();
                    }
                });

                // An empty reply clears the list, and the header shows its empty view.
                subjects.clear();
                topicAdapter.setSubjects(subjects);
            }
        });
    }

    /**
     * 文章收藏
     */
    public void onEventBackgroundThread(final FavoriteExoloreEvent event) {
        // Posts to uiHandler so the favorite flags are changed on the handler's thread and not on
        // the background event thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < subjects.size(); i++) {
                    if (event.getmStreamId() == subjects.get(i).getStreamId()) {
                        subjects.get(i).setIsFavorite(event.ismIsFavorite());
                    }
                }
            }
        });
    }

    /***
     * 文章点赞
     */
    public void onEventMainThread(LikeEvent event) {
        // Each subject with a matching stream id gets the new like state. For example, 4 likes
        // with a like event becomes 5, and 0 likes with an unlike event stays 0.
        for (int i = 0; i < subjects.size(); i++) {
            if (event.getmStreamId() == subjects.get(i).getStreamId()) {
                subjects.get(i).setLike(event.ismIsLike());
                int likes = subjects.get(i).getCounter().getLikes();
                if (!event.ismIsLike()) {
                    if (likes > 0) likes--;
                } else {
                    likes++;
                }
                // Also lifts a stored count that was already negative back to 0.
                likes = likes < 0 ? 0 : likes;
                subjects.get(i).getCounter().setLikes(likes);
            }
        }
        // Without a topic there is no adapter, but the list is still updated.
        if (topicAdapter != null) {
            topicAdapter.setSubjects(subjects);
        }
    }

    /**
     * 删除文章
     */
    public void onEventMainThread(DeleterExploreEvent event) {
        for (int i = 0; i < subjects.size(); i++) {
            if (event.getmStreamId() == subjects.get(i).getStreamId()) {
                // Stepping i back rechecks the element that shifted into the freed slot, so
                // neighbouring matches are all removed: [a, x, x, b] minus x leaves [a, b].
                subjects.remove(i);
                i--;
            }
        }
        if (topicAdapter != null) {
            topicAdapter.setSubjects(subjects);
        }
    }

    /**
     * Comment counts follow the same rule as likes: +1 on add, -1 on removal, never below 0.
     */
    public void onEventMainThread(CommentEvent event) {
        for (int i = 0; i < subjects.size(); i++) {
            if (event.getmStreamId() == subjects.get(i).getStreamId()) {
                int comments = subjects.get(i).getCounter().getComments();
                if (!event.ismIsAdd()) {
                    if (comments > 0) comments--;
                } else {
                    comments++;
                }
                comments = comments < 0 ? 0 : comments;
                subjects.get(i).getCounter().setComments(comments);
            }
        }
        if (topicAdapter != null) {
            topicAdapter.setSubjects(subjects);
        }
    }
}

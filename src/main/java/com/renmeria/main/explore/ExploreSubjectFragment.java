/*
 * Shows a pull-to-refresh list of SubjectModel items. onCreateView inflates and binds the layout
 * and registers for events. A subclass then calls loadList, which stores the URL, params, tag and
 * cache flag and calls initList. initList builds a new adapter over subjectList, wires the scroll
 * listener and starts loadData with a new SubjectPageCallback. That callback replaces or extends
 * subjectList and pushes it into the adapter, while the onEventMainThread handlers edit items in
 * place and push the list again.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.adapter.ExploreSubjectAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.main.home.MainActivity;
import com.renmeria.model.SubjectModel;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-useCache list of SubjectModel items. A subclass picks the URL through loadList,
 * and the event handlers below keep follow, like, comment and delete changes in step with the
 * shown list.
 */
public class ExploreSubjectFragment extends BasePullToRefreshRecyclerViewFragement {

    public static ArrayList<Integer> pendingIds = new ArrayList<>();

    @Bind(R.id.no_login_ll)
    LinearLayout noLoginLl;
    @Bind(R.id.login_describe_tv)
    TextView loginDescribeTv;
    @Bind(R.id.login_tv)
    TextView loginTv;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    /**
     * SubjectPageCallback.onEmptyData calls this, when it is set, just before it empties
     * subjectList.
     */
    ClearListener clearListener;
    /**
     * Given to the adapter through setOnFollowRequestedListener only when a refresh response
     * arrives. Setting it afterwards has no effect until the next refresh.
     */
    ExploreSubjectAdapter.OnPositionChangedListener adapterListener;
    private String categoryId;
    private int pageSize3 = 10;
    private View rootView2;
    private RequestParams requestBuilder;
    private String listRequestTag;
    /**
     * Package-visible because SubjectPageCallback reads and writes it. onRefreshData replaces the
     * whole reference with the parsed data, so code must read this field again rather than keep an
     * old list.
     */
    List<SubjectModel> subjectList = new ArrayList<>();
    /**
     * Holds the last useCache value passed to loadList. reload sends it again.
     */
    private boolean loadFromCache = false;
    private String subjectTypeId = "1001";
    private String requestLimit = "20";
    /**
     * Defaults to the hot URL, so a reload before any loadList requests that URL with null params
     * and a null tag.
     */
    private String listUrl = ApiConstants.ARTICLE_HOT_URL;
    ExploreSubjectAdapter adapter;
    private static final int maxItems = 15;
    private static final int prefetchCount = 5;
    private static final int noOffset = 0;
    private static final int dividerOrientation = 1;
    private static final int maxDelayMs = 1000;
    private Handler mainHandler = new Handler();
    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that creates the
     * fragment. initList passes this one to every adapter it builds.
     */
    private Handler adapterHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        rootView2 = inflater.inflate(R.layout.explore_subject_fragmet, null);
        ButterKnife.bind(this, rootView2);
        // A default tag only. Subclasses overwrite it after super.onCreateView returns.
        setRequestTag("REQUEST_TAG_EXPLORESUBJECTFRAGMENT");
        setFooterBottomOffset((int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight));
        initView(rootView2);
        // Registration is what lets the onEventMainThread handlers below receive events.
        registerEventBus();
        setItemDecoration(new RecyclerDivider(getActivity(), dividerOrientation, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp)));
        return rootView2;
    }

    /**
     * 显示图文列表
     */
    public void redrawList() {
        // The subjectList check matters because onRefreshData assigns whatever list the response
        // model returns.
        if (adapter != null && subjectList != null) {
            adapter.setSubjects(subjectList);
        }
    }

    /**
     * 删除为某一accountId的所有item
     *
     * @return subjectList的size
     */
    public int removeSameAccountItems(int position) {
        // Example: accounts [A, B, A] at position 2 gives accountId A, which removes the items at
        // indices 0 and 2 and returns 1. A position past the end, or no adapter yet, removes
        // nothing and returns the current size.
        if (subjectList.size() > position && adapter != null) {
            String accountId = subjectList.get(position).getProfile().getAccountId();
            for (int i = 0; i < subjectList.size(); i++) {
                if (accountId.equals(subjectList.get(i).getProfile().getAccountId())) {
                    subjectList.remove(i);
                    // Removal shifts the next item into index i, so the loop steps back to check
                    // it.
                    i--;
                }
            }
            adapter.setSubjects(subjectList);
        }
        return subjectList.size();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls pullTorefreshrecyclerView, so a later initList skips the adapter and the
        // load.
        ButterKnife.unbind(this);
    }

    @Override
    public void reload() {
        // Builds a new adapter and repeats the last loadList request with the same URL, params,
        // tag and cache flag.
        initList();
    }

    private void initList() {
        // The list is hidden only on the first init, while no adapter exists.
        // SubjectPageCallback.parseResponse makes it visible again.
        if (adapter == null && pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
        }
        // A new adapter is built on every call, even when the view is not bound.
        adapter = new ExploreSubjectAdapter(getActivity(),adapterHandler,subjectList,true);
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // image loading is paused only while the list is settling
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        ImageViewUtils.pauseImageLoading();
                    } else {
                        ImageViewUtils.resumeImageLoading();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScroll(RecyclerView recyclerView, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {

                    // The visible range is firstVisiblePosition to firstVisiblePosition +
                    // visibleItemCount - 1. With first 3 and count 4 that is 3 to 6, so a
                    // playingPosition of 7 or of 2 releases the audio.
                    if (FeedItemHolder.playingPosition < firstVisiblePosition || FeedItemHolder.playingPosition > firstVisiblePosition + visibleItemCount - 1) {
                        FeedItemHolder.releaseAudio();//释放audio
                    }

                }
            });
            pullTorefreshrecyclerView.setAdapter(adapter);
            // Sends the URL, params, tag and useCache flag stored by loadList, with a new
            // callback for each load.
            loadData(listUrl,requestBuilder,listRequestTag,loadFromCache, new SubjectPageCallback(this));
        }
    }

    /**
     * Stores the request and starts it at once. These stored values are what reload reuses later.
     */
    public void loadList (String url,RequestParams builder,String requestTag,boolean useCache){
        listUrl = url;
        requestBuilder = builder;
        listRequestTag = requestTag;
        loadFromCache = useCache;
        initList();
    }

    public void setClearListener (ClearListener listener){
        clearListener = listener;
    }

    public void setOnPositionChangedListener(ExploreSubjectAdapter.OnPositionChangedListener listener){
        adapterListener = listener;
    }

    //=======================EventBus============================

    public void updateFollowStatus(FollowEvent event) {
        for (int i = 0; i < subjectList.size(); i++) {
            if (event.getmAccountId().equals(subjectList.get(i).getProfile().getAccountId())) {
                subjectList.get(i).getProfile().setRelation(event.getmRelation());
            }
            if (adapter != null) {
                adapter.setSubjects(subjectList);
            }
        }
    }

    /**
     * Changes only the favorite flag on matching items. Unlike the other handlers, it does not
     * push the list to the adapter.
     */
    public void onEventMainThread(FavoriteExoloreEvent event) {
        // In MainActivity, the event is dropped unless isExploreTabSelected() returns true.
        // In any other host it is always applied.
        if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).isExploreTabSelected()) {
            return;
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (event.getmStreamId() == subjectList.get(i).getStreamId()) {
                subjectList.get(i).setIsFavorite(event.ismIsFavorite());
            }
        }
    }

    /**
     * Each item whose streamId matches gets the new like state. Its count goes up by one, or down
     * by one but not below zero: 0 stays 0 on an unlike, and 4 becomes 5 on a like.
     */
    public void onEventMainThread(LikeEvent event) {
        if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).isExploreTabSelected()) {
            return;
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (event.getmStreamId() == subjectList.get(i).getStreamId()) {
                subjectList.get(i).setLike(event.ismIsLike());
                int likes = subjectList.get(i).getCounter().getLikes();
                if (!event.ismIsLike()) {
                    if (likes >0 ) {
                        likes--;
                    }
                } else {
                    likes++;
                }
                // Also lifts an already negative stored count to 0 after a like, e.g. -3 becomes
                // -2 and then 0.
                likes = likes >= 0 ? likes : 0;
                subjectList.get(i).getCounter().setLikes(likes);
            }
        }
        if (adapter != null) {
            adapter.setSubjects(subjectList);
        }
    }

    /**
     * Removes every item that has the event's streamId, not just the first one. The i-- checks the
     * item that shifted into the freed slot.
     */
    public void onEventMainThread(DeleterExploreEvent event) {
        if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).isExploreTabSelected()) {
            return;
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (event.getmStreamId() == subjectList.get(i).getStreamId()) {
                subjectList.remove(i);
                i--;
            }
        }
        if (adapter != null) {
            adapter.setSubjects(subjectList);
        }
    }

    /**
     * Same rule as likes: an add raises the comment count by one, and a removal lowers it but
     * stops at zero. For example, 5 becomes 6 on an add, and 0 stays 0 on a removal.
     */
    public void onEventMainThread(CommentEvent event) {
        if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).isExploreTabSelected()) {
            return;
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (event.getmStreamId() == subjectList.get(i).getStreamId()) {
                int comments = subjectList.get(i).getCounter().getComments();
                if (!event.ismIsAdd()) {
                    if (comments >0 ) {
                        comments--;
                    }
                }
                else {
                    comments++;
                }
                comments = comments >= 0 ? comments : 0;
                subjectList.get(i).getCounter().setComments(comments);
            }
        }
        if (adapter != null) {
            adapter.setSubjects(subjectList);
        }
    }

    /**
     * Package-private callback. onCleared fires before the list is emptied, so an implementation
     * still sees the old items.
     */
    interface ClearListener{
        void onCleared();
    }
}

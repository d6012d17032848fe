/*
 * Offers a topic picker in which history is a list of names from shared preferences. The names are
 * shown as one group in an expandable list whose groups are kept open. A search hides that list,
 * shows the recycler view and loads matching topics; when the search returns nothing, an entry for
 * the typed keyword is added. Taps on history and on search results both go through
 * finishWithTopic, which sets the result and reorders topicNames, and onDestroy saves topicNames
 * back. A successful hot-topic request refreshes the group list through the handler.
 */
package com.renmeria.main.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.Widget.expandablelistview.TopicFistExpandableListViewAdapter;
import com.renmeria.adapter.TopicListRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.model.HotTopicListModel;
import com.renmeria.model.SearchTopicListModel;
import com.renmeria.model.TopicModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import android.graphics.Color;

/**
 * 话题选择111
 */
public class SelectTopicActivity111 extends BaseToolBarPullToRefreshRecyclerViewActivity  {

    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_start_tv)
    TextView searchStartTv;
    @Bind(R.id.prefixbrandslist_nselv)
    ExpandableListView prefixbrandslistNselv;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    public static String TOPIC_KEY="topic";
    /**
     * 搜索标签适配器
     */
    TopicListRecyclerAdapter topicAdapter;
    /**
     * 总标签适配器
     */
    private TopicFistExpandableListViewAdapter groupAdapter;
    private Handler handler = new Handler();
    /**
     * Set in parseResponse when the search came back empty and a keyword entry was added. The
     * click listener then returns the keyword itself.
     */
    boolean useKeywordAsTopic = false;
    private ArrayList<TopicModel> localTopics = new ArrayList<TopicModel>();
    String keyword;
    /**
     * Current search list. onRefreshData swaps in a new list object, while empty and load-more
     * results change it in place.
     */
    ArrayList<TopicModel> searchResults = new ArrayList<TopicModel>();
    /**
     * 本地话题列表非新话题 用于总标签适配
     */
    public ArrayList<String> topicNames = new ArrayList<String>();
    //对本地话题list包装一层
    private ArrayList<ArrayList<TopicModel>> topicGroups = new ArrayList<ArrayList<TopicModel>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_topic_activity);
        setRequestTag("REQUEST_TAG_SELECTTOPICACTIVITY");
        initToolbar();
        ButterKnife.bind(this);
        //取出本地话题
        topicNames = SharedPrefsHelper.loadStringList(SharedPrefsHelper.topicHistoryListPrefix);
        // Without saved names no group is added, so topicGroups stays empty and the expandable
        // list shows nothing. Otherwise each name becomes a TopicModel in localTopics, which
        // becomes the single group.
        if (topicNames!=null&&topicNames.size()>0) {
            for (String topicName:
                    topicNames) {
                localTopics.add(new TopicModel(topicName));
            }
            topicGroups.add(localTopics);
        }
        // The group adapter is set up before any data arrives; later refreshes only re-apply
        // topicGroups and expand the groups.
        initGroupList();
        initRecyclerView();
        // Search results are paged by page number.
        setPagingByPage(true);
        setSwipeEnabled(false);
        setAllowEmptyResult(true);
        loadHotTopics();
        KeyboardUtil.hideKeyboard(getCurrentActivity());
    }

    /**
     * Posted through a Handler made with the activity, so the adapter update and group expansion
     * run on that thread'searchText looper even when called from a network callback.
     */
    private void refreshTopicGroups() {
        this.handler.post(new Runnable() {
            public void run() {
                if(SelectTopicActivity111.this.groupAdapter != null) {
                    SelectTopicActivity111.this.groupAdapter.setTopicGroups(SelectTopicActivity111.this.topicGroups);
                    SelectTopicActivity111.this.expandAllGroups();
                }

            }
        });
    }



    /**
     * 初始化本地话题分组列表
     */
    private void initGroupList() {
        groupAdapter = new TopicFistExpandableListViewAdapter(getCurrentActivity(), topicGroups);
        prefixbrandslistNselv.setAdapter(groupAdapter);
        prefixbrandslistNselv.setCacheColorHint(Color.TRANSPARENT);//设置点击后在加载item是屏幕的背景
        prefixbrandslistNselv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A click whose positions fall outside topicGroups returns no result and leaves
                // the activity open.
                if(topicGroups.size() <= groupPosition || topicGroups.get(groupPosition).size() <= childPosition) {
                    return false;
                }

                String topicName = topicGroups.get(groupPosition).get(childPosition).getTopicName();
                finishWithTopic(topicName);
                return false;
            }
        });
        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Consumes group clicks so groups cannot be collapsed. expandAllGroups keeps every
            // group expanded.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandAllGroups();
    }

    /**
     * The result carries the normalized name, but history stores searchText as given. An equal string is
     * removed first, then searchText goes to the front.
     */
    private void finishWithTopic(String topicName) {
        Intent intent = new Intent();
        intent.putExtra(TOPIC_KEY, StringUtils.stripHashSigns(topicName));
        setResult(Activity.RESULT_OK, intent);
        // For example, history a, b, c and a pick of b gives b, a, c, while a new name x gives x,
        // a, b, c.
        if (topicNames.contains(topicName)) {
            topicNames.remove(topicName);
        }
        topicNames.add(0, topicName);
        finish();
    }

    private void expandAllGroups() {
        if(this.groupAdapter != null) {
            int count = this.groupAdapter.getGroupCount();

            // Groups are expanded by index up to the adapter's group count, so this only has an
            // effect once the adapter is set.
            for(int i = 0; i < count; ++i) {
                this.prefixbrandslistNselv.expandGroup(i);
            }
        }

    }


    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        String searchText = searchEt.getText().toString().trim();
        if (!StringUtils.isEmpty(searchText)) {
            keyword=searchText;
            // Nothing in this class makes the history list visible again after a search.
            prefixbrandslistNselv.setVisibility(View.GONE);
            pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
            loadSearchTopics(keyword);
        }
    }
    private void initToolbar() {
        initLeftButton();
        setCenterTitle(ResourceHelper.getStringRes(R.string.select_topic));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves any reordering done by finishWithTopic, which happens before finish.
        SharedPrefsHelper.saveStringList(SharedPrefsHelper.topicHistoryListPrefix, topicNames);
    }

    /**
     * 获取推荐话题
     *
     */
    private void loadHotTopics() {
        Api.fetchHotTopics(getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                HotTopicListModel hotTopicListModel =HotTopicListModel.pareseObject(response,HotTopicListModel.class);
                // refreshTopicGroups re-applies topicGroups to the group adapter and expands each
                // group.
                refreshTopicGroups();
            }
        });
    }

    /**
     * 搜索话题
     */
    public void loadSearchTopics(String keyword) {
        String url = ApiConstants.TOPIC_SEARCH_URL;
        // Reset on every search so that a flag left by an earlier empty result does not turn a
        // normal tap into the keyword.
        useKeywordAsTopic = false;
        RequestParams params = RequestParams.create();
        if (!StringUtils.isEmpty(keyword)) {
            // The keyword is sent under the parameter "k".
            params.add("k", keyword);
        }
        loadData(url, params, getRequestTag(), new RefreshCallback() {
            SearchTopicListModel searchResult;

            @Override
            public void onRefreshData(JSONObject rawResponse) {
                // Replaces searchResults with the response'searchText list. The click listener reads the
                // field when clicked, so it sees the new list.
                searchResults = searchResult.getResult().getData();
                // Later callbacks read the topicAdapter field, so they update whichever adapter
                // was assigned most recently.
                topicAdapter.setTopics(searchResults);
            }

            @Override
            public void onEmptyData(JSONObject rawResponse) {
                searchResults.clear();
                topicAdapter.setTopics(searchResults);
            }

            @Override
            public void onLoadMoreData(JSONObject rawResponse) {
                searchResults.addAll(searchResult.getResult().getData());
                topicAdapter.setTopics(searchResults);
            }

            @Override
            public void parseResponse(JSONObject rawResponse) {
                searchResult = SearchTopicListModel.pareseObject(rawResponse, SearchTopicListModel.class);
                // For example, a search for "cats" that returns an empty list is given one entry
                // built from "cats", and the flag makes a tap return "cats".
                if (searchResult != null && searchResult.getResult() != null && searchResult.getResult().getData() != null && searchResult.getResult().getData().size() == 0) {
                    useKeywordAsTopic = true;
                    searchResult.getResult().getData().add(new TopicModel(SelectTopicActivity111.this.keyword, true));
                }
            }
        });
        // A new adapter is built and attached on each search, bound to the current searchResults
        // object.
        topicAdapter = new TopicListRecyclerAdapter(getCurrentActivity(), searchResults, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                int tag = (Integer) v.getTag();
                // Tags past the end of the current list are ignored.
                if (searchResults.size() > tag) {
                    String topic;
                    if (useKeywordAsTopic) {
                        // Cleared on use. While it is set, any in-range tap returns the keyword
                        // rather than the tapped item's name.
                        useKeywordAsTopic = false;
                        // 手动添加话题，没有id
                        topic = SelectTopicActivity111.this.keyword;
                    } else {
                        topic = searchResults.get(tag).getTopicName();
                    }
                    finishWithTopic(topic);
                }
            }
        });
        pullTorefreshrecyclerView.setAdapter(topicAdapter);
    }
}

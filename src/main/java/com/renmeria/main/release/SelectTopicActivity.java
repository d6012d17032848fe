/*
 * Lets the user pick a topic and returns its name under TOPIC_KEY. On open, saved history topics
 * are shown between two header rows, followed by hot topics. Once a search is run, the list is
 * cleared and filled with search results instead, and an empty search result gets one entry built
 * from the typed keyword. Tapping an item moves that topic to the front of the history, which
 * onDestroy saves after clearing each item's new flag.
 */
package com.renmeria.main.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.SelectTopicListRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.model.SearchTopicListModel;
import com.renmeria.model.TopicModel;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 话题选择
 */
public class SelectTopicActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {


    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_start_tv)
    TextView searchStartTv;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;

    public static String TOPIC_KEY = "topic";
    /**
     * Topic type that marks the header rows added before and after the history block.
     */
    public static int HEADER_TOPIC_TYPE = -123;
    SelectTopicListRecyclerAdapter topicAdapter;
    String keyword;
    /**
     * A single list shared by the adapter and every callback; network results are appended to it.
     */
    List<TopicModel> topicList = new ArrayList<>();
    /**
     * History loaded from shared preferences in onCreate and saved back in onDestroy, latest pick
     * first.
     */
    private ArrayList<TopicModel> localTopics = new ArrayList<>();
    /**
     * 是否是默认搜索
     */
    private boolean isDefaultSearch = true;
    private boolean isSearching = false;

    /**
     * History has to be loaded before addHistoryTopics so it sits at the top of topicList.
     * loadTopics("") then runs in default mode and adds hot topics after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_topic_activity);
        setRequestTag("REQUEST_TAG_SELECTTOPICACTIVITY");
        setupToolbar();
        ButterKnife.bind(this);
        localTopics = SharedPrefsHelper.loadList(SharedPrefsHelper.topicHistoryListPrefix,
                TopicModel.class);
        addHistoryTopics();
        initRecyclerView();
        setSwipeEnabled(false);
        setAllowEmptyResult(true);
        loadTopics("");
    }

    private void addHistoryTopics() {
        // Headers are added only when history exists. With topics t1 and t2 the list becomes
        // header, t1, t2, header.
        if (localTopics != null && localTopics.size() != 0) {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicType(HEADER_TOPIC_TYPE);
            topicList.add(topicModel);
            topicList.addAll(localTopics);
            TopicModel topicModelend = new TopicModel();
            topicModelend.setTopicType(HEADER_TOPIC_TYPE);
            topicList.add(topicModelend);
        }
    }

    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        // Set before the empty check, so even a blank search leaves default mode, and every later
        // load clears the list.
        isDefaultSearch = false;
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        String searchText = searchEt.getText().toString().trim();
        if (!StringUtils.isEmpty(searchText)) {
            // Stored in the field because parseResponse reads the field, not the argument, when
            // deciding whether to add a keyword entry.
            keyword = searchText;
            setPagingByPage(true);
            loadTopics(searchText);
        }
    }

    private void setupToolbar() {
        initLeftButton();
        setCenterTitle(ResourceHelper.getStringRes(R.string.select_topic));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // New flags are cleared before saving, so history restored on the next open has none set.
        for (TopicModel model : localTopics) {
            model.setNew(false);
        }
        SharedPrefsHelper.saveList(SharedPrefsHelper.topicHistoryListPrefix, localTopics);
    }

    public void loadTopics(String keyword) {
        // The adapter and its click listener are created only on the first load; later loads reuse
        // them.
        if (topicAdapter == null) {
            topicAdapter = new SelectTopicListRecyclerAdapter(getCurrentActivity(), topicList, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    switch (v.getId()) {
                        case R.id.item_ll:
                            // The tag holds the item'searchText index in topicList.
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent();
                            String topicName = topicList.get(position).getTopicName();
                            intent.putExtra(TOPIC_KEY, topicName);
                            setResult(Activity.RESULT_OK, intent);
                            String topicId;
                            int size = localTopics.size();
                            //根据topicId判断当前话题要添加的话题是否存在,存在则删除,实现去重
                            topicId = topicList.get(position).getTopicId();
                            for (int i = 0; i < size; i++) {
                                // Matching by topic id removes at most one older copy before the
                                // topic is put at index 0. History thus holds each id once, with
                                // the latest pick first.
                                if (localTopics.get(i).getTopicId().equals(topicId)) {
                                    localTopics.remove(i);
                                    break;
                                }
                            }
                            topicList.get(position).setNew(false);
                            // History is updated before finish so that onDestroy saves the new
                            // order.
                            localTopics.add(0, topicList.get(position));
                            finish();
                            break;
                    }
                }
            });
            pullTorefreshrecyclerView.setAdapter(topicAdapter);
        }

        if (pullTorefreshrecyclerView != null) {
            String url;
            RequestParams params = RequestParams.create();
            // In default mode the list is not cleared, so hot topics are appended after the
            // history block. Search mode clears everything, history and header rows included.
            if (isDefaultSearch) {
                url = ApiConstants.TOPIC_HOT_URL;
            } else {
                topicList.clear();
                url = ApiConstants.TOPIC_SEARCH_URL;
                if (!StringUtils.isEmpty(keyword)) {
                    // An empty keyword sends the search request without a search parameter.
                    params.add("search", keyword);
                }
            }
            loadData(url, params, getRequestTag(), new RefreshCallback() {
                // Set in parseResponse and read by the refresh and load-more callbacks.
                SearchTopicListModel searchResult;

                @Override
                public void onRefreshData(JSONObject rawResponse) {
                    // Appends rather than replaces, which relies on loadTopics having cleared the
                    // list beforehand in search mode.
                    topicList.addAll(searchResult.getResult().getData());
                    topicAdapter.setTopics(topicList);
                }

                @Override
                public void onEmptyData(JSONObject rawResponse) {
                    // Empty data clears the whole list, including any history block still shown.
                    topicList.clear();
                    topicAdapter.setTopics(topicList);
                }

                @Override
                public void onLoadMoreData(JSONObject rawResponse) {
                    topicList.addAll(searchResult.getResult().getData());
                    topicAdapter.setTopics(topicList);
                }

                @Override
                public void parseResponse(JSONObject rawResponse) {
                    searchResult = SearchTopicListModel.pareseObject(rawResponse, SearchTopicListModel.class);
                    // The keyword entry is added only when the result list exists but is empty and
                    // a keyword is stored. It then reaches the list through the refresh callback
                    // like any other item.
                    if (searchResult != null && searchResult.getResult() != null && searchResult.getResult().getData() != null && searchResult.getResult().getData().size() == 0
                            && !StringUtils.isEmpty(SelectTopicActivity.this.keyword)) {
                        searchResult.getResult().getData().add(new TopicModel(SelectTopicActivity.this.keyword, true));
                    }
                }
            });
        }
    }
}

/*
 * Shows the list of selected topics in a pull-to-refresh RecyclerView and opens a topic's feed
 * when its row is tapped. onCreate sets the request tag, builds the toolbar with a search button
 * and calls loadTopics. loadTopics creates the adapter once and hands the base class's loadData a
 * RefreshCallback. That callback parses each response into a SearchTopicListModel, then replaces,
 * clears or appends to topicList and pushes the list to the adapter each time.
 */
package com.renmeria.main.topic;

import android.os.Bundle;
import android.view.View;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.TopicHotListRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.model.SearchTopicListModel;
import com.renmeria.model.TopicModel;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* 精选话题列表
        * */

public class TopicHotListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    TopicHotListRecyclerAdapter adapter;
    /**
     * Shared by the adapter's click handler and the callback. The handler reads the field at click
     * time, so it sees whatever list onRefreshData last installed.
     */
    List<TopicModel> topicList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This tag is passed to loadData in loadTopics through getRequestTag.
        setRequestTag("REQUEST_TAG_TOPICHOTLISTACTIVITY");

        initRecyclerView();
        setupToolbar();
        // Swipe refresh is off, so data is loaded only through loadTopics.
        setSwipeEnabled(false);
        loadTopics();//请求数据

    }

    private void setupToolbar() {

        this.setCenterTitle(ResourceHelper.getStringRes(R.string.selected_topic));
        this.initLeftButton();

        this.setRightImage(R.drawable.nav_search, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                IntentNavigator.startSearch(getCurrentActivity());
            }
        });
    }

    public void loadTopics() {
        String url = ApiConstants.TOPIC_HOT_URL;
        RequestParams params = RequestParams.create();

        // The adapter is built only once, so calling loadTopics again keeps the same adapter and
        // listener.
        if (adapter == null) {
            adapter = new TopicHotListRecyclerAdapter(getCurrentActivity(), topicList, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    switch (v.getId()) {
                        case R.id.main_rl:
                            // The row's tag must hold its Integer position, and that index is used
                            // directly in topicList.
                            int position = (int) v.getTag();

                            Logger.error("getTopicName=" +topicList.get(position).getTopicName());
                            IntentNavigator.startTopicExplore(getCurrentActivity(), topicList.get(position).getTopicName());

                            break;
                        default:
                            break;
                    }
                }
            });

            pullToRefreshRecyclerView.setAdapter(adapter);
        }

        RefreshCallback refreshCallback = new RefreshCallback() {
            // onRefreshData and onLoadMoreData read searchResult, so parseResponse must have
            // parsed the same response first, or they hit null.
            SearchTopicListModel searchResult;

            @Override
            public void parseResponse(JSONObject jsonObject) {
                searchResult = SearchTopicListModel.pareseObject(jsonObject, SearchTopicListModel.class);

            }

            @Override
            public void onRefreshData(JSONObject jsonObject) {
                // Replaces the list object rather than its contents, so later appends go into the
                // model's list.
                topicList = searchResult.getResult().getData();
                adapter.setTopics(topicList);

            }

            @Override
            public void onEmptyData(JSONObject jsonObject) {
                topicList.clear();
                adapter.setTopics(topicList);
            }

            @Override
            public void onLoadMoreData(JSONObject jsonObject) {
                // Appends to whatever list onRefreshData last installed.
                topicList.addAll(searchResult.getResult().getData());
                adapter.setTopics(topicList);
            }
        };
        loadData(url, params, getRequestTag(), refreshCallback);
    }
}

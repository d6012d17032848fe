/*
 * Shows instrument search results in the base class's pull-to-refresh list, with paging by page
 * number. searchInstruments creates the adapter on first use, logs a search event, and asks
 * loadData for the instrument library URL with a "search" parameter. The callback parses each
 * response into a model in parseResponse, and the refresh, empty and load-more hooks then replace,
 * clear or extend the instruments list and hand it to the adapter. A call made before the list
 * view exists does nothing.
 */
package com.renmeria.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.adapter.MusicalLibraryAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.constants.AppConstants;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.MusicalLibraryModel;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;
import com.renmeria.youmeng.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索乐器fragment
 */
public class SearchMusicalFragment extends BasePullToRefreshRecyclerViewFragement {
    MusicalLibraryAdapter instrumentAdapter;
    /**
     * Shared with the adapter; a refresh replaces this reference with the new page's data, and
     * load-more appends to whatever list it holds.
     */
    List<MusicalInstrumentIdModel> instruments = new ArrayList<MusicalInstrumentIdModel>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_SEARCHMUSICALFRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Paging mode is set before initView, while the view is being built.
        setPagingByPage(true);
        initView(rootView);
        return rootView;
    }

    /**
     * 按关键字搜索乐器列表
     */
    public void searchInstruments(String insturmentKeyword) {
        // Before onCreateView has run there is no list to show results in, so the request is
        // skipped.
        if (pullToRefreshRecyclerView != null) {
            // The adapter is built once and reused for later keywords, and swiping is turned off
            // at the same time.
            if (instrumentAdapter == null) {
                instrumentAdapter = new MusicalLibraryAdapter(getActivity(), getRequestTag(), instruments);
                pullToRefreshRecyclerView.setAdapter(instrumentAdapter);
                pullToRefreshRecyclerView.setSwipeEnable(false);
            }
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_SEARCH, "key", insturmentKeyword, "type", "instruments");
            RequestParams params = RequestParams.create().add("search", insturmentKeyword);
            loadData(ApiConstants.LIB_INSTRUMENTS_URL, params, getRequestTag(), new FragmentPageCallback() {

                // Filled by parseResponse and read by the hooks below, so each hook depends on
                // parseResponse having run for the same response.
                private MusicalLibraryModel model;

                @Override
                public void parseResponse(JSONObject response) {
                    model = MusicalLibraryModel.pareseObject(response, MusicalLibraryModel.class);
                }

                @Override
                public void onRefreshData(JSONObject response) {
                    // Replaces the list with the first page of results for the new keyword.
                    instruments = model.getResult().getData();
                    instrumentAdapter.setInstruments(instruments);
                }

                @Override
                public void onEmptyData(JSONObject response) {
                    // An empty result clears the old results, so nothing from an earlier keyword
                    // remains on screen.
                    instruments.clear();
                    instrumentAdapter.setInstruments(instruments);
                }

                @Override
                public void onLoadMoreData(JSONObject response) {
                    // Appends the next page to the list the latest refresh put in place.
                    instruments.addAll(model.getResult().getData());
                    instrumentAdapter.setInstruments(instruments);
                }
            });
        }
    }


}

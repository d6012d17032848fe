/*
 * Handles list responses for an ExploreSubjectFragment11111111. parseResponse builds an
 * ExploreModel from the JSON and makes the list visible. onRefreshData swaps in the parsed data,
 * onLoadMoreData adds to it, and onEmptyData empties it, and each then hands subjectList to the
 * fragment's adapter.
 */
package com.renmeria.main.explore;

import android.view.View;

import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.model.ExploreModel;

import org.json.JSONObject;

/**
 * Passed to loadData by initList. It writes the response into its fragment's list and adapter.
 */
class SubjectPageCallback11111111 extends BasePullToRefreshRecyclerViewFragement.FragmentPageCallback {
    final ExploreSubjectFragment11111111 parentFragment;
    ExploreModel exploreModel;

    SubjectPageCallback11111111(ExploreSubjectFragment11111111 parentFragment) {
        // The base callback is an inner class of BasePullToRefreshRecyclerViewFragement, so this
        // qualified super call binds it to the given fragment as its enclosing instance.
        parentFragment.super();
        this.parentFragment = parentFragment;
    }

    @Override
    public void parseResponse(JSONObject response) {
        // The parsed model is kept in a field because onRefreshData and onLoadMoreData read it, so
        // they need parseResponse to have handled the same response.
        exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
        parentFragment.pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshData(JSONObject response) {
        // Assigns a new list to the fragment, so rows loaded earlier are dropped.
        parentFragment.subjectList = exploreModel.getResult().getData();
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
        parentFragment.adapter.setOnFollowRequestedListener(parentFragment.adapterListener);
    }

    @Override
    public void onLoadMoreData(JSONObject response) {
        // Adds the page to the end, e.g. 20 shown items plus a page of 10 gives 30.
        parentFragment.subjectList.addAll(exploreModel.getResult().getData());
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
    }

    @Override
    public void onEmptyData(JSONObject response) {
        // Notified first, while subjectList still holds the previous items.
        if (parentFragment.clearListener != null) {
            parentFragment.clearListener.onCleared();
        }
        parentFragment.subjectList.clear();
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
    }
}

/*
 * Handles list responses for an ExploreSubjectFragment. parseResponse turns the JSON into an
 * ExploreModel and shows the list. onRefreshData then swaps in the parsed data, onLoadMoreData
 * appends it, and onEmptyData clears the list. Each of these pushes the fragment's subjectList
 * into its adapter.
 */
package com.renmeria.main.explore;

import android.view.View;

import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.model.ExploreModel;

import org.json.JSONObject;

/**
 * Handed to loadData by initList. It writes the response into its fragment's list and adapter.
 */
class SubjectPageCallback extends BasePullToRefreshRecyclerViewFragement.FragmentPageCallback {
    final ExploreSubjectFragment parentFragment;
    ExploreModel exploreModel;

    SubjectPageCallback(ExploreSubjectFragment parentFragment) {
        // FragmentPageCallback is an inner class of the base fragment, so this qualified super
        // call makes the given fragment its enclosing instance.
        parentFragment.super();
        this.parentFragment = parentFragment;
    }

    @Override
    public void parseResponse(JSONObject response) {
        // onRefreshData and onLoadMoreData read exploreModel, so they depend on parseResponse
        // having run for the same response.
        exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
        parentFragment.pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshData(JSONObject response) {
        // Replaces the fragment's list reference outright; items from earlier pages are not kept.
        parentFragment.subjectList = exploreModel.getResult().getData();
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
        parentFragment.adapter.setOnFollowRequestedListener(parentFragment.adapterListener);
    }

    @Override
    public void onLoadMoreData(JSONObject response) {
        // Appends to the current list, e.g. 10 shown items plus a 10-item page gives 20.
        parentFragment.subjectList.addAll(exploreModel.getResult().getData());
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
    }

    @Override
    public void onEmptyData(JSONObject response) {
        // The listener runs before clear(), while the old items are still in subjectList.
        if (parentFragment.clearListener != null) {
            parentFragment.clearListener.onCleared();
        }
        parentFragment.subjectList.clear();
        parentFragment.adapter.setSubjects(parentFragment.subjectList);
    }
}

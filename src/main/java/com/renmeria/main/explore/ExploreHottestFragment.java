/*
 * Loads the hot article list. After the parent fragment inflates and binds its view, onCreateView
 * sets this fragment's request tag and passes ApiConstants.ARTICLE_HOT_URL with new empty params
 * to loadList.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;

public class ExploreHottestFragment extends ExploreSubjectFragment {

    private boolean autoLoad = true;
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setRequestTag("REQUEST_TAG_EXPLOREHOTTESTFRAGMENT");
        // The tag has to be set first because getRequestTag is read here. firstLoad is true only
        // on this instance's first onCreateView, so any later recreation of the view loads with
        // useCache false.
        loadList(ApiConstants.ARTICLE_HOT_URL, RequestParams.create(), getRequestTag(), firstLoad);
        firstLoad = false;
        return v;
    }

}

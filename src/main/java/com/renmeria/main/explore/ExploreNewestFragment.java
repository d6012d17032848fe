/*
 * Loads the newest article list. onCreateView lets the parent inflate and bind the view, sets the
 * request tag, then calls loadNewest, which sends ApiConstants.ARTICLE_NEW_URL with empty params
 * through loadList.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;

public class ExploreNewestFragment extends ExploreSubjectFragment {

    private boolean autoLoad = true;
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setRequestTag("REQUEST_TAG_EXPLORENEWESTFRAGMENT");
        loadNewest();
        return v;
    }

    /**
     * Public so it can be triggered again. Only the first call on an instance passes useCache
     * true; firstLoad is cleared right after, so every later call passes false.
     */
    public void loadNewest() {
        loadList(ApiConstants.ARTICLE_NEW_URL, RequestParams.create(), getRequestTag(), firstLoad);
        firstLoad = false;
    }

}

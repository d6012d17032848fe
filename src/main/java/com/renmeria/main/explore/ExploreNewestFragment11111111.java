/*
 * Requests the newest article list. onCreateView lets the parent build the view and then sets the
 * request tag. It then calls loadNewest, which hands ApiConstants.ARTICLE_NEW_URL and empty params
 * to loadList.
 */
package com.renmeria.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.network.ApiConstants;
import com.renmeria.network.RequestParams;

public class ExploreNewestFragment11111111 extends ExploreSubjectFragment {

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
     * firstLoad makes only the first call on an instance go out with useCache true. It is cleared
     * once loadList returns, so repeated calls, such as a manual refresh, load with useCache
     * false.
     */
    public void loadNewest() {
        loadList(ApiConstants.ARTICLE_NEW_URL, RequestParams.create(), getRequestTag(), firstLoad);
        firstLoad = false;
    }

}

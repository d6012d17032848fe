/*
 * Lists the versions passed in the intent and returns the one the user picks to the caller.
 * onCreate reads the version list from a bundle extra and an optional image URL list, then gives
 * both to the adapter. A row click sets the clicked position as the result and finishes the
 * screen, and no network request is made.
 */
package com.renmeria.main.MusicalLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.MusicalSelectVersionRecyclerAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;

public class MusicalSelctVersionActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {
    private MusicalSelectVersionRecyclerAdapter versionAdapter;
    private ArrayList<MusicalInstrumentIdModel.VersionBean> versions = new ArrayList<>();
    private ArrayList<String> imageUrls;
    /**
     * Extra keys shared with the starting screen. The versions go inside the bundle stored under
     * BUNDLE_KEY, the image URLs go directly in the intent, and the chosen position comes back
     * under VERSION_POSITION_KEY.
     */
    public static String VERSION_LIST_KEY="versionbean_list";
    public static String IMAGE_URL_LIST_KEY="versionbean_iamge_url_list";
    public static String VERSION_POSITION_KEY="version_position";
    public static String BUNDLE_KEY="boudle";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_MUSICALSELCTVERSIONACTIVITY");
        initRecyclerView();
        // A missing URL list becomes an empty one, so the adapter never receives null.
        imageUrls=getIntent().getStringArrayListExtra(IMAGE_URL_LIST_KEY);
        if(imageUrls==null) {
            imageUrls=new ArrayList<>();
        }

        // The bundle is used without a check, so the starting intent must carry one under
        // BUNDLE_KEY. A missing version list inside it becomes an empty one.
        Bundle bundle=getIntent().getBundleExtra(BUNDLE_KEY);

        setCenterTitle(ResourceHelper.getStringRes(R.string.select_version));
        versions = bundle.getParcelableArrayList(VERSION_LIST_KEY);
        if(versions==null) {
            versions=new ArrayList<>();
        }
        versionAdapter = new MusicalSelectVersionRecyclerAdapter(getCurrentActivity(), versions,imageUrls, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.main_ll:
                        // The row's tag is cast to int, so each row's main view must carry an
                        // Integer position as its tag.
                        int position = (int) v.getTag();
                        Intent intent = new Intent();
                        intent.putExtra(VERSION_POSITION_KEY, position);
                        // The caller receives this screen's own result code, not RESULT_OK, with
                        // the position stored under VERSION_POSITION_KEY.
                        setResult(MusicalDetailActivity.SELECT_VERSION_RESULT_CODE, intent);
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        pullToRefreshRecyclerView.setSwipeEnable(false);
        pullToRefreshRecyclerView.setAdapter(versionAdapter);
        // No request is made here, so the list and the toolbar are shown at once.
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        setToolbarVisible(true);

    }
}

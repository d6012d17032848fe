/*
 * Lets the user pick a place and returns it to the calling activity. onCreate asks for fine
 * location permission, starts a location fix and attaches the list. The fix adds its address, POI,
 * AOI and street names, stores the city code and starts a nearby search, and the search button
 * runs a keyword search in that city. Both searches feed addPoiResults, which fills the parallel
 * lists poiNames and poiLatLngs and refreshes the adapter. Tapping a row puts the name and its
 * coordinate string into the result intent and finishes the activity.
 */
package com.renmeria.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.adapter.SearchListAdapter;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.location.AmapLocationHelper;
import com.renmeria.location.LocationCallback;
import com.renmeria.location.PoiSearchCallback;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends BaseToolBarActivity {
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_start_tv)
    TextView searchStartTv;
    @Bind(R.id.listview_lv)
    ListView listviewLv;

    /**
     * These are the keys of the result intent's extras, which the caller reads after RESULT_OK.
     */
    public static String EXTRA_LOCATION_NAME = "location_name";
    public static String EXTRA_LOCATION_LATLNG = "LOCATION_Latitude_and_longitude";

    private SearchListAdapter adapter;
    /**
     * poiNames and poiLatLngs stay index-aligned because addPoi adds to both or to neither, and
     * the item click relies on this.
     */
    private List<String> poiNames = new ArrayList<>();
    private List<String> poiLatLngs = new ArrayList<>();

    /**
     * The nearby search result, and any search result that arrives before it, is appended. Every
     * later result replaces both lists.
     */
    private boolean firstSearch = true;
    private Handler handler = new Handler();
    /**
     * Empty until the first location fix, so a keyword search before then passes an empty city
     * code.
     */
    private String cityCode = "";
    private PoiSearchCallback searchCallback = new PoiSearchCallback() {

        @Override
        public void onSearchSucceeded(PoiResult result) {
            super.onSearchSucceeded(result);
            if (firstSearch) {
                firstSearch = false;
            } else {
                // Both lists are cleared together to keep their indexes aligned.
                poiNames.clear();
                poiLatLngs.clear();
            }
            addPoiResults(result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_activity);

        this.initToolbar();
        // Views must be bound before initList sets the adapter on listviewLv.
        ButterKnife.bind(this);
        // The location fix starts without waiting for the grant, and a denial closes the activity
        // in onRequestPermissionsResult.
        PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION,
                AppConstants.REQUEST_CODE_LOCATION_PERMISSION);

        this.startLocation();
        this.initList();

        KeyboardUtil.hideKeyboard(this.getCurrentActivity());
    }

    private void initList() {

        if (adapter == null) {
            // The adapter is constructed with poiNames, the same list that setItems receives
            // later.
            adapter = new SearchListAdapter(this.getCurrentActivity(), R.layout.search_activity_list_item, poiNames);
        }

        listviewLv.setAdapter(adapter);

        listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);

                Intent intent = new Intent();
                // position indexes both lists, so a name and its coordinates come from the same
                // addPoi call.
                intent.putExtra(EXTRA_LOCATION_NAME, poiNames.get(position));
                intent.putExtra(EXTRA_LOCATION_LATLNG, poiLatLngs.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        KeyboardUtil.hideKeyboard(this.getCurrentActivity());

        // The keyword is trimmed and searched within cityCode, and the results go to
        // searchCallback.
        AmapLocationHelper.searchPoi(searchEt.getText().toString().trim(), cityCode, searchCallback);
    }

    private void initToolbar() {
        this.initLeftButton();
        this.setCenterTitle(ResourceHelper.getStringRes(R.string.select_location));
    }

    private void startLocation() {
        AmapLocationHelper.startLocation(getCurrentActivity(), new LocationCallback() {

            @Override
            public void onLocationSucceeded(AMapLocation location) {
                super.onLocationSucceeded(location);
                // A null location adds nothing and starts no nearby search, so cityCode stays
                // empty.
                if (location != null) {
                    // The four names share the fix's coordinates, and addPoi drops any that are
                    // empty.
                    addPoi(location.getAddress(), location.getLatitude(), location.getLongitude());
                    addPoi(location.getPoiName(), location.getLatitude(), location.getLongitude());
                    addPoi(location.getAoiName(), location.getLatitude(), location.getLongitude());
                    addPoi(location.getStreet(), location.getLatitude(), location.getLongitude());

                    cityCode = location.getCityCode();

                    // Searches near the fix, using its POI name as the keyword. The result is always
                    // appended, and later results replace both lists.
                    AmapLocationHelper.searchNearby(location.getLatitude(), location.getLongitude(), location.getPoiName(), "",
                            location.getCityCode(), new PoiSearchCallback() {

                                @Override
                                public void onSearchSucceeded(PoiResult result) {
                                    super.onSearchSucceeded(result);
                                    firstSearch = false;
                                    addPoiResults(result);
                                }
                            });
                }
            }
        });
    }

    private void addPoiResults(PoiResult poiResult) {
        // A null result or a null POI list adds nothing but still refreshes the adapter.
        if (poiResult != null && poiResult.getPois() != null) {
            for (PoiItem item : poiResult.getPois()) {
                // Each POI can add two rows, its title and its snippet, both with the POI's
                // coordinates.
                addPoi(item.getTitle(), item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                addPoi(item.getSnippet(), item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            }
        }
        notifyAdapterChanged();
    }

    private void addPoi(String title, double latitude, double longitude) {
        if (!StringUtils.isEmpty(title)) {
            poiNames.add(title);
            // Stored as longitude then latitude, so latitude 39.9 and longitude 116.4 give
            // 116.4,39.9.
            poiLatLngs.add(longitude + "," + latitude);
        }
    }

    private void notifyAdapterChanged() {
        // The refresh is posted to the calling thread's Looper and runs as a later message, not
        // inside the search callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.setItems(poiNames);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_LOCATION_PERMISSION) {
            // An empty grant array, as when the request is cancelled, counts as a denial: the
            // activity finishes and shows a toast.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                finish();
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }

        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

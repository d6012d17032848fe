/*
 * Follows choosing a post location end to end: grants the location permission, plants a last known
 * GPS fix, then opens the release screen and follows its location row into SelectLocationActivity.
 * The list first fills with the fix's own place and the nearby places, then a keyword search
 * replaces them with matches in the fix's city only. Clicking a match finishes the screen with a
 * name and a "longitude,latitude" string, which is handed back to the release screen to check its
 * location label. Answers come from a worker thread, so await polls while advancing the main
 * looper.
 */
package com.renmeria.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.main.release.ReleaseImageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Choose the post's location from the places near the device's fix or a keyword search. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest {

    @Test
    public void nearbyPlacesThenKeywordSearchThenPick() throws Exception {
        // The permission and the last known fix are set before any screen is built, so both are in
        // place when the screens start.
        shadowOf(MyMusicHomeApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);   // 天安门广场
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) MyMusicHomeApp.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        release.findViewById(R.id.release_location_ll).performClick();
        // The location row starts the select screen for a result; the recorded intent is kept to
        // return the result to the release screen later.
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        Activity select = Robolectric.buildActivity(SelectLocationActivity.class, pick.intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.listview_lv);
        // The fix's own place (its street, address and name), then the nearby search's answer, which
        // names the place again: a search answered before it would be replaced by it.
        await(list, "天安门广场", 2);
        assertTrue(names(list).containsAll(Arrays.asList("东长安街", "北京市东城区东长安街")));

        ((EditText) select.findViewById(R.id.search_et)).setText("剧院");
        select.findViewById(R.id.search_start_tv).performClick();
        // One occurrence is enough here, since the search lists the match once.
        await(list, "国家大剧院", 1);
        assertFalse("the search stays in the fix's city", names(list).contains("上海大剧院"));
        assertFalse("the search replaces the nearby places", names(list).contains("天安门广场"));
        int row = names(list).indexOf("国家大剧院");
        // performItemClick needs a row view, so one is built from the adapter; position and id are
        // both the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(select.isFinishing());
        assertEquals("国家大剧院", shadowOf(select).getResultIntent().getStringExtra(SelectLocationActivity.EXTRA_LOCATION_NAME));
        // Longitude comes first, then latitude: 116.3894 sits beside the fix's longitude 116.3975,
        // and 39.9035 beside its latitude 39.9087.
        assertEquals("116.3894,39.9035", shadowOf(select).getResultIntent().getStringExtra(SelectLocationActivity.EXTRA_LOCATION_LATLNG));

        // Delivers the select screen's result code and data to the release screen against the
        // original request intent.
        shadowOf(release).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("国家大剧院", ((TextView) release.findViewById(R.id.location_tv)).getText().toString());
    }

    /**
     * Reads adapter items rather than child views, so rows off screen count too; duplicates stay,
     * which await relies on.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /** Lets the location fix and the POI search (a worker thread asking the stub server) arrive. */
    private static void await(ListView list, String name, int times) throws Exception {
        // A 15 s wall-clock limit; each round sleeps 5 ms so the worker thread can run, then
        // advances the main looper 10 ms to deliver posted results.
        long deadline = System.currentTimeMillis() + 15000;
        // Counts occurrences, so times = 2 waits until the place is listed twice: once from the
        // fix and once from the nearby search.
        while (Collections.frequency(names(list), name) < times) {
            assertTrue("timed out waiting for " + name + " in " + names(list), System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}

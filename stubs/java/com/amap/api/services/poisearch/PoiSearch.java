// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch: searchPOIAsyn() asks the app's stub
// server, GET <System property renmeria.api>/amap/poi?keywords=&types=&city=&page=&size= (plus lat, lng and radius
// when a bound is set), answer {"pois":[{"title","snippet","lat","lng"}]}. The result reaches the listener on the main
// thread with code 1000, or an empty result with code 1804 when the server can't be asked or answers badly.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        /**
         * Nothing here ever calls this, since the stub offers only searchPOIAsyn; in AMap it
         * answers searchPOIIdAsyn.
         */
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keywords, types, city;
        int pageSize = 20, pageNum;

        public Query(String keywords, String types, String city) {
            this.keywords = keywords;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                int code = 1804;
                try {
                    pois = fetch();
                    code = 1000;
                } catch (Exception e) {
                }
                final PoiResult result = new PoiResult(pois);
                final int resultCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(result, resultCode);
                    }
                });
            }
        }).start();
    }

    private ArrayList<PoiItem> fetch() throws Exception {
        String base = System.getProperty("renmeria.api");
        if (base == null) throw new IllegalStateException("renmeria.api not set");
        StringBuilder url = new StringBuilder(base).append("/amap/poi?keywords=").append(enc(query.keywords))
                .append("&types=").append(enc(query.types))
                .append("&city=").append(enc(query.city));
        if (bound != null) {
            url.append("&lat=").append(bound.center.getLatitude()).append("&lng=").append(bound.center.getLongitude())
                    .append("&radius=").append(bound.radius);
        }
        url.append("&page=").append(query.pageNum).append("&size=").append(query.pageSize);

        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            if (conn.getResponseCode() != 200) throw new IllegalStateException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            JSONArray array = new JSONObject(body.toString("UTF-8")).getJSONArray("pois");
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject poi = array.getJSONObject(i);
                pois.add(new PoiItem(new LatLonPoint(poi.getDouble("lat"), poi.getDouble("lng")),
                        poi.optString("title"), poi.optString("snippet")));
            }
            return pois;
        } finally {
            conn.disconnect();
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}

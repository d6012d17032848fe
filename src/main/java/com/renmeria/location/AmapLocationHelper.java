/*
 * Wraps AMap positioning and POI search behind static methods. startLocation builds a client on
 * the application context with a high-accuracy, address-resolving option, attaches the caller's
 * LocationCallback and starts it, while stopLocation stops and releases that client. The POI
 * methods keep no state: each call builds a fresh PoiSearch query whose results arrive
 * asynchronously on the given PoiSearchCallback, and the shorter overloads only fill in defaults
 * such as page size 10 and page 0.
 */
package com.renmeria.location;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.util.Logger;
import com.renmeria.util.StringUtils;

/**
 * Keeps one location client reference. startLocation() stops and releases a client that is already
 * running before replacing it.
 */
public class AmapLocationHelper {

    private static AMapLocationClientOption locationOption = null;
    private static AMapLocationClient locationClient = null;
    /**
     * Resolved once when the class loads, so clients and searches hold the application context
     * rather than any activity passed in.
     */
    private static Context appContext = MyMusicHomeApp.getInstance();

    /**
     * 开始定位
     */
    public static void startLocation(Activity activity, LocationCallback locationCallback) {
        // Releasing the previous client first means this class keeps at most one client alive.
        stopLocation();
        locationClient = new AMapLocationClient(appContext);
        locationOption = new AMapLocationClientOption();

        // 设置定位参数
        locationOption.setNeedAddress(true);
        locationClient.setLocationListener(locationCallback);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔 单位毫秒
        locationOption.setInterval(3600000);
        // The option, including the 3600000 ms (one hour) interval, is applied before the client
        // starts so the start uses these settings.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            // The client is stopped if it was started, then released and its reference cleared.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    public static void searchPoi(String keyWord, String city,PoiSearchCallback poiSearchCallback) {
        // Delegates with an empty type, page size 10 and page 0.
        searchPoi(keyWord, "", city, 10, 0, poiSearchCallback);
    }

    public static void searchPoi(String keyWord, String searchtypes, String city,PoiSearchCallback poiSearchCallback) {
        searchPoi(keyWord, searchtypes, city, 10, 0, poiSearchCallback);
    }

    public static void searchPoi(String keyWord, String searchtypes, String city, int pageSize, int pageNum, PoiSearchCallback poiSearchCallback) {
        // With neither a keyword nor a type the search is skipped after a log line and the
        // callback is never invoked, so callers get no failure notice.
        if (StringUtils.isEmpty(keyWord) && StringUtils.isEmpty(searchtypes)) {
            Logger.logGaode("GaoDeUtils poiSearch  搜索地图 搜索条件为空 ");
            return;
        }
            PoiSearch.Query query = new PoiSearch.Query(keyWord, searchtypes, city);
            // keyWord表示搜索字符串，searchtypes表示poi搜索类型，city表示poi搜索区域
            //参数说明 第一个为 keyWord表示搜索字符串  第二个 searchtypes表示poi搜索类型 第三个 city表示poi搜索区域
            query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
            query.setPageNum(pageNum);// 设置查询页码
            PoiSearch poiSearch = new PoiSearch(appContext, query);
            poiSearch.setOnPoiSearchListener(poiSearchCallback);
            poiSearch.searchPOIAsyn();
    }

    public static void searchNearby(double latitude, double longitude, String keyWord, String searchtypes, String city,PoiSearchCallback poiSearchCallback) {
        searchNearby(latitude, longitude, keyWord, searchtypes, city, 10, 0, poiSearchCallback);
    }

    public static void  searchNearby(double latitude, double longitude, String keyWord, String searchtypes, String city, int pageSize, int pageNum, PoiSearchCallback poiSearchCallback) {
        if (StringUtils.isEmpty(keyWord) && StringUtils.isEmpty(searchtypes)) {
            // Unlike searchPoi, an empty keyword and type do not abort here: the type falls back
            // to a fixed list of place categories separated by '|'.
            searchtypes ="地名地址信息|商务住宅|公司企业|生活服务|公共设施|政府机构及社会团体|交通设施服务|风景名胜|";
        }
        PoiSearch.Query query = new PoiSearch.Query(keyWord, searchtypes, city);
        // keyWord表示搜索字符串，searchtypes表示poi搜索类型，city表示poi搜索区域
        //参数说明 第一个为 keyWord表示搜索字符串  第二个 searchtypes表示poi搜索类型 第三个 city表示poi搜索区域
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(appContext, query);
        // Limits results to a circle of radius 1000 around the given point.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000);//设置周边搜索的中心点以及区域
        poiSearch.setBound(searchBound);//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(poiSearchCallback);
        poiSearch.searchPOIAsyn();
    }

}

// Stand-in for AMap location SDK's com.amap.api.location.AMapLocation: an android Location plus AMap's error code
// (0 = success) and address fields, taken from a known place (setPlace); they stay empty when unknown.
package com.amap.api.location;

import android.location.Location;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    String address = "", poiName = "", aoiName = "", street = "", cityCode = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** A place {title, snippet (its address), aoi, cityCode}: the street is read from the address. */
    void setPlace(JSONObject place) {
        address = place.optString("snippet");
        poiName = place.optString("title");
        aoiName = place.optString("aoi");
        cityCode = place.optString("cityCode");
        Matcher m = Pattern.compile("[区县]([^区县\\d]+?(?:大街|街|路|道|巷|胡同))").matcher(address);
        street = m.find() ? m.group(1) : "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getStreet() {
        return street;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", " + super.toString() + "}";
    }
}

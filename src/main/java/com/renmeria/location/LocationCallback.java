/*
 * Base AMap location listener that logs every update and routes it to one of two empty hooks, so
 * subclasses override only what they need.
 */
package com.renmeria.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renmeria.util.Logger;

public class LocationCallback implements AMapLocationListener {

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is only logged; neither hook runs.
        if (amapLocation == null) {
            Logger.logGaode("AMapLocationListener  onLocationChanged    amapLocation==nul");
        } else {
            Logger.logGaode("OnPoiSearchListener  amapLocation.getErrorCode()="+amapLocation.getErrorCode()+"amapLocation="+amapLocation.toString());
            // Error code 0 is success; any other code is logged with its details and sent to
            // onLocationFailed.
            if (amapLocation.getErrorCode() == 0) {
                onLocationSucceeded(amapLocation);
            } else {
                // 定位失败:
                // ErrCode:错误码
                // ErrInfo:错误详情
                Logger.logGaode("AMapLocationListener     AmapError   location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
               onLocationFailed(amapLocation);
            }
        }
    }

    public void onLocationSucceeded(AMapLocation amapLocation) {

    }

    public void onLocationFailed(AMapLocation amapLocation) {

    }

}

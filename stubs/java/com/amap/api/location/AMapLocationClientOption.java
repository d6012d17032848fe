// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClientOption. The stand-in client always
// takes one fix, so the options the app sets change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setInterval(long interval) {
    }
}

// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient: the fix comes from Android's
// LocationManager (last known fix of the GPS or network provider, else the first update), delivered on the main
// thread. Without permission or an enabled provider, or with no fix in 30 s, it reports an error code.
// The fix's address fields are those of the nearest place the app's stub server knows, asked on a worker thread:
// GET <System property renmeria.api>/amap/poi?lat=&lng=&size=1; they stay empty when it can't be asked.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AMapLocationClient {
    private static final long TIMEOUT_MS = 30000;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopLocation();
            locate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            deliver(new AMapLocation(13, "定位超时"));
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here. AMap's client applies it, for example repeating fixes at the set
     * interval, while this one stops after a single fix.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    started = false;
                    locate(last);
                    return;
                }
            }
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                started = false;
                deliver(new AMapLocation(13, "定位失败，没有可用的定位方式"));
                return;
            }
            manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            started = false;
            deliver(new AMapLocation(12, "缺少定位权限"));
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AMapLocation location = new AMapLocation(fix);
                try {
                    location.setPlace(nearestPlace(fix));
                } catch (Exception e) {
                }
                deliver(location);
            }
        }).start();
    }

    private static JSONObject nearestPlace(Location fix) throws Exception {
        String base = System.getProperty("renmeria.api");
        if (base == null) throw new IllegalStateException("renmeria.api not set");
        URL url = new URL(base + "/amap/poi?lat=" + fix.getLatitude() + "&lng=" + fix.getLongitude() + "&size=1");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(in.next()).getJSONArray("pois").getJSONObject(0);
        } finally {
            conn.disconnect();
        }
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(location);
            }
        });
    }
}

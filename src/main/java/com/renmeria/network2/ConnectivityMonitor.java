/*
 * Keeps a cached, lower-cased name of the active network type and refreshes it whenever the system
 * broadcasts a connectivity change. register installs the receiver and reads the current type.
 * Until register runs, networkType keeps its initial "mobile", so isMobile answers true and isWifi
 * false. isConnected asks DeviceUtils directly instead of using the cache.
 */
package com.renmeria.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renmeria.util.DeviceUtils;

public class ConnectivityMonitor {
    ConnectivityManager connectivityManager;
    Context context;
    /**
     * Holds "" when no network is available; otherwise it holds the type name, such as "wifi" or
     * "mobile".
     */
    private String networkType = "mobile";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                networkType = getCurrentNetworkType();
                Log.d("", "### 网络切换 : " + networkType);
            }
        }
    };

    public ConnectivityMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getCurrentNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null or unavailable NetworkInfo maps to "", which makes both isMobile and isWifi
        // false.
        return info != null && info.isAvailable()
                ? info.getTypeName().toLowerCase(java.util.Locale.ROOT)
                : "";
    }

    public boolean isMobile() {
        return !networkType.equals("") && networkType.equals("mobile");
    }

    public boolean isWifi() {
        return networkType.equals("wifi");
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
        networkType = getCurrentNetworkType();
    }

    public void unregister() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must follow a matching register call.
        context.unregisterReceiver(receiver);
    }

    public boolean isConnected() {
        return DeviceUtils.isNetworkAvailable(context);
    }
}

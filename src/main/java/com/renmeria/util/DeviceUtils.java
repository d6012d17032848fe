/*
 * Static helpers that read device and app facts through MyMusicHomeApp.getInstance(), except the
 * two methods that take a Context or a PackageManager. getDeviceId stores its result in
 * SharedPrefsHelper, so later calls return the same id. The version getters share getPackageInfo
 * and fall back to 0 or an empty name when the lookup fails.
 */
package com.renmeria.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.WindowManager;

import com.renmeria.application.MyMusicHomeApp;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 设备唯一标识: 首次取 ANDROID_ID (取不到则生成 UUID), 保存在 UniqueDeviceId 下, 以后一直沿用.
     */
    public static String getDeviceId() {
        // Once an id has been saved, this stored value is returned and ANDROID_ID is not read
        // again.
        String deviceId = (String) SharedPrefsHelper.getValue(SharedPrefsHelper.DEVICE_ID_KEY, "");
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(MyMusicHomeApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isEmpty(deviceId)) {
                // The fallback is a random UUID with its hyphens removed, leaving 32 hex
                // characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // The id is saved whichever source supplied it, so a fallback UUID is not regenerated
            // on the next call.
            SharedPrefsHelper.putValue(SharedPrefsHelper.DEVICE_ID_KEY, deviceId);
        }
        return deviceId;
    }

    public static int getScreenWidth() {
        return MyMusicHomeApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyMusicHomeApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo() {
        Context context = MyMusicHomeApp.getInstance();
        try {
            // Flags 0 asks for no extra details. The lookup is for the app's own package, and on
            // NameNotFoundException the method only logs and returns null for the callers'
            // fallbacks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException("DeviceUtils getPackageInfo", e);
            return null;
        }
    }

    public static boolean hasCameraFlash(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network yields false instead of a null dereference; a network that exists but
        // is not connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 录音/录像时保持屏幕常亮
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

/*
 * Gathers static helpers used across the app. They cover runtime permission checks and requests,
 * URL building for video and web pages, reading assets and files into strings, and login state
 * kept through SharedPrefsHelper. Being logged in only means a session id is stored: saveLoginInfo
 * writes it together with the profile, clearUserData blanks both, and checkLoggedIn opens the
 * login screen when it is empty. buildArticleUrl and buildInstrumentUrl also record the last id
 * and its type in static fields, which getCurrentId and getCurrentType read back. Several helpers
 * use MyMusicHomeApp.getInstance() as their context, so that instance must exist before they are
 * called. Login, logout, profile and course-progress changes are announced as EventBusHelper
 * events.
 */
package com.renmeria.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.SectionCodeChangeEvent;
import com.renmeria.eventbus.event.UpdateUserInfoEvent;
import com.renmeria.eventbus.event.UserExitAccountEvent;
import com.renmeria.eventbus.event.UserLoginSuccessEvent;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.CourcesProgressModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.model.UserLoginModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.youmeng.ShareManager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class PermissionUtils {

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the user's answer arrives later in the activity's
     * permission-result callback under requestCode.
     */
    public static boolean requestPermission(Activity target, String permission, int requestCode) {
        boolean granted = hasPermission(permission);
        if (!granted) {
            doRequestPermissions(target, requestCode, permission);
        }
        return granted;
    }

    /**
     * Requests only the permissions still missing. For example, if CAMERA is granted and
     * RECORD_AUDIO is not, only RECORD_AUDIO is requested and the method returns false. With no
     * permissions passed, it returns true without requesting anything.
     */
    public static boolean requestPermissions(Activity target, int requestCode, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions)
            if (!hasPermission(permission))
                list.add(permission);
        if (list.size() != 0) {
            doRequestPermissions(target, requestCode, list.toArray(new String[list.size()]));
        }
        return list.size() == 0;
    }

    public static void doRequestPermissions(Activity target, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(target, permissions, requestCode);
    }

    /**
     * The check uses the application context, so no activity is needed; this differs from the
     * Activity overload further down, which checks login.
     */
    public static boolean hasPermission(String permission) {
        Context context = MyMusicHomeApp.getInstance();
        return (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(context, permission));
    }

    public static String normalizeUrl(String url) {
        return ImageViewUtils.normalizeUrl(url);
    }

    /**
     * A null value gives "". Other values are trimmed first. Anything starting with "http", which
     * includes "https", is returned as is. Otherwise the value is prefixed, e.g. "/v/1.mp4"
     * becomes VIDEO_BASE_URL + "/v/1.mp4".
     */
    public static String withVideoBaseUrl(String videoUrl) {
        if (videoUrl == null) {
            return "";
        }
        videoUrl = videoUrl.trim();
        if (videoUrl.startsWith("http")) {
            return videoUrl;
        }
        return AppConstants.VIDEO_BASE_URL + videoUrl;
    }

    public static boolean hasHomeAdList() {
        List<ConfigureModel.HomeADBean> homeAdList = SharedPrefsHelper.getHomeAdList();
        // Both a missing list and an empty one count as having no ads.
        return homeAdList != null && homeAdList.size() > 0;
    }

    public static void logException(String label, Exception e) {
        Logger.logException(label, e);

        e.printStackTrace();
    }

    /**
     * 判断App是否处于后台运行
     * @return true：处于后台运行，false：处于前台运行
     */
    public static boolean isAppInBackground() {
        // Starts as false, so when no running process has this package's name the app is reported
        // as being in the foreground.
        boolean isInBackground = false;
        Context context = MyMusicHomeApp.getInstance();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                Logger.logError(context.getPackageName(), "此appimportace =" + processInfo.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND counts as background, including
                // IMPORTANCE_VISIBLE.
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Logger.logError(context.getPackageName(), "处于后台" + processInfo.processName);
                    isInBackground = true;
                } else {
                    Logger.logError(context.getPackageName(), "处于前台" + processInfo.processName);
                    isInBackground = false;
                }
                break;
            }
        }


        return isInBackground;
    }

    public static void copyToClipboard(String str) {
        ClipboardManager clipboardManager = (ClipboardManager) MyMusicHomeApp.getInstance().getSystemService(MyMusicHomeApp.getInstance().CLIPBOARD_SERVICE);
        clipboardManager.setText(str);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int randomInt() {
        // Returns any int value, including negative ones.
        Random random = new Random();
        return random.nextInt();
    }

    public static int randomInt(int max) {
        Random random = new Random();
        // Returns a value from 0 up to max - 1; Random.nextInt throws IllegalArgumentException
        // when max is 0 or less.
        return random.nextInt(max);
    }

    public static String readAsset(String assetFile) {
        StringBuilder res = new StringBuilder();
        AssetManager assetManager = MyMusicHomeApp.getInstance().getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(assetFile)));
            String line;
            // readLine drops line terminators, and the lines are joined with no separator, so a
            // file holding "a\nb" reads as "ab".
            while ((line = reader.readLine()) != null) {
                res.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After a read error any partial text is discarded, so the caller gets "" rather than
            // a truncated string.
            res.delete(0, res.length());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return res.toString().trim();
    }

    public static String readFile(File file) {
        StringBuilder res = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                res.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Same rule as readAsset: after an IOException, including a missing file, the result
            // is "".
            res.delete(0, res.length());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return res.toString().trim();
    }

    public static boolean isDebuggable() {
        boolean debuggable = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit in the application info; any exception leaves the
            // result false.
            debuggable = (0 != (MyMusicHomeApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) {
        }
        return debuggable;
    }

    /**
     * 是否使用测试环境，发布版为false
     */
    public static boolean isTestEnvironment() {
        return false;
    }

    /**
     * 分页列表的GET请求是否使用缓存
     */
    public static boolean isCacheEnabled() {
        return false;
    }

    /**
     * 读取本地播放记录
     */
    public static int getCurrentPlayTime() {
        // Reads the value saved by setCurrentPlayTime under the same key; when nothing has been
        // saved the result is 0.
        Integer time = SharedPrefsHelper.getObject("currentPlayTime", Integer.class);
        if (time == null)
            return 0;
        return time.intValue();
    }

    /**
     * 保存当前播放记录到本地
     */
    public static void setCurrentPlayTime(Integer progress) {
        // A null argument throws NullPointerException when it is unboxed here.
        SharedPrefsHelper.saveObject("currentPlayTime", new Integer(progress));
    }

    public static boolean hasAtLeast(List list, int minSize) {
        // A null list never passes. With minSize of 0 or less, any non-null list passes.
        return list != null && list.size() >= minSize;
    }

    /**
     * 清除用户资料
     */
    public static void clearUserData() {
        // An empty session id makes isLoggedIn false. The profile is replaced by a blank model
        // rather than removed, and the logout event is posted only after all three values are
        // written.
        SharedPrefsHelper.setSessionId("");
        SharedPrefsHelper.setUserInfo(new UserInfoModel());
        SharedPrefsHelper.setCourseProgress(null);
        EventBusHelper.post(new UserExitAccountEvent());
    }

    public static String buildInstrumentV3Url(String instrumentId) {
        // Example: id "12" yields INSTRUMENT_H5_V3_URL + "12/?v=" + version code + "&os=android".
        // Unlike the two builders below, this one leaves currentId and currentType unchanged.
        return AppConstants.INSTRUMENT_H5_V3_URL + instrumentId + "/?v=" + DeviceUtils.getVersionCode() + "&os=android";
    }

    /**
     * Written only by buildArticleUrl and buildInstrumentUrl, so they always describe the most
     * recent of those two calls.
     */
    private static String currentId = "";
    private static String currentType = "";

    public static String getCurrentId () {
        return currentId;
    }

    public static String getCurrentType () {
        return currentType;
    }

    /**
     * Example: the id "7" gives ARTICLE_H5_URL + "7/?v=" + the version code + "&os=android", and
     * currentType becomes "streamId".
     */
    public static String buildArticleUrl(String streamId) {
        currentId = streamId;
        currentType = "streamId";
        return AppConstants.ARTICLE_H5_URL + streamId + "/?v=" + DeviceUtils.getVersionCode() + "&os=android";
    }

    public static String buildInstrumentUrl(String instrumentId) {
        currentId = instrumentId;
        currentType = "instrumentId";
        return AppConstants.INSTRUMENT_H5_URL + instrumentId + "/?v=" + DeviceUtils.getVersionCode() + "&os=android";
    }

    /**
     * 跳转登录界面
     */
    public static void goToLogin(Activity currentActivity) {
        IntentNavigator.startLogin(currentActivity);
    }

    /**
     * 跳转到登录界面.
     * @return true:已经登录过，false：没有登录
     */
    public static boolean checkLoggedIn(Activity currentActivity) {
        // Returns the login state. When the user is logged out it also opens the login screen, so
        // callers usually just return on false.
        boolean result = isLoggedIn();
        if (!result) {
            //跳转到登录界面
            goToLogin(currentActivity);
        }
        return result;
    }

    /**
     * Alias for checkLoggedIn, with the same redirect when logged out.
     */
    public static boolean checkLogin(Activity currentActivity) {
        return checkLoggedIn(currentActivity);
    }

    public static boolean hasPermission(Activity currentActivity) {
        // Despite the name shared with hasPermission(String), this checks login, not a runtime
        // permission.
        return checkLoggedIn(currentActivity);
    }

    /**
     * 根据sessionId是否存在  判断是否登录
     */
    public static boolean isLoggedIn() {
        // Only whether a session id is stored is checked; the id is not validated against the
        // server here.
        String sessionId = SharedPrefsHelper.getSessionId();
        return !StringUtils.isEmpty(sessionId);
    }

    public static void updateUserInfo(UserInfoModel profile) {
        SharedPrefsHelper.setUserInfo(profile);
        EventBusHelper.post(new UpdateUserInfoEvent());
    }

    public static boolean saveAccountTelephoneLogin(JSONObject response) {
        return saveLoginInfo("Account_Telephone", response);
    }

    /**
     * 保存登录信息
     */
    public static boolean saveLoginInfo(String platformName, JSONObject response) {
        // ok stays true unless the response has no result or any step throws; a false result also
        // shows a failure toast.
        boolean ok = true;// 默认成功
        try {
            UserLoginModel userLoginModel = UserLoginModel.pareseObject(response, UserLoginModel.class);
            if (userLoginModel == null || userLoginModel.getResult() == null) {
                ok = false;
            } else {
                //保存用户id
                SharedPrefsHelper.setSessionId(userLoginModel.getResult().getSessionId());
                //保存用户资料
                SharedPrefsHelper.setUserInfo(userLoginModel.getResult().getProfile());
                // Posted after the session id and profile are stored, so listeners read the new
                // values.
                EventBusHelper.post(new UserLoginSuccessEvent());

                //统计
                if ("Account_WeiXin".equals(platformName)) {
                    // WeChat logins are tracked with a "platform" value of "2"; every other
                    // platform uses the plain login event.
                    ShareManager.trackEvent(AppConstants.EVENT_LOGIN, "platform",
                            "2");
                } else {
                    ShareManager.trackEvent(AppConstants.EVENT_LOGIN);
                }

                {
                    // If a device token was saved earlier under this key, it is uploaded again now
                    // that a session exists.
                    String token = SharedPrefsHelper
                            .getObject("youment_token", String.class);
                    if (!StringUtils.isEmpty(token)) {
                        Api.uploadDeviceToken(token , "");
                    }
                }

                //登陆成功之后，如果有课程进度记录，就刷新课程进度
                {
                    // Course progress is fetched only when a syllabus list is already cached.
                    if (SharedPrefsHelper.getSyllabusList() != null) {
                        refreshCourseProgress();
                    }
                }

                //按登陆方式分类
                MobclickAgent.onProfileSignIn(
                        platformName, userLoginModel.getResult().getProfile().getAccountId());
            }
        } catch (Exception e) {
            ok = false;
            Logger.logApi("Utils savaUserLoginInfo   保存登录信息失败 e" + e.toString());
        }

        if (!ok) {
            ToastUtils.showToast("登录失败");
            Logger.logApi("Utils savaUserLoginInfo  保存登录信息失败");
        }


        return ok;
    }

    /**
     * 登陆成功之后，如果有课程进度记录，就刷新课程进度
     */
    public static void refreshCourseProgress() {

        // On success the progress is stored and a SectionCodeChangeEvent(true) is posted. A
        // response with no model or no progress map returns early and keeps the old stored
        // progress.
        Api.fetchCourseProgress("", new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                CourcesProgressModel courcesProgressModel = CourcesProgressModel.pareseObject(response);
                if(courcesProgressModel==null || courcesProgressModel.getCourcesProgressStringMap()==null){
                    return;
                }
                SharedPrefsHelper.setCourseProgress(courcesProgressModel);
                EventBusHelper.post(new SectionCodeChangeEvent(true));
            }
        });
    }
}

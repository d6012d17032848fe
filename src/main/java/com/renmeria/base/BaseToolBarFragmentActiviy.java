/*
 * Base activity that fixes pages to portrait, listens for connectivity broadcasts only while
 * resumed, reports resume and pause to MobclickAgent, and pauses push through PushManager while
 * any instance of it is started. The constructor takes the connectivity monitor from the
 * MyMusicHomeApp singleton, so that instance must exist before any subclass is constructed.
 * onCreate stores the activity in currentActivity, which EventBus registration and the
 * camera-permission calls read, so those must run after onCreate. The toolbar helpers look their
 * views up by id on every call, so they work only once a content view containing those ids is set.
 */
package com.renmeria.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.renmeria.R;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.network2.ConnectivityMonitor;
import com.renmeria.network.Api;
import com.renmeria.preferences.AppPreferences;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.youmeng.PushManager;
import com.umeng.analytics.MobclickAgent;

public class BaseToolBarFragmentActiviy extends FragmentActivity {

    LinearLayout toolbarMainLayout;
    LinearLayout leftToolbarLayout;
    LinearLayout centerToolbarLayout;
    TextView centerToolbarText;
    TextView rightToolbarText;
    ImageView rightToolbarImage;
    LinearLayout rightToolbarLayout;
    /**
     * Assigned in onCreate; it stays null until then, and registerEventBus, onDestroy and the
     * permission calls pass it on as the activity.
     */
    public Activity currentActivity;
    protected ConnectivityMonitor networkTypeProvider;
    /**
     * onDestroy does not read this field; it compares getPageTag against the same default string
     * instead.
     */
    public String requestTag = "REQUEST_TAG_WHOLE";
    private boolean eventBusRegistered = false;
    /**
     * Static, so the last type seen by any instance of this class or a subclass is shared; because
     * it starts empty, the first "mobile" reading counts as a switch to mobile.
     */
    private static String lastNetworkType = "";

    /**
     * Registered in onResume and unregistered in onPause, so only a resumed activity reacts to
     * connectivity changes.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNetworkChanged();
            }
        }
    };

    /**
     * Must stay a final field with a constant initializer, because onRequestPermissionsResult uses
     * it as a switch case label.
     */
    private final int permissionRequestCode = 123;


    /**
     * Runs before onCreate, so it depends only on the application singleton and not on any view or
     * lifecycle state.
     */
    public BaseToolBarFragmentActiviy() {
        networkTypeProvider = MyMusicHomeApp.getInstance().getConnectivityMonitor();
    }

    /**
     * Defaults to the simple class name, e.g. a subclass named PlayerActivity yields
     * "PlayerActivity"; onDestroy cancels requests carrying this tag, and subclasses may override
     * it.
     */
    public String getPageTag() {
        return getClassSimpleName();
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setCurrentActivity(this);
    }

    /**
     * The flag makes onDestroy unregister exactly once; call this after onCreate so
     * getCurrentActivity is not null.
     */
    public void registerEventBus() {
        eventBusRegistered = true;
        EventBusHelper.register(getCurrentActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel requests for this page
        if (!"REQUEST_TAG_WHOLE".equals(getPageTag()) && !StringUtils.isEmpty(getPageTag())) {
            Api.cancelRequests(getPageTag());
        }
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBusHelper.unregister(getCurrentActivity());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister call in onPause, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registerNetworkReceiver();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterNetworkReceiver();
        MobclickAgent.onPause(this);
    }

    /**
     * Reads the current type and the remember-network preference, and stores the type in
     * lastNetworkType in every case so the next broadcast compares against it.
     */
    protected void onNetworkChanged() {
        String networkType = networkTypeProvider.getCurrentNetworkType();
        boolean rememberNet = AppPreferences.getInstance().isRememberNet();
        if (isNewMobileState(networkType) && !rememberNet) {
        }
        lastNetworkType = networkType;
    }

    /**
     * 是否切换了网络
     */
    private boolean isNewMobileState(String networkType) {
        // True only on a change into "mobile", e.g. last "wifi" and now "mobile" gives true, while
        // "mobile" followed by "mobile" gives false.
        return networkType.equals("mobile") && !lastNetworkType.equals(networkType);
    }

    /**
     * 注册网路切换广播
     */
    private void registerNetworkReceiver() {
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 解注册网路切换广播
     */
    private void unregisterNetworkReceiver() {
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * When the permission is already granted it goes straight to onCameraPermissionGranted.
     * Otherwise, if no rationale is due, it shows a dialog whose OK button makes the request; when
     * a rationale is due, it requests at once. The answer arrives in onRequestPermissionsResult
     * under permissionRequestCode.
     */
    private void requestCameraPermission() {
        // Check if we have camera permission
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.CAMERA)) {
                showPermissionDialog("You need to allow access to Contacts",
                        new DialogInterface.OnClickListener() {
                            @com.growingio.android.sdk.instrumentation.Instrumented
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                com.growingio.android.sdk.agent.VdsAgent.onClick(this, dialog, which);
                                ActivityCompat.requestPermissions(getCurrentActivity(),
                                        new String[]{Manifest.permission.CAMERA},
                                        permissionRequestCode);
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
            }
        } else {
            onCameraPermissionGranted();
        }
    }

    private void showPermissionDialog(String text, DialogInterface.OnClickListener clickListener) {
        // Cancel has a null listener, so it only dismisses the dialog and no permission request is
        // made.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("OK", clickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only permissionRequestCode is handled here: a grant of the first (and only) requested
        // permission calls onCameraPermissionGranted, a denial shows a toast, and any other code
        // goes to the superclass.
        switch (requestCode) {
            case permissionRequestCode:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted();
                } else {
                    ToastUtils.show("没有CAMERA权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void onCameraPermissionGranted() {
        ToastUtils.show("有CAMERA权限");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AlertView.a returns true for this key, the event is consumed here; otherwise the
        // default key handling runs.
        return AlertView.a(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Counts started but not yet stopped instances across every subclass. Trace: A starts (0 to 1,
     * push paused), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0, push resumed). A new
     * activity's onStart runs before the old one's onStop, so the count does not touch zero during
     * a switch.
     */
    private static int startedActivityCount = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Push is paused from the first onStart to the last onStop, while any of these activities is visible.
        if (startedActivityCount++ == 0) {
            PushManager.pausePush();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pre-decrement, so push resumes exactly when the last started instance stops.
        if (--startedActivityCount == 0) {
            PushManager.resumePush();
        }
    }

    /**
     * Does nothing when the layout has no toolbar_main_ll view.
     */
    public void setToolbarBackgroundColor(int color) {
        toolbarMainLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (toolbarMainLayout != null) {
            toolbarMainLayout.setBackgroundColor(color);
        }

    }

    public void setToolbarBackgroundResource(int resId) {
        toolbarMainLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (toolbarMainLayout != null) {
            toolbarMainLayout.setBackgroundResource(resId);
        }

    }

    /**
     * Clicking the left toolbar area finishes the activity.
     */
    public void initLeftButton() {
        leftToolbarLayout = (LinearLayout) findViewById(R.id.left_toolbar_ll);
        leftToolbarLayout.setVisibility(View.VISIBLE);
        if (leftToolbarLayout != null) {
            leftToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @com.growingio.android.sdk.instrumentation.Instrumented
                @Override
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    finish();
                }
            });
        }
    }

    /**
     * Passing null makes setCenterTitleWithListener fall back to defaultClickListener.
     */
    public void setCenterTitle(String text) {
        setCenterTitleWithListener(text, null);
    }

    /**
     * title 居中
     */
    public void setCenterTitleWithListener(String text, View.OnClickListener listener) {
        // When center_toolbar_ll is absent, showCenterToolbar returns false and neither the title
        // nor the listener is set.
        if (showCenterToolbar(true)) {
            centerToolbarText = (TextView) findViewById(R.id.center_toolbar_tv);
            if (centerToolbarText != null) {
                if (listener == null) {
                    listener = defaultClickListener;
                }

                centerToolbarText.setText(text);
                centerToolbarText.setOnClickListener(listener);
            }
        }

    }

    /**
     * showRightToolbar runs first and assigns rightToolbarLayout, which receives the listener. The
     * click area is the whole right layout, not just the text.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        if (showRightToolbar(true)) {
            rightToolbarText = (TextView) findViewById(R.id.right_toolbar_tv);
            rightToolbarText.setVisibility(View.VISIBLE);
            if (rightToolbarText != null) {
                rightToolbarText.setText(text);
                rightToolbarLayout.setOnClickListener(listener);
            }
        }

    }

    /**
     * As with setRightText, the listener goes on the right layout that showRightToolbar has just
     * looked up.
     */
    public void setRightImage(int resId, View.OnClickListener listener) {
        if (showRightToolbar(true)) {
            rightToolbarImage = (ImageView) findViewById(R.id.right_toolbar_iv);
            rightToolbarImage.setVisibility(View.VISIBLE);
            if (rightToolbarImage != null) {
                rightToolbarImage.setImageResource(resId);
                rightToolbarLayout.setOnClickListener(listener);
            }
        }

    }

    /**
     * Returns false when the layout lacks the view. Hiding uses INVISIBLE, so the toolbar keeps
     * its space.
     */
    public boolean showCenterToolbar(boolean isShow) {
        centerToolbarLayout = (LinearLayout) findViewById(R.id.center_toolbar_ll);
        if (centerToolbarLayout == null) {
            return false;
        }
        if (isShow) {
            centerToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            centerToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    public boolean showRightToolbar(boolean isShow) {
        rightToolbarLayout = (LinearLayout) findViewById(R.id.right_toolbar_ll);
        if (rightToolbarLayout == null) {
            return false;
        }
        if (isShow) {
            rightToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            rightToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Count and window state for defaultClickListener, shared by every title that uses it in this
     * activity.
     */
    private int clickCount = 0;
    private boolean clickWindowOpen = true;
    private int clickWindowMillis = 3000;

    /**
     * The first click after a reset closes the window and posts a reset for clickWindowMillis
     * later. Trace: 15 taps within 3000 ms show a long toast on the 15th tap, with a credit string
     * built from a string resource plus the app's version name and code. After 3000 ms the count
     * returns to 0. Handler() binds to the main looper because onClick runs on the UI thread.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @com.growingio.android.sdk.instrumentation.Instrumented
        @Override
        public void onClick(View v) {
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
            if (clickWindowOpen) {
                clickWindowOpen = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickCount = 0;
                        clickWindowOpen = true;
                    }
                }, clickWindowMillis);
            }

            clickCount++;
            if (clickCount % 15 == 0) {
                ToastUtils.showLong("Alex " + ResourceHelper.getStringRes(R.string.SHARE_DEVELOPER) + " smith   versionName=" + DeviceUtils.getVersionName() + "   versionCode="
                        + DeviceUtils.getVersionCode());
            }
        }
    };

}

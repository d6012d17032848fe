/*
 * Launch screen that picks the next screen from two stored values: the first-start flag and the
 * last recorded version code. A first start opens the main screen with the login screen on top; a
 * higher version code opens the main screen with the guide pages. Otherwise a launch with no
 * "msgType" extra waits two seconds and then opens the main screen, plus the ad screen when ads
 * are stored. A launch that has one opens the main screen and hands the intent to routePushIntent.
 * onDestroy removes the pending delayed task.
 */
package com.renmeria.main.logo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseLogoActiviy;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import yument_message.com.shortcutbadger.shortcutbadger.ShortcutBadgeHelper;

public class LogoActivity extends BaseLogoActiviy {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity);

        int versionCode=DeviceUtils.getVersionCode();
        // A missing stored version defaults to 0, so it counts as older than any installed
        // version.
        int appVersion=(int)SharedPrefsHelper.getValue("APP_VERSION",0);
        // Defaults to true, so a fresh install takes the first-start branch.
        boolean isFirstStart=(boolean)SharedPrefsHelper.getValue("IS_FIRST_STAR_TAPP",true);

        //这里做判断，如果是第一次打开APP，那么就去登录页面
        //如果是更新APP版本，那么就去引导页面
        //如果是普通打开APP，那么就去首页，然后去广告页面
        if(isFirstStart){
            // Both flags are written before the screens open, so the next launch is not treated as
            // first. The stored version is set too, which keeps the upgrade branch from running
            // right after a first start.
            SharedPrefsHelper.putValue("IS_FIRST_STAR_TAPP",false);
            SharedPrefsHelper.putValue("APP_VERSION",versionCode);
            IntentNavigator.startMain(getCurrentActivity());
            IntentNavigator.startLoginLogo(getCurrentActivity());
            return;
        }else if(appVersion<versionCode){
            SharedPrefsHelper.putValue("APP_VERSION",versionCode);
            IntentNavigator.startMain(getCurrentActivity());
            IntentNavigator.startUpdateLogo(getCurrentActivity(),true);
            return;
        }

        ShortcutBadgeHelper.update(this);
        // Any of these counts as a normal launch: no intent, no extras, or an empty "msgType"
        // extra.
        if (getIntent() == null || getIntent().getExtras() == null || StringUtils.isEmpty(getIntent().getExtras().getString("msgType"))) {
            // When the main screen is already visible this screen finishes, but the delayed task
            // below is still posted; onDestroy removes it.
            if (IntentNavigator.isMainActivityVisible()) {
                finish();
            }
            handler.postDelayed(launchTask, 2000);
        } else {
            // The main screen is started first, then routePushIntent runs with this screen's
            // intent before this screen finishes.
            IntentNavigator.startMainAndFinish(getCurrentActivity());
            IntentNavigator.routePushIntent(getCurrentActivity(), getIntent());
            finish();
        }
    }
    /**
     * setIntent makes later getIntent calls return the newest intent rather than the one that
     * first launched the screen.
     */
    @Instrumented
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();

    private Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            // The ad screen is stacked on the main screen only when an ad list is stored;
            // otherwise the main screen opens and this one finishes.
            if (PermissionUtils.hasHomeAdList()) {
                IntentNavigator.startMain(getCurrentActivity());
                IntentNavigator.startAdvert(getCurrentActivity(), true);//将广告启动
            } else {
                IntentNavigator.startMainAndFinish(getCurrentActivity());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task keeps it from opening screens after this activity is gone.
        handler.removeCallbacks(launchTask);
    }

}

/*
 * Shows the settings screen and acts on its rows. onCreate binds the views, sets up the toolbar
 * and request tag, and routes each row's tap to onClick. It also fills the cache-size label and
 * the push switch from stored values and shows build info in test builds. onClick opens other
 * screens, clears caches, or asks the user to confirm logout. Only a confirmed dialog calls
 * logout, which clears user data and closes the screen on a successful response.
 */
package com.renmeria.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.register.RegisterPersonalInformationActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import musichome.com.slideswitchlibrary.SlideSwitch;

import org.json.JSONObject;

public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener {
    @Bind(R.id.personal_information_ll)
    LinearLayout personalInformationLl;
    @Bind(R.id.account_settings_ll)
    LinearLayout accountSettingsLl;
    @Bind(R.id.comment_on_the_musicians_ll)
    LinearLayout commentOnTheMusiciansLl;
    @Bind(R.id.about_us_ll)
    LinearLayout aboutUsLl;
    @Bind(R.id.clear_cache_ll)
    LinearLayout clearCacheLl;
    @Bind(R.id.clear_cache_tv)
    TextView clearCacheTv;
    @Bind(R.id.exit_login_ll)
    LinearLayout exitLoginLl;
    @Bind(R.id.slide_swit_ss)
    SlideSwitch slideSwitSs;
    @Bind(R.id.version_name_tv)
    TextView versionNameTv;
    @Bind(R.id.version_code_tv)
    TextView versionCodeTv;
    @Bind(R.id.version_ll)
    LinearLayout versionLl;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Views must be bound before initToolbar and the setup below, which use the fields
        // directly.
        ButterKnife.bind(this);
        initToolbar();
        // logout sends its request under getRequestTag(), so the tag must be
        // set before any click.
        setRequestTag("REQUEST_TAG_LOGINACTIVITY");
        personalInformationLl.setOnClickListener(this);
        accountSettingsLl.setOnClickListener(this);
        commentOnTheMusiciansLl.setOnClickListener(this);
        aboutUsLl.setOnClickListener(this);
        clearCacheLl.setOnClickListener(this);
        exitLoginLl.setOnClickListener(this);
        // The size is read only once, here; afterwards only the clear-cache row changes the label.
        String cacheSize = FileUtils.getFileSizeString(FileUtils.getExternalPackageDir());
        clearCacheTv.setText(cacheSize);
        Boolean pushStatus = SharedPrefsHelper.isPushStatus();
        slideSwitSs.setState(pushStatus);
        // The switch only writes the stored push flag; nothing else is notified of the change
        // here.
        slideSwitSs.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SharedPrefsHelper.setPushStatus(true);
            }

            @Override
            public void close() {
                SharedPrefsHelper.setPushStatus(false);
            }
        });
        showVersionInfo();
    }

    // Build info is only shown in the test environment
    private void showVersionInfo() {
        if (PermissionUtils.isTestEnvironment()) {
            versionLl.setVisibility(View.VISIBLE);
            versionNameTv.setText("测试环境");
            versionCodeTv.setText(DeviceUtils.getVersionName() + "_" + DeviceUtils.getVersionCode());
        }
    }

    private void initToolbar() {
        setToolbarBackgroundColor(ResourceHelper.getColorRes(R.color.c_1affffff));
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.setting));
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The click is handed to the GrowingIO agent before the switch below handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.personal_information_ll:
                // This row also finishes the settings screen, unlike the other navigation rows.
                IntentNavigator.startActivityOfAndFinish(getCurrentActivity(), RegisterPersonalInformationActivity.class);
                break;
            case R.id.account_settings_ll:
                IntentNavigator.startActivityOf(getCurrentActivity(), AccountSettingActivity.class);
                break;
            case R.id.comment_on_the_musicians_ll:
                IntentNavigator.openUrlExternal(getCurrentActivity(), AppConstants.APP_STORE_URL);
                break;
            case R.id.about_us_ll:
                IntentNavigator.startWeb(currentActivity, AppConstants.ABOUT_URL);
                break;
            case R.id.clear_cache_ll:
                FileUtils.clearCaches();
                // The label is set to a fixed zero text rather than measured again after
                // clearCaches.
                clearCacheTv.setText("0M");
                break;
            case R.id.exit_login_ll:
                // Runs on the tap itself, before the dialog is shown, so it happens whether or not
                // the user then confirms.
                KeyboardUtil.clearLoginState(getCurrentActivity());
                new AlertView("退出用户",
                        "确认退出当前用户?",
                        "取消",
                        new String[]{"确定"},
                        null,
                        getCurrentActivity(),
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Index 0 is the single entry of the button array, the confirm button.
                        if (position == 0) {
                                logout();
                            }
                    }
                }).show();
                break;
        }
    }

    private void logout() {
        // The request is sent under the tag set in onCreate.
        Api.logout(getRequestTag(), new ApiResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The base handling runs first, then local user data is cleared and the screen
                // finishes. Only the success path is overridden here.
                super.onSuccess(response);
                PermissionUtils.clearUserData();
                finish();
            }
        });
    }
}

/*
 * Login screen for phone and password, with links to the forget-password and register screens and
 * WeChat authorization through ShareManager. The login tap validates both fields and calls
 * Api.loginByPassword. The screen closes when the response is saved or when a
 * UserLoginSuccessEvent arrives on the main thread. Activity results are handed to shareHelper,
 * which is created in onCreate.
 */
package com.renmeria.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.eventbus.event.UserLoginSuccessEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseToolBarActivity {

    @Bind(R.id.teltphone_et)
    EditText teltphoneEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @Bind(R.id.no_account_tv)
    TextView noAccountTv;
    @Bind(R.id.wechat_ll)
    LinearLayout wechatLl;
    @Bind(R.id.login_tv)
    FancyButton loginTv;

    /**
     * Created in onCreate and used by wechatLl and onActivityResult, so both of those need
     * onCreate to have run.
     */
    private ShareManager shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.login));
        setRequestTag("REQUEST_TAG_LOGINACTIVITY");
        registerEventBus();
        //分享管理器
        shareHelper = new ShareManager(this);
        unregisterNetworkReceiver();
    }

    private void unregisterNetworkReceiver() {

    }

    @OnClick(R.id.forget_password_tv)
    public void forgetPasswordTv() {
        // 忘记密码
        IntentNavigator.startActivityOf(getCurrentActivity(), ForgetPasswordActivity.class);
    }

    @OnClick(R.id.login_tv)
    public void loginTv() {
        String phone = teltphoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        // 检测参数是否合法
        if (!(StringUtils.isValidPhone(phone) && StringUtils.isValidPassword(password))) {
            // An invalid phone or password returns without a request; the phone is checked first,
            // and && skips the password check when the phone fails.
            return;
        }
        // 联网登录
        login(phone, password);
    }

    @OnClick(R.id.no_account_tv)
    public void noAccountTv() {
        IntentNavigator.startRegisterAndFinish(getCurrentActivity());
    }

    /**
     * Starts WeChat authorization through shareHelper, which also receives this activity's results
     * in onActivityResult.
     */
    @OnClick(R.id.wechat_ll)
    public void wechatLl() {
        //唤起微信授权登录
        shareHelper.authorize(SHARE_MEDIA.WEIXIN);
    }


    /**
     * 手机号密码登录
     *
     * @param phone
     * @param password
     */
    private void login(String phone, String password) {
        // Only onSuccess is overridden; every other outcome goes to the ApiResponseListener
        // defaults.
        Api.loginByPassword(phone, password, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject responseJSONObject) {
                super.onSuccess(responseJSONObject);
                // The screen closes only when saveAccountTelephoneLogin returns true. Otherwise the user
                // stays here to retry.
                if (PermissionUtils.saveAccountTelephoneLogin(responseJSONObject)) {
                    finish();
                }
            }
        });
    }

    /**
     * Closes the screen on any UserLoginSuccessEvent, whichever login path posted it.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {
        //登录成功
        finish();
    }

    /**
     * 处理返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to shareHelper after the base handling, without filtering by request
        // code.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }

}

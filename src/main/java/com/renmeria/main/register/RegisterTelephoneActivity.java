/*
 * Registers a new account by phone: the user requests an SMS code, then submits phone, code and
 * password. Requesting a code starts a 60-second countdown on the request button before the SMS
 * call is made. If that call fails or hits a network error, the countdown is cancelled through
 * cancelAndPostEvent, and the TimeCountCancelEvent handler, reached through the event bus
 * registered in onCreate, restores the button. A registration response accepted by
 * saveAccountTelephoneLogin opens the personal-information screen.
 */
package com.renmeria.main.register;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.constants.AppConstants;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.countdown.CountDownFactory;
import com.renmeria.eventbus.event.TimeCountCancelEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;

import org.json.JSONObject;

public class RegisterTelephoneActivity extends BaseToolBarActivity {

    @Bind(R.id.teltphone_et)
    EditText teltphoneEt;// 电话号码
    @Bind(R.id.verification_code_et)
    EditText verificationCodeEt;// 验证码
    @Bind(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.reset_tv)
    TextView nextTv;
    @Bind(R.id.have_account_tv)
    TextView haveAccountTv;

    private CountDownFactory.ResendCountDownTimer countDownHelper;
    /**
     * The countdown runs for 60000 ms in 1000 ms steps, which is 60 ticks shown on
     * getVerificationCodeTv.
     */
    private long totalMillis = 60000L;
    private long intervalMillis = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_telephone_activity);
        ButterKnife.bind(this);
        initLeftButton();

        setCenterTitle(getResources().getString(R.string.register));

        //当前请求标签
        setRequestTag("REQUEST_TAG_REGISTERTELEPHONEACTIVITY");
        // Registering on the event bus is what lets onEventMainThread receive
        // TimeCountCancelEvent.
        registerEventBus();
        initCountDown();
    }

    private void initCountDown() {
        // Must run after ButterKnife.bind, because the countdown is created with the bound
        // getVerificationCodeTv.
        countDownHelper = CountDownFactory.getInstance().createCountDown(totalMillis, intervalMillis, getVerificationCodeTv);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against this screen's button after
        // destruction.
        countDownHelper.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {
        String phone = teltphoneEt.getText().toString();

        // An invalid phone starts neither the countdown nor the request. The countdown starts
        // before the request is sent.
        if (StringUtils.isValidPhone(phone)) {
            countDownHelper.start();
            sendVerificationCode(phone);
        }
    }

    @OnClick(R.id.reset_tv)
    public void nextTv() {
        String phone = teltphoneEt.getText().toString();
        String verificationCode = verificationCodeEt.getText().toString();
        String password = passwordEt.getText().toString();


        // The checks run in the order phone, code, password, and the first one that fails returns
        // without sending a request.
        if (!StringUtils.isValidPhone(phone)) {
            return;
        }

        if (!StringUtils.isValidCode(verificationCode)) {
            return;
        }

        if (!StringUtils.isValidPassword(password)) {
            return;
        }
        registerAccount(phone,password,verificationCode);
    }



    private void registerAccount(String phone, String password, String smsCode) {
        Api.registerByPhone(phone, password, smsCode, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Only a response accepted by saveAccountTelephoneLogin moves on to the profile screen.
                if(PermissionUtils.saveAccountTelephoneLogin(response)){
                    goToPersonalInformation();
                }
            }
        });
    }




    @OnClick(R.id.have_account_tv)
    public void haveAccountTv() {
        IntentNavigator.startLogin(getCurrentActivity());
    }

    private void goToPersonalInformation() {
        // The registration event is tracked before the profile screen is started.
        ShareManager.trackEvent(AppConstants.EVENT_REGISTER);
        IntentNavigator.startActivityOf(getCurrentActivity(), RegisterPersonalInformationActivity.class);

    }



    private void sendVerificationCode(String mobile) {
        // Only failures are handled here: an API failure and a network error both cancel the
        // countdown so a new code can be requested without waiting.
        Api.sendRegisterSmsCode(mobile, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onFailure(JSONObject response) {
                super.onFailure(response);
                cancelCountDown();
            }
        }, new NetworkErrorListener() {
            @Override
            public void onApiError(VolleyError error) {
                super.onApiError(error);
                cancelCountDown();
            }
        });

    }


    private void cancelCountDown() {
        countDownHelper.cancelAndPostEvent();
    }

    /**
     * 倒计时取消事件
     */
    public void onEventMainThread(TimeCountCancelEvent event) {
        // Restores the button's color, its retry text and its clickability after the countdown is
        // cancelled.
        getVerificationCodeTv.setTextColor(ResourceHelper.getColorRes(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourceHelper.getStringRes(R.string.retrieve));
        getVerificationCodeTv.setClickable(true);
    }

}

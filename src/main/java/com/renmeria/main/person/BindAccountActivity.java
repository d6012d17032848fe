/*
 * Phone binding screen. The user enters a number, requests an SMS code, and submits the number,
 * code and password to bind the phone to the account. A 60-second countdown on the code button
 * starts when a code is requested and is cancelled when that request fails. After that, an event
 * handler makes the button clickable again. A successful bind writes the number into the saved
 * user info, posts BindTelephoneSuccessfulEvent and closes the screen. The isShowBack extra
 * chooses between a back button and a skip row that just finishes.
 */
package com.renmeria.main.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.countdown.CountDownFactory;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.BindTelephoneSuccessfulEvent;
import com.renmeria.eventbus.event.TimeCountCancelEvent;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;

/**
 * 绑定账号
 */

public class BindAccountActivity extends BaseToolBarActivity {

    @Bind(R.id.teltphone_et)
    EditText teltphoneEt;
    @Bind(R.id.verification_code_et)
    EditText verificationCodeEt;
    @Bind(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.reset_tv)
    TextView resetTv;
    @Bind(R.id.no_bind_account)
    LinearLayout noBindAccount;
    /**
     * Intent extra key; when the extra is absent, showBack stays true.
     */
    public static String showBackExtra = "isShowBack";
    public boolean showBack = true;

    /**
     * The countdown runs 60 000 ms in total, at 1 000 ms per tick.
     */
    private long countDownMillis = 60 * 1000;
    private long countDownInterval = 1000;
    private CountDownFactory.ResendCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_account_activity);
        // Set before anything can send a request with getRequestTag.
        setRequestTag("REQUEST_TAG_BINDACCOUNTACTIVITY");

        showBack = getIntent().getBooleanExtra(showBackExtra, true);
        // Views are bound before initToolbar and initCountDown, which both use them.
        ButterKnife.bind(this);
        registerEventBus();
        initToolbar();
        initCountDown();

    }

    private void initToolbar() {
        if (showBack) {
            initLeftButton();
        } else {
            noBindAccount.setVisibility(View.VISIBLE);
        }
        setCenterTitle(getResources().getString(R.string.bind_account));
    }

    private void initCountDown() {
        countDownTimer = CountDownFactory.getInstance().createCountDown(countDownMillis, countDownInterval, getVerificationCodeTv);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown when the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.no_bind_account)
    public void noBindAccount() {
        finish();
    }

    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {
        String phoneNumber = teltphoneEt.getText().toString();
        // An invalid number starts no timer and sends no request. The timer starts before the
        // request is sent, and the failure paths below cancel it.
        if (StringUtils.isValidPhone(phoneNumber)) {
            countDownTimer.start();
            requestVerificationCode(phoneNumber);
        }
    }

    @OnClick(R.id.reset_tv)
    public void resetTv() {
        String phoneNumber = teltphoneEt.getText().toString();
        String verificationCode = verificationCodeEt.getText().toString();
        String password = passwordEt.getText().toString();
        // All three inputs must pass their checks; otherwise nothing is sent.
        if (StringUtils.isValidPhone(phoneNumber) && StringUtils.isValidCode(verificationCode) && StringUtils.isValidPassword(password)) {
            bindTelephone(phoneNumber, password, verificationCode);
        }
    }

    private void requestVerificationCode(String phoneNumber) {
        Api.sendBindingSmsCode(phoneNumber, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onFailure(JSONObject response) {
                super.onFailure(response);
                // Both a server failure and a network error cancel the countdown, so a new code
                // can be requested at once.
                cancelCountDown();
            }

        }, new NetworkErrorListener() {
            @Override
            public void onApiError(VolleyError response) {
                super.onApiError(response);
                cancelCountDown();
            }
        });

    }

    private void cancelCountDown() {
        countDownTimer.cancelAndPostEvent();
    }

    public void onEventMainThread(TimeCountCancelEvent event) {
        // Restores the code button to its retry text and colour and makes it clickable.
        getVerificationCodeTv.setTextColor(ResourceHelper.getColorRes(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourceHelper.getStringRes(R.string.retrieve));
        getVerificationCodeTv.setClickable(true);
    }

    private void bindTelephone(final String teleNum, String password, String verificationCode) {
        Api.bindTelephone(teleNum, password, verificationCode, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ToastUtils.show(ResourceHelper.getStringRes(R.string.bind_succuessfully));
                // The saved user info is updated so that AccountSettingActivity sees the number
                // when it reads the info again.
                UserInfoModel userInfoModel = SharedPrefsHelper.getUserInfo();
                userInfoModel.setTelephone(teleNum);
                SharedPrefsHelper.setUserInfo(userInfoModel);
                // Posted after saving, so receivers see matching saved data.
                EventBusHelper.post(new BindTelephoneSuccessfulEvent(teleNum));
                BindAccountActivity.this.finish();
            }
        });
    }


}

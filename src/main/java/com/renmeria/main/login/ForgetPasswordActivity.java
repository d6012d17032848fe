/*
 * Resets a password by SMS code. Tapping the code view validates the phone, starts a 60-second
 * countdown on that view and sends the code request. A failure response or a network error cancels
 * the countdown, and the TimeCountCancelEvent handler restores the view so a new code can be
 * requested. Tapping reset validates the phone, code and password and sends them; success shows a
 * toast and closes the screen.
 */
package com.renmeria.main.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.countdown.CountDownFactory;
import com.renmeria.eventbus.event.TimeCountCancelEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseToolBarActivity {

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

    private CountDownFactory.ResendCountDownTimer countdownTimer;
    /**
     * 60 * 1000 = 60000 ms in total, with a tick every countdownInterval of 1000 ms.
     */
    private long countdownDuration = 60 * 1000;// 倒计时60秒
    private long countdownInterval = 1000;// 间隔1秒


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        ButterKnife.bind(this);
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.forget_password_2));
        setRequestTag("REQUEST_TAG_FORGETPASSWORDACTIVITY");
        registerEventBus();
        // Must follow ButterKnife.bind, because the countdown is created with
        // getVerificationCodeTv, which is null before binding.
        initCountDown();
    }

    private void initCountDown() {
        // 创建验证码倒计时
        countdownTimer = CountDownFactory.getInstance().createCountDown(countdownDuration, countdownInterval, getVerificationCodeTv);
    }

    @Override
    protected void onDestroy() {
        // countdownTimer is set in onCreate, so it is non-null here once onCreate has run.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {
        String phone = teltphoneEt.getText().toString();
        // 检测手机号码规则
        if (!StringUtils.isValidPhone(phone)) {
            // An invalid phone returns before the countdown or the request starts.
            return;
        }
        // 开始倒计时
        countdownTimer.start();
        // 发送验证码
        sendVerificationCode(phone);
    }

    @OnClick(R.id.reset_tv)
    public void resetTv() {
        String phone = teltphoneEt.getText().toString();
        String code = verificationCodeEt.getText().toString();
        String password = passwordEt.getText().toString();
        // 检测参数是否合法
        if (!(StringUtils.isValidPhone(phone) && StringUtils.isValidCode(code)
                && StringUtils.isValidPassword(password))) {
            // Returns at the first failing check; because && short-circuits, the fields after it
            // are not validated.
            return;
        }
        // 重置密码
        resetPassword(phone, password, code);
    }


    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerificationCode(String phone) {
        // Only failures are overridden: on success the countdown keeps running, while a failure
        // response and a network error both call cancelCountDown.
        Api.sendResetSmsCode(phone, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onFailure(JSONObject responseJSONObject) {
                super.onFailure(responseJSONObject);
                // 获取响应错误，取消计时
                cancelCountDown();
            }
        }, new NetworkErrorListener() {
            @Override
            public void onApiError(VolleyError error) {
                super.onApiError(error);
                // 获取失败，取消计时
                cancelCountDown();
            }
        });
    }

    private void cancelCountDown() {
        // Delegates to the timer's cancelAndPostEvent; onEventMainThread below handles
        // TimeCountCancelEvent and puts the button back.
        countdownTimer.cancelAndPostEvent();
    }

    /**
     * Sets the retrieve text and color and makes the view clickable again, so the user can request
     * another code.
     */
    public void onEventMainThread(TimeCountCancelEvent event) {
        // 修改按钮状态
        getVerificationCodeTv.setTextColor(ResourceHelper.getColorRes(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourceHelper.getStringRes(R.string.retrieve));
        // 重新获取验证码
        getVerificationCodeTv.setClickable(true);
    }

    private void resetPassword(String phone, String password, String code) {
        // Sends phone, password and code through Api.resetPassword. Only success is handled: a
        // toast, then the screen closes.
        Api.resetPassword(phone, password, code, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject responseJSONObject) {
                super.onSuccess(responseJSONObject);
                ToastUtils.show(ResourceHelper.getStringRes(R.string.password_modification_success));
                // 修改成功，结束界面，返回上一个界面
                finish();
            }
        });
    }
}

/*
 * Exercises the account screens end to end under Robolectric: WeChat sign-in, phone login,
 * registration, password reset, profile setup, settings, logout, WeChat binding and phone binding.
 * Setup and server checks go through the app's own Api calls wrapped by ask, which waits for
 * either listener callback and returns the JSON, so refused answers can be compared by rspcode.
 * register and signUp create fresh accounts from newPhone numbers, and newWeChat gives the device
 * a new ANDROID_ID so the next WeChat sign-in reaches a new account. UI steps fill fields with
 * type, press with click (which idles the main looper after) and answer dialogs with
 * clickInDialog, while Events records bus events between listen and EventBusHelper.unregister.
 */
package com.renmeria.main.login;

import static com.renmeria.TestSupport.PASSWORD;
import static com.renmeria.TestSupport.USER_1;
import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.UpdateUserInfoEvent;
import com.renmeria.eventbus.event.UserExitAccountEvent;
import com.renmeria.main.logo.LoginLogoActivity;
import com.renmeria.main.person.AccountSettingActivity;
import com.renmeria.main.person.BindAccountActivity;
import com.renmeria.main.person.SettingActivity;
import com.renmeria.main.register.RegisterPersonalInformationActivity;
import com.renmeria.main.register.RegisterTelephoneActivity;
import com.renmeria.main.activity.WebActivity;
import com.renmeria.model.BindPlatformModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.stubserver.StubServer;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Login, register, password, profile, settings, logout, account and phone binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Passed as the tag argument of every Api call made here.
     */
    static final String TAG = "AccountTest";

    /**
     * Lets a lambda stand for any Api call that takes a listener, so ask can drive all of them the
     * same way.
     */
    interface Call {
        void send(ApiResponseListener l);
    }

    /** Collects the events a job posts. */
    public static class Events {
        /**
         * Filled in arrival order; tests read entry 0 as the first event after listen.
         */
        public final List<Object> got = new ArrayList<Object>();

        /**
         * One overload per event type the tests check; both add to the same list.
         */
        public void onEvent(UserExitAccountEvent e) {
            got.add(e);
        }

        public void onEvent(UpdateUserInfoEvent e) {
            got.add(e);
        }
    }

    /** A1/A8: WeChat sign-in makes an account without a phone and offers the phone binding; a second sign-in finds that account. */
    @Test
    public void weChatSignIn() throws Exception {
        PermissionUtils.clearUserData();
        // A new ANDROID_ID makes this first sign-in create a new account, with no phone attached.
        newWeChat();
        Activity landing = Robolectric.buildActivity(LoginLogoActivity.class).setup().get();
        click(landing, R.id.weixin_logo_ll);
        // WeChat sign-in first shows an agreement dialog; 同意 accepts it.
        clickInDialog("同意");
        waitFor("login", () -> landing.isFinishing());
        assertNull(SharedPrefsHelper.getUserInfo().getTelephone());
        Intent bind = shadowOf(landing).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        // Looked up with default true, so false must have been put in the intent.
        assertFalse(bind.getBooleanExtra(BindAccountActivity.showBackExtra, true));

        // ANDROID_ID is unchanged, so signing in again from LoginActivity must reach this same
        // account id.
        String id = SharedPrefsHelper.getUserInfo().getAccountId();
        PermissionUtils.clearUserData();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.wechat_ll);
        clickInDialog("同意");
        waitFor("login", () -> login.isFinishing());
        assertEquals(id, SharedPrefsHelper.getUserInfo().getAccountId());
    }

    /** A wrong password shows the server's message and stays logged out; the right one logs in and closes every open login screen. */
    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        PermissionUtils.clearUserData();
        // loadConfig makes the server's rsp messages available before the wrong-password toast is
        // expected.
        loadConfig();
        // Opened first and left alone; it must finish too when the other screen logs in.
        Activity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // texts gives the button's label followed by '|'.
        assertEquals("the login button shows its label", "登录|", TestSupport.texts(login.findViewById(R.id.login_tv)));
        type(login, R.id.teltphone_et, USER_1);
        type(login, R.id.password_et, "wrong99");
        click(login, R.id.login_tv);
        waitFor("error toast", () -> "密码错误".equals(toast()));
        assertFalse(PermissionUtils.isLoggedIn());
        assertFalse(login.isFinishing());

        // The push token is stored asynchronously; it is read before login so the server's copy
        // can be compared afterwards.
        waitFor("push token", () -> SharedPrefsHelper.getObject(SharedPrefsHelper.TOKEN_KEY, String.class) != null);
        String token = SharedPrefsHelper.getObject(SharedPrefsHelper.TOKEN_KEY, String.class);
        type(login, R.id.password_et, PASSWORD);
        click(login, R.id.login_tv);
        waitFor("login", () -> login.isFinishing());
        assertTrue(PermissionUtils.isLoggedIn());
        assertEquals(USER_1, SharedPrefsHelper.getUserInfo().getTelephone());
        assertTrue("UserLoginSuccessEvent closes the other login screen", other.isFinishing());
        // After login the server must hold the stored token under the account id; the wait ends
        // once they match.
        waitFor("push token at the server", () -> token.equals(StubServer.deviceToken(SharedPrefsHelper.getUserInfo().getAccountId())));
    }

    /** A taken number frees the code button again; a fresh one gets a code and a countdown, registers, logs in and goes on to the profile. */
    @Test
    public void registerWithSmsCode() throws Exception {
        PermissionUtils.clearUserData();
        loadConfig();
        Activity a = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        TextView getCode = (TextView) a.findViewById(R.id.get_verification_code_tv);
        // USER_1 is already registered, so asking for a code fails and the button must come back
        // with the retrieve label and clickable.
        type(a, R.id.teltphone_et, USER_1);
        click(a, R.id.get_verification_code_tv);
        waitFor("taken number", () -> "该手机号已被注册".equals(toast()));
        assertEquals(a.getString(R.string.retrieve), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        final String phone = newPhone();
        type(a, R.id.teltphone_et, phone);
        click(a, R.id.get_verification_code_tv);
        // The countdown label is set on click, before any answer, so it is checked without
        // waiting: 60 seconds and not clickable.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // lastSmsCode stays null until the server has sent a code for that number.
        waitFor("sms code", () -> StubServer.lastSmsCode(phone) != null);

        type(a, R.id.verification_code_et, StubServer.lastSmsCode(phone));
        type(a, R.id.password_et, PASSWORD);
        click(a, R.id.reset_tv);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // reads it.
        waitFor("profile screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RegisterPersonalInformationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PermissionUtils.isLoggedIn());
        assertEquals(phone, SharedPrefsHelper.getUserInfo().getTelephone());
    }

    /** A code and a new password; afterwards the new password logs in and the old one no longer does. */
    @Test
    public void resetForgottenPassword() throws Exception {
        final String phone = newPhone();
        // register calls the Api directly and hands its answer to no login handling.
        register(phone);
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.teltphone_et, phone);
        click(a, R.id.get_verification_code_tv);
        waitFor("sms code", () -> StubServer.lastSmsCode(phone) != null);
        type(a, R.id.verification_code_et, StubServer.lastSmsCode(phone));
        type(a, R.id.password_et, "654321");
        click(a, R.id.reset_tv);
        waitFor("reset", () -> a.isFinishing());
        assertEquals(a.getString(R.string.password_modification_success), toast());
        // Two logins through the Api after the reset: the old password gets rspcode 40203 and the
        // new one 0.
        assertEquals(40203, ask(l -> Api.loginByPassword(phone, PASSWORD, TAG, l)).getInt("rspcode"));
        assertEquals(0, ask(l -> Api.loginByPassword(phone, "654321", TAG, l)).getInt("rspcode"));
    }

    /** No nickname is refused; nickname, gender, signature and a tag go to the server and the stored profile. */
    @Test
    public void profileSetup() throws Exception {
        signUp();
        // Listening starts before the screen opens, so the UpdateUserInfoEvent from saving becomes
        // entry 0.
        Events events = listen();
        Activity a = Robolectric.buildActivity(RegisterPersonalInformationActivity.class).setup().get();
        type(a, R.id.nickname_et, "");
        click(a, R.id.registration_completed_tv);
        // An empty nickname is refused with a toast right after the click.
        assertEquals(a.getString(R.string.please_enter_a_nickname), toast());

        ViewGroup tags = (ViewGroup) a.findViewById(R.id.my_label_tcv);
        waitFor("tags", () -> tags.getChildCount() > 0);
        // Clicking the first tag selects it; its label is then the tags value the server must
        // hold.
        tags.getChildAt(0).performClick();
        String tag = ((TextView) tags.getChildAt(0)).getText().toString();
        // substring(7) keeps the last four of the 11 digits, e.g. 13910002000 gives 小提琴2000.
        String nickname = "小提琴" + newPhone().substring(7);
        type(a, R.id.nickname_et, nickname);
        click(a, R.id.sex_tv);
        // The female entry of the sex dialog; the server is then expected to hold gender "0".
        clickInDialog(a.getString(R.string.female));
        type(a, R.id.personal_signature_et, "每天练琴");
        click(a, R.id.registration_completed_tv);
        waitFor("saved", () -> a.isFinishing());
        // Unregistering before the assertions stops this collector from receiving later events.
        EventBusHelper.unregister(events);

        String id = SharedPrefsHelper.getUserInfo().getAccountId();
        // Reads the saved profile back from the server with fetchUserInfo rather than from the
        // screen.
        JSONObject p = ask(l -> Api.fetchUserInfo(id, TAG, false, l)).getJSONObject("result");
        assertEquals(nickname, p.getString("nickname"));
        assertEquals("0", p.getString("gender"));
        assertEquals("每天练琴", p.getString("signature"));
        assertEquals(tag, p.getString("tags"));
        assertEquals(nickname, SharedPrefsHelper.getUserInfo().getNickname());
        assertTrue(events.got.get(0) instanceof UpdateUserInfoEvent);
    }

    /** Each row opens its screen; the push switch stores push_status; clearing the cache shows 0M. */
    @Test
    public void settingsRows() throws Exception {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each row is checked through opened, which takes the intent that click started.
        assertEquals(AccountSettingActivity.class.getName(), opened(a, R.id.account_settings_ll).getComponent().getClassName());
        Intent about = opened(a, R.id.about_us_ll);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // The about intent builds a real WebActivity, whose WebView must have loaded ABOUT_URL.
        assertEquals(AppConstants.ABOUT_URL, shadowOf((WebView) Robolectric.buildActivity(WebActivity.class, about).setup().get().findViewById(R.id.webView)).getLastLoadedUrl());
        // The rating row's intent carries APP_STORE_URL as its data URI.
        assertEquals(AppConstants.APP_STORE_URL, opened(a, R.id.comment_on_the_musicians_ll).getDataString());
        click(a, R.id.clear_cache_ll);
        assertEquals("0M", ((TextView) a.findViewById(R.id.clear_cache_tv)).getText().toString());

        // The first toggle stores false and the second true, so the switch starts on.
        click(a, R.id.slide_swit_ss);
        assertEquals(Boolean.FALSE, SharedPrefsHelper.getObject("push_status", Boolean.class));
        click(a, R.id.slide_swit_ss);
        assertEquals(Boolean.TRUE, SharedPrefsHelper.getObject("push_status", Boolean.class));

        assertEquals(RegisterPersonalInformationActivity.class.getName(), opened(a, R.id.personal_information_ll).getComponent().getClassName());
        // Opening the personal information screen also finishes the settings screen.
        assertTrue(a.isFinishing());
    }

    /** 退出登录 asks first; on confirm the server session ends and the app is logged out. */
    @Test
    public void logout() throws Exception {
        TestSupport.login(USER_1);
        Events events = listen();
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.exit_login_ll);
        clickInDialog("取消");
        // Cancelling must leave the user logged in; the 200 ms settle lets any logout work run
        // before the check.
        TestSupport.settle(200);
        assertTrue(PermissionUtils.isLoggedIn());

        // Saved before logout so it can be sent again afterwards.
        String session = SharedPrefsHelper.getSessionId();
        click(a, R.id.exit_login_ll);
        clickInDialog("确定");
        waitFor("logout", () -> a.isFinishing());
        EventBusHelper.unregister(events);
        assertFalse(PermissionUtils.isLoggedIn());
        // With no user stored, getUserInfo still returns an object whose telephone is null.
        assertNull(SharedPrefsHelper.getUserInfo().getTelephone());
        assertTrue(events.got.get(0) instanceof UserExitAccountEvent);
        // Putting the old session back makes the next Api call carry it; the server answers 40101,
        // so the session ended on the server as well.
        SharedPrefsHelper.setSessionId(session);
        assertEquals(40101, ask(l -> Api.fetchBoundPlatforms(TAG, l)).getInt("rspcode"));
        // Clears the restored session so it is not left for later tests.
        PermissionUtils.clearUserData();
    }

    /** A bound WeChat shows the switch on and can be unbound; a cancelled binding turns the switch back off, a made one is read again. */
    @Test
    public void accountSettingsWeChat() throws Exception {
        signUp();
        // Binds a WeChat id unique to this run through the Api before the screen opens, so the
        // screen reads an already bound platform.
        ask(l -> Api.bindPlatform("WEIXIN", "wx-" + newPhone(), "token", TAG, l, null));
        Activity a = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        View wechat = a.findViewById(R.id.slide_swit_ss);
        // isOpen is the switch's private state, read by reflection; it turns true once the bound
        // platforms are loaded.
        waitFor("bound platforms", () -> ReflectionHelpers.<Boolean>getField(wechat, "isOpen"));
        assertEquals(SharedPrefsHelper.getUserInfo().getTelephone(), ((TextView) a.findViewById(R.id.bind_telephone_statue_tv)).getText().toString());

        // With the switch on, a tap asks to unbind; confirming removes the platform, leaving the
        // server's list empty.
        click(a, R.id.slide_swit_ss);
        clickInDialog(a.getString(R.string.determine));
        waitFor("unbound", () -> a.getString(R.string.unbundling_success).equals(toast()));
        assertEquals(0, ask(l -> Api.fetchBoundPlatforms(TAG, l)).getJSONArray("result").length());

        // With the switch off, a tap starts binding; cancelling the agreement turns it back off.
        click(a, R.id.slide_swit_ss);
        clickInDialog("取消");
        waitFor("switch off", () -> !ReflectionHelpers.<Boolean>getField(wechat, "isOpen"));

        // The first id in the activity's bindPlatforms list as last read.
        String unbound = platforms(a).get(0).getId();
        // A new ANDROID_ID makes this binding a different WeChat account, so a new platform id
        // must appear.
        newWeChat();
        click(a, R.id.slide_swit_ss);
        clickInDialog("同意");
        // The screen reads its list again after binding; a changed first id shows that, and it
        // must match the server's.
        waitFor("bound list read again", () -> !platforms(a).get(0).getId().equals(unbound));
        assertTrue(ReflectionHelpers.<Boolean>getField(wechat, "isOpen"));
        assertEquals(platforms(a).get(0).getId(), ask(l -> Api.fetchBoundPlatforms(TAG, l)).getJSONArray("result").getJSONObject(0).getString("id"));
    }

    /** Code + password binds the number on the server; BindTelephoneSuccessfulEvent shows it on the account screen at once. */
    @Test
    public void bindTelephone() throws Exception {
        signUp();
        Activity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // IntentNavigator builds the bind intent on the account screen, which stays open to show
        // the result; the intent is taken from the shadow to build BindAccountActivity.
        IntentNavigator.startBindAccount(account, true);
        Intent intent = shadowOf(account).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
        final String phone = newPhone();
        type(a, R.id.teltphone_et, phone);
        click(a, R.id.get_verification_code_tv);
        waitFor("sms code", () -> StubServer.lastSmsCode(phone) != null);
        type(a, R.id.verification_code_et, StubServer.lastSmsCode(phone));
        type(a, R.id.password_et, "888888");
        click(a, R.id.reset_tv);
        waitFor("bound", () -> a.isFinishing());
        // The account screen shows the number without being reopened.
        assertEquals(phone, ((TextView) account.findViewById(R.id.bind_telephone_statue_tv)).getText().toString());
        assertEquals(phone, SharedPrefsHelper.getUserInfo().getTelephone());
        // The new number and password log in through the Api.
        assertEquals(0, ask(l -> Api.loginByPassword(phone, "888888", TAG, l)).getInt("rspcode"));
    }

    // ---- helpers ----

    /** The device gets a WeChat account of its own (the sign-in stand-in's id follows ANDROID_ID). */
    private static void newWeChat() {
        // Writing ANDROID_ID through Settings.Secure changes the value the app reads; a new random
        // number gives a new value.
        Settings.Secure.putString(MyMusicHomeApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, newPhone());
    }

    private static List<BindPlatformModel.PlatformBean> platforms(Activity a) {
        // Reads the activity's private bindPlatforms field by reflection.
        return ReflectionHelpers.getField(a, "bindPlatforms");
    }

    private static String newPhone() {
        // 10000000 plus nextInt(90000000), 0 to 89999999, is always eight digits, so the result
        // has 11 digits starting 139.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    /** Registers a fresh user and logs in, through the app's register call and login handling. */
    private static void signUp() throws Exception {
        PermissionUtils.clearUserData();
        // Hands the registration answer to the app's login handling, which must accept it and
        // store the user as logged in.
        assertTrue(PermissionUtils.saveAccountTelephoneLogin(register(newPhone())));
    }

    private static JSONObject register(final String phone) throws Exception {
        // The code is read when the second call runs, after the first call's answer has arrived.
        ask(l -> Api.sendRegisterSmsCode(phone, TAG, l, null));
        return ask(l -> Api.registerByPhone(phone, PASSWORD, StubServer.lastSmsCode(phone), TAG, l));
    }

    /** Sends one request and returns the server's answer. */
    private static JSONObject ask(Call call) throws Exception {
        // A one-element array because the anonymous listener can only write through captured
        // effectively final state.
        final JSONObject[] answer = new JSONObject[1];
        call.send(new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                answer[0] = json;
            }

            @Override
            public void onFailure(JSONObject json) {
                // Refused requests are returned too, so callers can check their rspcode.
                answer[0] = json;
            }
        });
        // Blocks through waitFor until either callback has run.
        waitFor("answer", () -> answer[0] != null);
        return answer[0];
    }

    /** The rsptype messages come with the config, fetched as the launch screen does. */
    private static void loadConfig() throws Exception {
        // The 40203 message marks the config as loaded; when it is present the fetch is skipped.
        if (SharedPrefsHelper.getRspMessage("40203").isEmpty()) {
            // Sends the app's version code, as the launch screen does.
            Api.fetchConfig(DeviceUtils.getVersionCode() + "", "android");
            waitFor("config", () -> !SharedPrefsHelper.getRspMessage("40203").isEmpty());
        }
    }

    private static Events listen() {
        Events events = new Events();
        EventBusHelper.register(events);
        return events;
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still run.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the click's posted work run (ButterKnife re-arms its debounced clicks that way). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and returns the intent that click started, or null if none.
     */
    private static Intent opened(Activity a, int id) {
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case, so
        // several may match; the last is clicked, and no match throws IndexOutOfBoundsException.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Unlike click, no looper idle follows; callers wait or settle themselves.
        found.get(found.size() - 1).performClick();
    }
}

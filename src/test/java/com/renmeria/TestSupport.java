package com.renmeria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.PermissionUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: waiting for the app's asynchronous work, and signing in a seeded user. */
public final class TestSupport {

    /** Seeded users of stubs/server/seed.json (password 123456). */
    public static final String USER_1 = "13800000001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Runs the main looper while Volley and the other worker threads answer, until cond holds. */
    public static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets queued work run for a while (for checks that something did NOT happen). */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of a view and its descendants, each followed by "|". */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The shown text view (not an input) with exactly this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (ToastUtils shows it in its own layout), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View tv = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_tv);
        return tv != null ? ((TextView) tv).getText().toString() : t == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own login call and login handling, as LoginActivity does. */
    public static void login(String phone) throws Exception {
        final boolean[] answered = {false};
        Api.loginByPassword(phone, PASSWORD, "test", new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                PermissionUtils.saveAccountTelephoneLogin(jsonObject);
                answered[0] = true;
            }
        });
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return answered[0] && PermissionUtils.isLoggedIn();
            }
        });
    }
}

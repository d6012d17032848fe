/*
 * Shows short or long toasts built from a custom layout and centered on screen. The overloads that
 * take no Context use the application instance from MyMusicHomeApp, string resource IDs are
 * resolved to text first, and the show and showToast aliases use the short duration; every path
 * ends in the private showToast.
 */
package com.renmeria.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.R;
import com.renmeria.application.MyMusicHomeApp;

/**
 * 描述:Toast 工具类
 */

public final class ToastUtils {


    /**
     * A private constructor means no instances; all methods are static.
     */
    private ToastUtils() {
    }
    /**
     * Uses the application instance as the Context, so these overloads work only once that
     * instance exists.
     */
    public static void showShort(int resId) {
        showShort(MyMusicHomeApp.getInstance(), resId);
    }

    public static void showShort(String message) {
        showShort(MyMusicHomeApp.getInstance(), message);
    }

    public static void showLong(int resId) {
        showLong(MyMusicHomeApp.getInstance(), resId);
    }

    public static void showLong(String message) {
        showLong(MyMusicHomeApp.getInstance(), message);
    }

    /**
     * Resolves the resource ID to text before building the toast.
     */
    public static void showShort(Context context, int resId) {
        showShort(context, context.getResources().getString(resId));
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        showShort(resId);
    }

    public static void show(String message) {
        showShort(message);
    }

    public static void show(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showToast(int resId) {
        showShort(resId);
    }

    public static void showToast(String message) {
        showShort(message);
    }

    public static void showToast(Context context, String msg) {
        showShort(context, msg);
    }

    private static void showToast(Context context, String msg, int duration) {
        // The text is shown through the inflated view set with setView.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must contain a TextView with the ID toast_tv, or the next line has no view to
        // set text on.
        View view = inflater.inflate(R.layout.toast_custom_layout, null);
        TextView toast_tv = (TextView) view.findViewById(R.id.toast_tv);
        toast_tv.setText(msg);


        toast.setView(view);
        // toast.show() is not called directly; display goes through this VdsAgent.showToast call.
        com.growingio.android.sdk.agent.VdsAgent.showToast(toast);
    }
}

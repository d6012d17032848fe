/*
 * Shows one full-screen loading dialog at a time from static state: show stores the host activity,
 * builds a non-cancelable dialog from the load_progress_dialog layout and displays it, and dismiss
 * hides it if showing and then clears both fields.
 */
package com.renmeria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.renmeria.R;

public class LoadDialogUtils {

    private static Activity activity;
    private static Dialog dialog;

    public static void show(final Activity hostActivity) {
        activity = hostActivity;
        dialog = new Dialog(activity, R.style.Transparent);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event, with repeat count 0, is consumed; held-key repeats
                // and every other key return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;//拦截返回键
                }
                return false;
            }
        });
        View view = LayoutInflater.from(activity).inflate(R.layout.load_progress_dialog, null);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        release();
    }

    private static void release() {
        activity = null;
        dialog = null;
    }

}

/*
 * Keeps a single modal progress dialog in static fields: show() builds a non-cancelable dialog
 * around a circular progress bar, the progress methods act on that bar, and dismiss() closes it
 * and clears the references. Each accessor checks the bar for null, so calls made before show() or
 * after dismiss() do nothing or return 0. show() does not close an earlier dialog first; it only
 * overwrites the references to it.
 */
package com.renmeria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.renmeria.R;

public class LoadingDialog {

    private static Activity activity;
    private static Dialog dialog;
    private static CircleProgressBar progressBar;
    /**
     * Denominator for setProgressRatio; it stays 100 until setTotal changes it, and dismiss() does
     * not reset it.
     */
    private static int total = 100;

    public static void show(Activity pActivity) {
        show(pActivity, 100);
    }

    public static void show(Activity pActivity, int max) {
        activity = pActivity;
        dialog = new Dialog(activity, R.style.Transparent);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows the first back-key event; every other key returns false and is left to
                // the dialog, which is already non-cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setColorSchemeResources(android.R.color.holo_orange_light);
        setMax(max);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static void setProgressRatio(int progress) {
        if (progressBar != null) {
            // Scales progress to a percentage in floating point, so integer division cannot
            // truncate first: with total 250, progress 50 gives 50*100.0/250 = 20.
            progressBar.setProgress((int) (progress*100.0/total));
        }
    }

    public static void setTotal(int pTotal) {
        total = pTotal;
        // Max is forced to 100 because setProgressRatio always reports a percentage.
        setMax(100);
    }

    public static int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return 0;
    }

    public static int getMax() {
        if (progressBar != null) {
            return progressBar.getMax();
        }
        return 0;
    }

    public static void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        clearState();
    }

    private static void clearState() {
        activity = null;
        dialog = null;
        progressBar = null;
    }
}

/*
 * Keeps one ring-progress dialog for the app behind a lazily created singleton. Calls are meant to
 * run in order: createDialog builds the dialog and finds its ring and text views, the setters
 * configure it, showDialog displays it, setProgress updates it, and dismiss or the dialog's own
 * dismissal resets every field. Most setters do nothing while no dialog exists. Settings belong to
 * one Dialog object, so each createDialog starts again from the defaults.
 */
package com.renmeria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.ColorfulRingProgressView;
import com.renmeria.util.Logger;

public class LoadProgressDialogManager {

    private Activity activity;
    private Dialog dialog;
    private ColorfulRingProgressView progressView;
    private TextView messageView;
    /**
     * Denominator for the percent; reset restores it to 100.
     */
    private int max = 100;
    private int progress = 0;
    private int percent = 0;

    private LoadProgressDialogManager() {
    }

    public static LoadProgressDialogManager getInstance() {
        // InstanceHolder is initialized only when first accessed, so the single instance is built
        // on the first getInstance call and reused afterwards.
        return InstanceHolder.instance;
    }


    public void createDialog(Activity hostActivity) {
        // An earlier dialog is dismissed and all state reset first, so max and progress from it
        // never carry over.
        if (dialog != null) {
            dismiss();
        }
        activity = hostActivity;
        dialog = new Dialog(activity, R.style.Transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_load_progress, null);
        progressView = (ColorfulRingProgressView) view.findViewById(R.id.colorfulringprogressview);
        messageView = (TextView) view.findViewById(R.id.tv_name);
        // This is the default listener. setOnDismissListener replaces it with one that still
        // resets. The dismissal arrives later, so it resets only while its dialog is still the
        // current one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The callback parameter shadows the field, hence the qualified this when
                // comparing against the current dialog.
                if (dialog == LoadProgressDialogManager.this.dialog) {
                    reset();
                }
            }
        });
        dialog.setContentView(view);
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The caller's listener runs before reset, so it can still read getProgress
                    // and getPercent; a null listener still gets the reset.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    if (dialog == LoadProgressDialogManager.this.dialog) {
                        reset();
                    }
                }
            });
        }
    }

    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public void disableBackKey() {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the first back press; repeats and other keys get
                    // false and the dialog's usual handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;//拦截返回键
                    }
                    return false;
                }
            });
        }
    }


    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * GONE rather than INVISIBLE, so the hidden text gives up its space in the layout.
     */
    public void setMessageVisible(boolean flag) {
        if (messageView != null) {
            if (flag) {
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Does not recompute percent; the new max applies on the next setProgress.
     */
    public void setMax(int max) {
        this.max = max;
    }
    public void setProgress(int progress) {
        if (progressView != null) {
            this.progress = progress;
            // Example: max 200 and progress 50 give 50 * 100.0 / 200 = 25, with any fraction
            // truncated. A max of 0 gives Integer.MAX_VALUE for positive progress and 0 for zero
            // progress. Before createDialog or after reset nothing is stored.
            this.percent = (int) (progress * 100.0 / max);
            progressView.setPercent(percent);
        }
    }

    public void setShowText(boolean isShowText) {
        if (progressView != null) {
            progressView.setmIsShowText(isShowText);
        }
    }

    public void setTextColor(int color) {
        if (progressView != null) {
            progressView.setmTextColor(color);
        }
    }

    public void setTextSize(int size) {
        if (progressView != null) {
            progressView.setmTextSize(size);
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getPercent() {
        return percent;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Resets even when the dialog was never shown, so state is also cleared after hostActivity show()
        // without showDialog().
        reset();
    }


    /**
     * Restores the defaults and drops the activity and view references, so the singleton no longer
     * holds them.
     */
    private void reset() {
        activity = null;
        dialog = null;
        progressView = null;
        messageView = null;
        max = 100;
        progress = 0;
        percent = 0;
        Logger.error("LoadProgressDialogManager      release()  ");
    }

    private static class InstanceHolder {
        public static LoadProgressDialogManager instance = new LoadProgressDialogManager();
    }
}

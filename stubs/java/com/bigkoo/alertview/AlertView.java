// Stand-in for bigkoo AlertView (com.bigkoo:alertview): an action sheet or alert shown in a Dialog. Buttons are
// numbered destructive first, then the others; cancel reports CANCELPOSITION. a(keyCode, event) lets the back key
// close a showing one.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {ActionSheet, Alert}

    public static final int CANCELPOSITION = -1;
    private static AlertView showing;

    private final Context context;
    private final String title, msg, cancel;
    private final List<String> destructive = new ArrayList<>(), others = new ArrayList<>();
    private final Style style;
    private final OnItemClickListener listener;
    private boolean cancelable;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) this.destructive.addAll(Arrays.asList(destructive));
        if (others != null) this.others.addAll(Arrays.asList(others));
        this.context = context;
        this.style = style;
        this.listener = listener;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (title != null) box.addView(text(title, 18, Color.BLACK));
        if (msg != null) box.addView(text(msg, 15, Color.DKGRAY));
        for (int i = 0; i < destructive.size() + others.size(); i++) {
            boolean red = i < destructive.size();
            box.addView(button(red ? destructive.get(i) : others.get(i - destructive.size()), red ? Color.RED : 0xFF007AFF, i));
        }
        if (cancel != null) box.addView(button(cancel, Color.GRAY, CANCELPOSITION));

        // Shown in a Dialog here, whereas bigkoo AlertView adds its views over the activity's
        // content view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (showing == AlertView.this) showing = null;
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
        showing = this;
        dialog.show();
    }

    /**
     * Private here, while bigkoo AlertView offers isShowing and dismiss publicly.
     */
    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static boolean a(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && showing != null && showing.isShowing()) {
            showing.dismiss();
            return true;
        }
        return false;
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private TextView button(String s, int color, final int position) {
        TextView tv = text(s, 17, color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onItemClick(AlertView.this, position);
            }
        });
        return tv;
    }
}

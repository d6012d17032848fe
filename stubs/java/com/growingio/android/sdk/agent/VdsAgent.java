// Stand-in for GrowingIO's com.growingio.android.sdk.agent.VdsAgent, the auto-track hooks that its Gradle plugin
// injected into the app. Tracking is a no-op; the hooks that replaced a show() still show.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Every tracking hook here returns at once; only showToast, showDialog and showAsDropDown act,
 * passing straight to the toast's, dialog's or popup's own show call, so views routed through them
 * still appear.
 */
public class VdsAgent {
    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {
    }

    public static void onChildClick(Object listener, ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAsDropDown(PopupWindow popup, View anchor, int x, int y) {
        popup.showAsDropDown(anchor, x, y);
    }
}

// Stand-in for GrowingIO's auto-track hook class (com.growingio.android.sdk.b.a, VdsAgent) that its Gradle plugin
// injected into the app. Tracking is a no-op; the hooks that replaced a show() still show.
package com.growingio.android.sdk.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

public class a {
    public static void a(Object owner) {
    }

    public static void b(Object owner) {
    }

    public static void a(Object owner, boolean visible) {
    }

    public static void b(Object owner, boolean hidden) {
    }

    public static void a(Object owner, View view) {
    }

    public static void a(Object owner, Intent intent) {
    }

    public static void a(Object owner, DialogInterface dialog, int which) {
    }

    public static void a(Object owner, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void a(Object owner, AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
    }

    public static void c(Boolean result) {
    }

    public static void a(Toast toast) {
        toast.show();
    }

    public static void a(Dialog dialog) {
        dialog.show();
    }

    public static void a(PopupWindow popup, View anchor, int x, int y) {
        popup.showAsDropDown(anchor, x, y);
    }
}

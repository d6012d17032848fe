/*
 * Reads strings, dimensions, colors and raw resource streams through one application Context. The
 * static field is set once when the class loads, and every getter resolves through it.
 */
package com.renmeria.util;

import android.content.Context;

import com.renmeria.application.MyMusicHomeApp;

import java.io.InputStream;

public class ResourceHelper {
    public ResourceHelper () {
    }
    /**
     * Set at class load from the application singleton, so every getter here reads resources
     * through this one Context.
     */
    public static Context appContext = MyMusicHomeApp.getInstance();


    public static String getStringRes(int resId) {
        return appContext.getResources().getString(resId);
    }

    public static float getDimen(int resId) {
        // getDimension returns the value already converted to pixels for the current display, as a
        // float.
        return appContext.getResources().getDimension(resId);
    }

    public static int getColorRes(int resId) {
        return appContext.getResources().getColor(resId);
    }

    public static InputStream openRawRes(int resId) {
        // The caller owns the returned stream and must close it.
        return appContext.getResources().openRawResource(resId);
    }

}

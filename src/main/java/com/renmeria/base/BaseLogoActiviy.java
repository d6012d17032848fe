/*
 * Makes the window full screen with no title before calling super.onCreate, because window
 * features must be requested before any content is set.
 */
package com.renmeria.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 启动、引导、广告页的基础Activity：全屏显示
 */
public class BaseLogoActiviy extends BaseActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}

/*
 * Click listener base class that forwards every onClick to onViewClick, which subclasses
 * implement.
 */
package com.renmeria.Widget;

import android.view.View;

/**
 * 点击回调
 */
public abstract class OnClickCallback implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

/*
 * Screen setup only: onCreate shows the toolbar's left button and sets the centre title from a
 * string resource, and does nothing more.
 */
package com.renmeria.main.pitch;

import android.os.Bundle;

import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;

/**
 * 吉他教学
 */
public class GuitarTeachingActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLeftButton();
        setCenterTitle(getString(R.string.guitar_teaching));
    }
}

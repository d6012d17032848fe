package com.renmeria.youmeng;

import android.app.Activity;

/**
 * The same helper as ShareManager under the name the publishing screens use.
 */
public class UmengHelper extends ShareManager {

    public UmengHelper(Activity activity) {
        super(activity);
    }
}

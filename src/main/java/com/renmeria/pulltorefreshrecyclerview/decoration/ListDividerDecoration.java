package com.renmeria.pulltorefreshrecyclerview.decoration;

import android.content.Context;

/**
 * Same divider as DividerItemDecoration under the name the list activity uses.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

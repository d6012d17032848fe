/*
 * Fresco SimpleDraweeView subclass with no added behaviour. Each constructor passes its arguments
 * to the matching superclass constructor, for use from code, from XML or with a prebuilt
 * hierarchy.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco图片控件
 */
public class MyImageView extends SimpleDraweeView {

    public MyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

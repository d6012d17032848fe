/*
 * Adds nothing of its own: the constructor passes the activity and item view straight to the
 * superclass.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;

/**
 * 首页资讯条目；内容与绑定在NewsHomeViewHolder1111中（ButterKnife沿父类查找其ViewBinder）
 */
public class NewsHomeViewHolder extends NewsHomeViewHolder1111 {

    public NewsHomeViewHolder(Activity activity, View view) {
        super(activity, view);
    }
}

/*
 * Base holder for home list rows: subclasses receive the item view in the constructor and
 * implement bindData to fill it from one HomeDataBean.
 */
package com.renmeria.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.model.HomeListModel;

/**
 * 首页列表数据的ViewHolder
 */
public abstract class HomeDataViewHolder extends RecyclerView.ViewHolder {

    public HomeDataViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean);
}

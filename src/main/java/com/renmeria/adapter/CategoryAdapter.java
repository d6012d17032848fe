/*
 * Shows each category's getNameCn text in a TextView inflated from a popup list-item layout. The
 * text is blue (#45c1ff) when the category's own isSelect flag is set and black otherwise. The
 * adapter keeps no selection state of its own, so a changed flag appears only after setCategories
 * or another notifyDataSetChanged redraws the list. The constructor and setCategories both replace
 * a null list with an empty one.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.model.ConfigureModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
     private Activity activity;
     List<ConfigureModel.ResultBean.CategoriesBean> categories;
    public CategoryAdapter(Activity activity, List<ConfigureModel.ResultBean.CategoriesBean> categories) {
        if (categories == null) {
            categories = new ArrayList<ConfigureModel.ResultBean.CategoriesBean>();
        }
        this.activity = activity;
        this.categories = categories;
    }

    public List<ConfigureModel.ResultBean.CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<ConfigureModel.ResultBean.CategoriesBean> categories) {
        this.categories = categories == null ? new ArrayList<ConfigureModel.ResultBean.CategoriesBean>() : categories;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.CategoriesBean category = categories.get(position);
        TextView tv;
        if (convertView == null) {
            // The layout's root must itself be a TextView, because the inflated view is cast to
            // one directly. With a null parent, no parent layout params are applied.
            tv = (TextView) View.inflate(activity, R.layout.classification_right_list_item_popup, null);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(category.getNameCn());
        // Both branches set a colour, so a recycled view never keeps the previous row's colour.
        if (category.isSelect()) {
            tv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }
        return tv;

    }
}

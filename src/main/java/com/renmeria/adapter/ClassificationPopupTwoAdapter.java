/*
 * Lists child categories in a popup, one TextView row each, coloring selected children blue and
 * the rest black. The list from the constructor or setChildren is kept as given, and a null list
 * becomes an empty one, so getCount is 0.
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

/**
 * 子品类Popup列表
 */
public class ClassificationPopupTwoAdapter extends BaseAdapter {
    private Activity activity;
    private List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> children;

    public ClassificationPopupTwoAdapter(Activity activity, List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> children) {
        this.activity = activity;
        this.children = children == null ? new ArrayList<ConfigureModel.ResultBean.CategoriesBean.ChildBean>() : children;
    }

    public void setChildren(List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> children) {
        this.children = children == null ? new ArrayList<ConfigureModel.ResultBean.CategoriesBean.ChildBean>() : children;
        // Only swapping the list redraws on its own; a caller who flips isSelect on the held items
        // must call notifyDataSetChanged to show it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so a click handler has to
        // read children by position from its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.CategoriesBean.ChildBean child = children.get(position);
        TextView tv;
        if (convertView == null) {
            // The row layout's root must be a TextView, since both new and recycled rows are cast
            // to one.
            tv = (TextView) View.inflate(activity, R.layout.classification_right_list_item_popup, null);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(child.getNameCn());
        if (child.isSelect()) {
            tv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }
        return tv;
    }
}

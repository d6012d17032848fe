/*
 * Feeds a ListView of stream filters for the classification popup. Each row is the inflated item
 * layout used as a TextView that shows the filter name. The text is blue when the filter reports
 * itself selected and black otherwise. Selection state lives in the filter objects, not in the
 * adapter, so a caller changes a filter's flag and then redraws through setFilters.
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
 * 分类右侧列表筛选
 */
public class ClassificationFilterAdapter extends BaseAdapter{
    private Activity activity;

    /**
     * A null list becomes an empty one, so getCount and getView never have to handle null.
     */
    public ClassificationFilterAdapter(Activity activity, List<ConfigureModel.ResultBean.StreamFilter> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.activity = activity;
        this.filters = items;
    }

    List<ConfigureModel.ResultBean.StreamFilter> filters;

    public List<ConfigureModel.ResultBean.StreamFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<ConfigureModel.ResultBean.StreamFilter> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        filters = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters.size();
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
        ConfigureModel.ResultBean.StreamFilter item = filters.get(position);

        TextView tv;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.classification_right_list_item_popup, null);
        }
        // The cast relies on the item layout's root being a TextView. A recycled row is reused as
        // is, and only its text and color are reset.
        tv = (TextView)convertView;
        tv.setText(item.getName());

        if (item.isSelect()) {
            tv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }
}

package com.renmeria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果列表，每行一个地点名称
 */
public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private int layoutRes;
    private List<String> items;

    public SearchListAdapter(Context context, int layoutRes, List<String> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is the TextView itself.
        TextView tv = (TextView) (convertView == null ? View.inflate(context, layoutRes, null) : convertView);
        tv.setText(items.get(position));
        return tv;
    }
}

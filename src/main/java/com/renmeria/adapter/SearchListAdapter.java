/*
 * Fills each row with one string from items, reusing convertView when given and inflating
 * layoutRes only for new rows.
 */
package com.renmeria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 地点搜索结果列表，每行一个地点名称
 */
public class SearchListAdapter extends ListBaseAdapter<String> {
    private Context context;
    private int layoutRes;

    public SearchListAdapter(Context context, int layoutRes, List<String> items) {
        super(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is the TextView itself.
        TextView tv = (TextView) (convertView == null ? View.inflate(context, layoutRes, null) : convertView);
        // items comes from ListBaseAdapter and is never null, so an empty search result just shows
        // no rows.
        tv.setText(items.get(position));
        return tv;
    }
}

/*
 * Keeps items non-null and redraws on every setItems. getItem returns the element at a position
 * and getItemId returns the position itself, so ids move when the list is reordered.
 */
package com.renmeria.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list (null stands for an empty one); subclasses build the rows.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;

    protected ListBaseAdapter(List<T> items) {
        // The constructor goes through setItems, so the null check also covers the first list.
        setItems(items);
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

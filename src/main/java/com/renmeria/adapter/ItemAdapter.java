/*
 * Backs an autocomplete-style dropdown. A Filter builds filteredItems from the full items list by
 * a case-insensitive prefix match, capped at limit entries, and getView shows each filtered string
 * with a delete icon. Filtering copies items under lock on the Filter's worker thread, and
 * publishResults swaps the result in and notifies the view. Deleting a row removes the string from
 * both filteredItems and items, so it stays out of later filter runs. filteredItems is empty until
 * the first filter run, so getCount starts at 0.
 */
package com.renmeria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<String> items;
    /**
     * The rows the dropdown actually shows; publishResults replaces this list as a whole.
     */
    private List<String> filteredItems = new ArrayList<String>();
    private ItemFilter filter;
    /**
     * Guards items between deletions made from a row click and the filtering thread that copies
     * it.
     */
    private final Object lock = new Object();
    /**
     * Maximum number of prefix matches returned. Zero or less means no cap; see performFiltering.
     */
    private int limit = 10;

    public ItemAdapter(Context context, List<String> items, int limit) {
        this.context = context;
        this.items = items;
        this.limit = limit;
    }

    /**
     * Replaces the source list but not filteredItems, so the visible rows change only after the
     * next filter run.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        if (view == null) {
            holder = new ItemHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.autocompletetextview_adapter_item, null);
            holder.textView = (TextView) view.findViewById(R.id.text_tv);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.delter_iv);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.textView.setText(filteredItems.get(position));

        // A new listener is attached on each bind and captures this row's position, so a recycled
        // view never deletes the row it showed before.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @com.growingio.android.sdk.instrumentation.Instrumented
            @Override
            public void onClick(View view) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this,view);

                // remove(int) removes by index and returns the string. items.remove(Object) then
                // drops only the first equal string, so a duplicate later in items stays.
                String item = filteredItems.remove(position);
                synchronized (lock) {
                    items.remove(item);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public List<String> getItems() {
        return items;
    }


    class ItemHolder {
        TextView textView;
        ImageView deleteIcon;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty prefix returns a copy of every item, with no limit applied.
            if (prefix == null || prefix.length() == 0) {
                List<String> list;
                synchronized (lock) {
                    Log.i("tag", "mOriginalValues.size=" + items.size());
                    list = new ArrayList<String>(items);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The prefix and each value are lowercased with the default locale before
                // startsWith compares them.
                String prefixString = prefix.toString().toLowerCase();

                final ArrayList<String> values;
                synchronized (lock) {
                    // The copy is made under lock and scanned outside it, so a deletion is not
                    // held up for the whole loop.
                    values = new ArrayList<String>(items);
                }
                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    //如果以prefixString开头　则放进去
                    if (value.toLowerCase().startsWith(prefixString)) {
                        newValues.add(value);
                    }
                    //最多只显示limit条数据
                    if (limit > 0 && newValues.size() > limit - 1) {
                        // Example with limit 10: after the tenth match the size is 10, which is
                        // more than 9, so the loop stops.
                        break;
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering sets an ArrayList<String> in both branches; the null check still
            // guards against a null values object.
            filteredItems = (List<String>) results.values;
            if (filteredItems == null) {
                filteredItems = new ArrayList<String>();
            }
            // With no matches the view is invalidated, which tells it the data is no longer valid
            // rather than just changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

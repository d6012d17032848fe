/*
 * Supplies a generic RecyclerView adapter over a List<T>. onCreateViewHolder inflates layoutId
 * into a CommonViewHolder, and onBindViewHolder goes through bindItem, which records the position,
 * wires click and long-click on the row's root view, then hands the item to the subclass's
 * convert. The list is held by reference, so setData and addData change it in place when one is
 * held. Each mutation calls notifyDataSetChanged, which redraws every row. Clicks reach the single
 * OnItemClickListener together with the first ViewGroup seen at holder creation.
 */
package com.renmeria.main.MusicalLibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected int layoutId;
    protected List<T> data;
    protected LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Set from the first createItemHolder call and handed to the listener as the parent; it is
     * null until then.
     */
    protected ViewGroup parent;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemHolder only returns CommonViewHolder instances.
        bindItem((CommonViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }
    public BaseListAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    /**
     * The list is kept by reference, so setData, addData and removeItem change the caller's list.
     */
    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    public CommonViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // No convertView is passed, so every call inflates a new row. viewType is ignored, so all
        // rows share layoutId, and the position of -1 is replaced by bindItem.
        CommonViewHolder holder = CommonViewHolder.obtain(context, null, viewGroup, layoutId, -1);
        if (parent == null) {
            parent = viewGroup;
        }
        return holder;
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    protected boolean isItemClickable(int position) {
        return true;
    }

    @Deprecated
    protected void bindClickListeners(final ViewGroup parent, final CommonViewHolder holder, final int position) {
        if (isItemClickable(position)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    if (BaseListAdapter.this.listener != null) {
                        final int pos = getPosition(holder);
                        BaseListAdapter.this.listener.onItemClick(parent, v, data.get(pos), pos);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (BaseListAdapter.this.listener != null) {
                        final int pos = getPosition(holder);
                        return BaseListAdapter.this.listener.onItemLongClick(parent, v, data.get(pos), pos);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Position and listeners are set before convert, so convert may still replace the root view's
     * listeners.
     */
    public void bindItem(CommonViewHolder holder, int position) {
        holder.setPosition(position);
        setItemClickListeners(position, holder);
        convert(holder, data.get(position));
    }

    /**
     * isItemClickable receives the position here.
     */
    protected void setItemClickListeners(final int position, final CommonViewHolder holder) {
        // The click handler reports the position captured at bind time; the long-click handler
        // reads the holder's current adapter position when pressed.
        if (isItemClickable(position)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    if (BaseListAdapter.this.listener != null) {

                        BaseListAdapter.this.listener.onItemClick(parent, v, data.get(position), position);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (BaseListAdapter.this.listener != null) {
                        final int pos = getPosition(holder);
                        return BaseListAdapter.this.listener.onItemLongClick(parent, v, data.get(pos), pos);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    public abstract void convert(CommonViewHolder holder, T item);

    /**
     * With a list already held, the input is copied before clear, so setData(getData()) keeps its
     * items; without the copy, clearing would empty the source before addAll. A null input only
     * clears, and with no list held the input is adopted as is.
     */
    public void setData(List<T> data) {
        if (this.data != null) {
            if (data != null) {
                List newData = new ArrayList();
                newData.addAll(data);
                this.data.clear();
                this.data.addAll(newData);
            } else {
                this.data.clear();
            }
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // Indexes outside 0..size-1 are ignored; a valid removal refreshes every row.
        if (data != null && data.size() > index && index > -1) {
            data.remove(index);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data) {
        // A null input does nothing and triggers no refresh. Otherwise a copy is appended, or it
        // becomes the list when none is held.
        if (data != null) {
            List<T> newData = new ArrayList<>();
            newData.addAll(data);
            if (this.data != null) {
                this.data.addAll(newData);
            } else {
                this.data = newData;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int index) {
        // Out-of-range indexes or a null list give null instead of throwing.
        return (index > -1) && data != null && data.size() > index ? data.get(index) : null;
    }
}

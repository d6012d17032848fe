/*
 * Adds an optional header row at position 0 in front of the instrument list, always using the
 * parent's non-related mode. Once a header is set, view type, count, holder creation and binding
 * all shift by one. The header holder is returned as is and never bound, and list position p binds
 * instrument p - 1.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.MusicalInstrumentIdModel;

import java.util.List;

public class MusicalLibraryHeaderAdapter extends MusicalLibraryAdapter {

    private FeedItemHolder headerView;
    private static int TYPE_ITEM = 0;
    private static int TYPE_HEADER = 1;

    public MusicalLibraryHeaderAdapter(Activity activity, String source, List<MusicalInstrumentIdModel> instrumentModels) {
        super(activity, false, source, instrumentModels);
    }

    /**
     * Notifies an insertion at 0 so the existing rows move down without a full redraw.
     */
    public void setHeader(FeedItemHolder headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public FeedItemHolder getHeader() {
        return headerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_ITEM;
        } else {
            return position == 0 ? TYPE_HEADER : TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (headerView == null) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            // The same holder instance is handed back, and no layout is inflated for the header.
            return headerView;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            if (headerView != null) {
                // Example: with a header, position 3 binds instrument 2.
                super.onBindViewHolder(holder, position - 1);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}

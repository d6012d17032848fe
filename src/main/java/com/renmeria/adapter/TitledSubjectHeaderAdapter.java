/*
 * Wraps the ExploreSubjectAdapter feed with an optional header holder at position 0. The second
 * constructor passes a tag through to the parent. Once setHeader is called, type, count, creation
 * and binding shift by one. Position 0 returns the header as is and is not bound, and position p
 * binds subject p - 1. Without a header, every call goes straight to the parent.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.SubjectModel;

import java.util.List;

public class TitledSubjectHeaderAdapter extends ExploreSubjectAdapter {

    private FeedItemHolder headerView;
    private static int TYPE_ITEM = 0;
    private static int TYPE_HEADER = 1;

    public TitledSubjectHeaderAdapter(Activity activity, Handler handler, List<SubjectModel> items) {
        super(activity, handler, items);
    }

    /**
     * The tag goes unchanged to the parent constructor.
     */
    public TitledSubjectHeaderAdapter(Activity activity, Handler handler, List<SubjectModel> items,String tag) {
        super(activity, handler, items, tag);
    }

    public void setHeader(FeedItemHolder headerView) {
        this.headerView = headerView;
        // Announces an insertion at 0 so the feed moves down by one row.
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
        // Creation goes through createFeedHolder so the header check there applies.
        return createFeedHolder(parent, viewType);
    }


    @Override
    public FeedItemHolder createFeedHolder(ViewGroup parent, int viewType) {
        // The same header instance is returned each time, and nothing is inflated for it.
        if (headerView != null && viewType == TYPE_HEADER) {
            return headerView;
        } else {
            return super.createFeedHolder(parent, viewType);
        }
    }


    @Override
    public void bindFeedHolder(FeedItemHolder holder, int position) {
        // The header position is skipped because its holder arrives already filled.
        if (getItemViewType(position) != TYPE_HEADER) {
            if (headerView != null) {
                // Example: with a header, position 2 binds subject 1.
                super.bindFeedHolder(holder, position - 1);
            } else {
                super.bindFeedHolder(holder, position);
            }
        }
    }
}

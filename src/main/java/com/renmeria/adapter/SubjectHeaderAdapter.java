package com.renmeria.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.SubjectModel;

import java.util.List;

/**
 * Puts an optional header holder at position 0 in front of the ExploreSubjectAdapter feed. Once
 * setHeader is called, type, count, creation and binding are all offset by one. Position 0 returns
 * the header as is and is not bound, and position p binds subject p - 1. Without a header, every
 * call passes straight through to the parent.
 */
public class SubjectHeaderAdapter extends ExploreSubjectAdapter {

    private FeedItemHolder headerView;
    private static int TYPE_ITEM = 0;
    private static int TYPE_HEADER = 1;

    public SubjectHeaderAdapter(Activity activity, Handler handler,List<SubjectModel> items) {
        super(activity, handler,items);
    }

    public void setHeader(FeedItemHolder headerView) {
        this.headerView = headerView;
        // Announces an insertion at 0 so the feed moves down by one row.
        notifyItemInserted(0);
    }

    public FeedItemHolder getHeader(){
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
        // Routes creation through createFeedHolder so the header check there applies.
        return createFeedHolder(parent,viewType);
    }


    @Override
    public FeedItemHolder createFeedHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return headerView;
        } else {
            return super.createFeedHolder(parent, viewType);
        }
    }


    @Override
    public void bindFeedHolder(FeedItemHolder holder, int position) {
        // The header position is skipped because its holder is supplied already filled.
        if (getItemViewType(position)!= TYPE_HEADER) {
            if (headerView != null) {
                // Example: with a header, position 1 binds subject 0.
                super.bindFeedHolder(holder, position - 1);
            } else {
                super.bindFeedHolder(holder, position);
            }
        }
    }

}

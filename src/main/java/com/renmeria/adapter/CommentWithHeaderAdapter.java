/*
 * Feeds a RecyclerView a comment list that can be preceded by one FeedItemHolder acting as a head
 * row. Once setHeadHolder is called, position 0 becomes TYPE_HEAD and is served by that exact
 * holder instance. The remaining positions are shifted by one into the comment list, and the count
 * grows by one. Comment rows are created by CommentViewHolder.create and filled through its bind
 * with the activity, the comment, its list index and the shared click listener. getHeadHolder
 * exposes the head so callers can update it, since this adapter never binds it.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.main.explore.CommentViewHolder;
import com.renmeria.model.SubjectCommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; TYPE_HEAD is reported only for position 0 and only while headHolder is set.
     */
    private static int TYPE_NORMAL = 0;

    private static int TYPE_HEAD = 1;

    private List<SubjectCommentModel> comments = new ArrayList<>();
    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * Null means there is no head row and no position offset.
     */
    private com.renmeria.main.explore.FeedItemHolder headHolder;

    /**
     * 普通构造
     *
     * @param activity
     * @param comments
     * @param clickListener
     */
    public CommentWithHeaderAdapter(Activity activity, List<SubjectCommentModel> comments, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        // A null list leaves the empty default in place.
        if (comments != null) {
            this.comments = comments;
        }
    }

    /**
     * The head is inserted as row 0. From here on getItemCount includes the head slot.
     */
    public void setHeadHolder(com.renmeria.main.explore.FeedItemHolder headHolder) {
        this.headHolder = headHolder;
        notifyItemInserted(0);
    }

    /**
     * Returns the same instance that is used as row 0, so changes made through it appear in the
     * list directly.
     */
    public com.renmeria.main.explore.FeedItemHolder getHeadHolder() {
        return headHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (headHolder == null) {
            return TYPE_NORMAL;
        } else if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * 设置数据
     *
     * @param comments
     */
    public void setComments(List<SubjectCommentModel> comments) {
        // Null is ignored, leaving the old list in place without a redraw.
        if (comments != null) {
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored head holder is reused for TYPE_HEAD rather than inflated, so at most one head
        // row can exist.
        if (headHolder == null || viewType != TYPE_HEAD) {
            return CommentViewHolder.create(activity);
        } else {
            return headHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head row is skipped; its content is managed through getHeadHolder.
        if (getItemViewType(position) != TYPE_HEAD) {
            if (holder instanceof CommentViewHolder) {
                if (headHolder != null) {
                    // Removes the head slot from the index, so with a head present adapter
                    // position 1 reads comments index 0.
                    position = position - 1;
                }
                CommentViewHolder vh = (CommentViewHolder) holder;
                SubjectCommentModel comment = comments.get(position);
                vh.bind(activity, comment, position, clickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (headHolder == null) {
            return comments.size();
        } else {
            return comments.size() + 1;
        }
    }

}

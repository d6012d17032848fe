/*
 * Feeds a RecyclerView a list of comments, with an optional head row built outside this class in
 * front of them. After setHeadHolder supplies a head, position 0 reports TYPE_HEAD and
 * onCreateViewHolder returns that same holder instance for it. Every other position is shifted
 * down by one to index the comment list, so getItemCount becomes comments.size() + 1. Comment rows
 * come from CommentViewHolder.create and are filled by its bind, which receives the shared click
 * listener and the comment's list index.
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

public class CommentHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static int TYPE_NORMAL = 0;

    private static int TYPE_HEAD = 1;

    private List<SubjectCommentModel> comments = new ArrayList<>();
    private Activity activity;
    private View.OnClickListener clickListener;
    private RecyclerView.ViewHolder headHolder;

    /**
     * 普通构造
     *
     * @param activity
     * @param comments
     * @param clickListener
     */
    public CommentHeaderAdapter(Activity activity, List<SubjectCommentModel> comments, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        // A null list keeps the empty default, so getItemCount never dereferences null.
        if (comments != null) {
            this.comments = comments;
        }
    }

    /**
     * The head is inserted as row 0. From here on getItemCount includes the head slot.
     */
    public void setHeadHolder(RecyclerView.ViewHolder headHolder) {
        this.headHolder = headHolder;
        notifyItemInserted(0);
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
     * 设置评论数据
     *
     * @param comments
     */
    public void setComments(List<SubjectCommentModel> comments) {
        // Null is ignored: the previous comments stay and no redraw is triggered.
        if (comments != null) {
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For TYPE_HEAD the one stored holder is handed back; it is never created here.
        if (headHolder == null || viewType != TYPE_HEAD) {
            return CommentViewHolder.create(activity);
        } else {
            return headHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head row is never bound here. It shows whatever the caller put into headHolder.
        if (getItemViewType(position) != TYPE_HEAD) {
            if (holder instanceof CommentViewHolder) {
                if (headHolder != null) {
                    // Example: with a head present, adapter position 3 maps to comments index 2,
                    // and that index is also what bind receives.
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

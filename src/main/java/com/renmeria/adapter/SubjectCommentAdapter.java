/*
 * Shows at most three comments from a list in a RecyclerView, one CommentViewHolder per row. Each
 * row is bound with its model, its index and one click listener shared by all rows.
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

/**
 * 评论
 */
public class SubjectCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SubjectCommentModel> comments = new ArrayList<>();
    private Activity activity;
    private View.OnClickListener clickListener;

    /**
     * A null list becomes empty, so the adapter shows nothing.
     */
    public SubjectCommentAdapter(Activity activity, List<SubjectCommentModel> comments, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (comments != null) {
            this.comments = comments;
        } else {
            this.comments = new ArrayList<>();
        }
    }

    /**
     * Null is ignored and no refresh happens. A non-null list is kept by reference.
     */
    public void setComments(List<SubjectCommentModel> comments) {
        if (comments != null) {
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: every row is the same holder kind.
        return CommentViewHolder.create(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        SubjectCommentModel model = comments.get(position);
        viewHolder.bind(activity, model, position, clickListener);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three. Example: 5 comments give 3 rows, and 2 comments give 2 rows.
        return (comments.size() <= 3) ? comments.size() : 3;
    }
}

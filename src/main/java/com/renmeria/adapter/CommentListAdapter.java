/*
 * Shows every comment of a subject in a RecyclerView, one CommentViewHolder per row, and hands
 * each bind the activity, the comment, its position and the shared click listener.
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
 * 乐器评论列表，显示全部评论
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null: a null list in the constructor leaves this empty list in place, and setComments
     * swaps null for a new empty list.
     */
    private List<SubjectCommentModel> comments = new ArrayList<>();
    private Activity activity;
    private View.OnClickListener clickListener;

    public CommentListAdapter(Activity activity, List<SubjectCommentModel> comments, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (comments != null) {
            this.comments = comments;
        }
    }

    public void setComments(List<SubjectCommentModel> comments) {
        this.comments = comments == null ? new ArrayList<SubjectCommentModel>() : comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder built with false; bind then fills
        // it per position.
        return CommentViewHolder.create(activity, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).bind(activity, comments.get(position), position, clickListener);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}

/*
 * Lists comments in a RecyclerView, with an optional ExploreDetailLongGraphicHeadHolder reused as
 * row 0. With a head set, position 0 is TYPE_HEAD and later positions are shifted by one into the
 * comment list, so the count is comments.size() + 1. Comment rows are created with
 * CommentViewHolder.create(activity, false) and filled by its bind with the shared click listener.
 * setHeadHolder only stores the head, and setComments accepts null as an empty list and always
 * redraws.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.main.explore.CommentViewHolder;
import com.renmeria.main.explore.ExploreDetailLongGraphicHeadHolder;
import com.renmeria.model.SubjectCommentModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int TYPE_NORMAL = 0;

    private static int TYPE_HEAD = 1;

    private List<SubjectCommentModel> comments = new ArrayList<>();
    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * Null means there is no head row and no position offset.
     */
    private ExploreDetailLongGraphicHeadHolder headHolder;

    /**
     * 普通构造
     *
     * @param activity
     * @param comments
     * @param clickListener
     */
    public ExploreCommentAdapter(Activity activity, List<SubjectCommentModel> comments, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (comments != null) {
            this.comments = comments;
        }
    }

    /**
     * Only stores the holder and sends no change notification. The extra row reaches the view on
     * the next notify, for example one from setComments.
     */
    public void setHeadHolder(ExploreDetailLongGraphicHeadHolder headHolder) {
        this.headHolder = headHolder;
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
        // Null becomes an empty list and still triggers a redraw, which clears the shown comments.
        this.comments = comments == null ? new ArrayList<>() : comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored head holder is returned for TYPE_HEAD instead of a new view, so one instance
        // serves row 0.
        if (headHolder == null || viewType != TYPE_HEAD) {
            return CommentViewHolder.create(activity, false);
        } else {
            return headHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head row is left as the caller prepared it; only comment rows are bound.
        if (getItemViewType(position) != TYPE_HEAD) {
            if (holder instanceof CommentViewHolder) {
                if (headHolder != null) {
                    // Example: with a head present, adapter position 2 reads comments index 1.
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

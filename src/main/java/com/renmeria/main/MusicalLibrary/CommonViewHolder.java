/*
 * Wraps one inflated row view and offers chained setters that look up a child by id and change its
 * text, images, colours, visibility, progress, rating, tags or listeners. getView caches each
 * lookup in a SparseArray, so findViewById normally runs once per id per holder. obtain either
 * inflates layoutId into a new holder, which tags its root view with itself, or reuses the holder
 * stored in an existing view's tag. Every setter casts the found view to the widget type it needs,
 * so the id must name a view of that type.
 */
package com.renmeria.main.MusicalLibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View convertView;
    /**
     * A lookup that finds nothing stores null, which get also returns for absent keys, so a
     * missing id is searched again on every call.
     */
    private SparseArray<View> views;
    private int position;
    private int layoutId;

    /**
     * Tagging the root view with this holder is what lets obtain recover it later from an existing
     * view.
     */
    public CommonViewHolder(Context context, View contentView, ViewGroup parent, int position) {
        super(contentView);
        this.context = context;
        this.convertView = contentView;
        this.position = position;
        views = new SparseArray<View>();
        convertView.setTag(this);
    }

    /**
     * This form sets no tag, position or layoutId, so obtain cannot recover this holder from the
     * view, and getLayoutId returns 0.
     */
    public CommonViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.convertView = view;
        views = new SparseArray<View>();
    }

    /**
     * With a null convertView, the layout is inflated with attachToRoot false, so the parent only
     * supplies layout params. Otherwise the holder stored in the view's tag is reused, and only
     * its position changes while its layoutId is kept.
     */
    public static CommonViewHolder obtain(Context ctx, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
            viewHolder = new CommonViewHolder(ctx, convertView, parent, position);
            viewHolder.layoutId = layoutId;
        } else {
            viewHolder = (CommonViewHolder) convertView.getTag();
            viewHolder.position = position;
        }
        return viewHolder;
    }

    /**
     * The cast to T is unchecked, so a wrong widget type surfaces as a ClassCastException at the
     * caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }


    public CommonViewHolder setText(int viewId, String value) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(value);
        return this;
    }

    /**
     * 设置 View的 selected 状态.
     *
     * @param viewId   控件id
     * @param value    selected
     */
    public CommonViewHolder setSelected(int viewId, boolean value) {
        View view = getView(viewId);
        view.setSelected(value);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }


    public CommonViewHolder setBackgroundResource(int viewId, int resource) {
        View view = getView(viewId);
        view.setBackgroundResource(resource);
        return this;
    }


    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) getView(viewId);
        // The resource id is resolved to a colour int through the holder's context before it is
        // applied.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * 设置 View的透明度.
     *
     * @param viewId   控件id
     * @param value    a value between 0.0 and 1.0
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value) {

        // View.setAlpha exists from API 11. Older devices get a zero-length AlphaAnimation
        // instead, and fillAfter keeps the view at that alpha after the animation ends.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;

    }

    /**
     * 设置 View 的 visible 属性.
     *
     * @param viewId   控件id
     * @param visible  true VISIBLE, false GONE
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE, so the view also gives up its layout space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Adds links into a TextView.
     *
     * @param viewId The id of the TextView to linkify.
     */
    public CommonViewHolder linkify(int viewId) {
        TextView view = (TextView) getView(viewId);
        // Linkify scans the text currently set, so call this after setText; ALL covers web URLs,
        // email addresses, phone numbers and map addresses.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Apply the typeface to the given viewId, and enable subpixel rendering.
     */

    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Empty varargs do nothing. The paint flags are ORed, so flags already set on each view
        // are kept.
        for (int viewId : viewIds) {
            TextView view = (TextView) getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setProgress(int viewId, int value) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setProgress(value);
        return this;
    }

    public CommonViewHolder setProgressWithMax(int viewId, int value, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max. For example,
        // with the old max at 100, setting 150 first would store 100 even if max were then raised
        // to 200.
        view.setMax(max);
        view.setProgress(value);
        return this;
    }

    public CommonViewHolder setMax(int viewId, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setMax(max);
        return this;
    }

    public CommonViewHolder setRating(int viewId, float rating) {
        RatingBar view = (RatingBar) getView(viewId);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingWithMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) getView(viewId);
        // The range is changed before the rating is applied, in the same order as
        // setProgressWithMax.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setKeyedTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag(int, Object) requires the key to be an application resource id and throws
        // IllegalArgumentException otherwise.
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // Any widget implementing Checkable works here, such as CheckBox or Switch.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /* **************************** 关于事件的 ************************************* */

    public CommonViewHolder setOnClickListener(int viewId,
                                                View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId,
                                                View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId,
                                                    View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * 设置可见,当False 高度设置为1
     */
    public void setFullWidthVisible(boolean visible) {
        // The existing params object is edited in place, and the setVisibility call afterwards
        // triggers the layout that applies the new size. When the root has no params yet,
        // AbsListView params are attached instead.
        View view = getConvertView();
        if (view != null) {
            if (visible) {
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                view.setVisibility(View.VISIBLE);
            } else {
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = 1;
                } else {
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置可见,当False 高度设置为1
     */
    public void setWrapContentVisible(boolean visible) {
        // This matches setFullWidthVisible except that, when params exist, showing sets the width
        // to WRAP_CONTENT; new params and the hidden state are identical.
        View view = getConvertView();
        if (view != null) {
            if (visible) {
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                view.setVisibility(View.VISIBLE);
            } else {
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = 1;
                } else {
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                }
                view.setVisibility(View.GONE);
            }
        }
    }
}

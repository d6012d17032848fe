// Stand-in for kingideayou's TagCloudView (me.next.tagview, the modified copy the app used): tag TextViews laid out
// in wrapping rows; selected tags get the given background; a tap reports the tag's position and view.
package me.next.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * onMeasure and onLayout wrap tags by the same rule, so the measured height fits where tags land:
 * a tag starts a new row only if its row already holds one and it would pass the inner width, with
 * one gap (8dp) between tags and rows. With 300px inner width and an 8px gap, tags 140, 140 and 30
 * wide put the third at x=296, past 300, so it wraps.
 */
public class TagCloudView extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(int position, View tag);
    }

    private final int gap;
    private OnTagClickListener listener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags, List<String> selected, int selectedBgRes) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(Color.WHITE);
            tag.setPadding(2 * gap, gap / 2, 2 * gap, gap / 2);
            if (selected != null && selected.contains(tags.get(i))) {
                tag.setBackgroundResource(selectedBgRes);
            } else {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(2 * gap);
                bg.setStroke(1, Color.WHITE);
                tag.setBackground(bg);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(position, v);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}

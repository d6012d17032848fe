// Stand-in for mcxtzhang SuspensionIndexBar's com.mcxtzhang.indexlib.suspension.SuspensionDecoration: a letter
// title above the first item of each letter group, and the current group's title pinned at the top of the list.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight, textLeft;
    private List<?> datas;
    private int headerCount;

    public SuspensionDecoration(Context context, List<?> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        bgPaint.setColor(0xFFEEEEEE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setHeaderViewCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<?> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Groups here come from the first letter of each item's index tag, and any data item can start
     * a group, unlike the library, which reads each item's suspension tag and skips items whose
     * isShowSuspension() is false.
     */
    private static String tag(Object item) {
        String t = item instanceof BaseIndexBean ? ((BaseIndexBean) item).getBaseIndexTag() : null;
        char c = t == null || t.isEmpty() ? '#' : Character.toUpperCase(t.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Data position of the child, or -1 for header and footer rows. */
    private int dataPosition(View child) {
        int pos = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() - headerCount;
        return pos >= 0 && pos < datas.size() ? pos : -1;
    }

    private boolean startsGroup(int pos) {
        return pos == 0 || pos > 0 && !tag(datas.get(pos)).equals(tag(datas.get(pos - 1)));
    }

    private void drawTitle(Canvas c, RecyclerView parent, int bottom, String tag) {
        c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        c.drawText(tag, parent.getPaddingLeft() + textLeft, bottom - titleHeight / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = dataPosition(view);
        outRect.set(0, pos >= 0 && startsGroup(pos) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = dataPosition(child);
            if (pos >= 0 && startsGroup(pos)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                drawTitle(c, parent, child.getTop() - params.topMargin, tag(datas.get(pos)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int pos = dataPosition(first);
        if (pos < 0) return;
        String tag = tag(datas.get(pos));
        int bottom = titleHeight;
        // The next group's title pushes the pinned one up.
        if (pos + 1 < datas.size() && !tag.equals(tag(datas.get(pos + 1))) && first.getBottom() < titleHeight) {
            bottom = first.getBottom();
        }
        drawTitle(c, parent, bottom, tag);
    }
}

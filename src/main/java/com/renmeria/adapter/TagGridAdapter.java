/*
 * Shows origin options as centered tiles in a grid, with selected ones in blue and the rest in
 * white. Selection is tracked by list index in selectedPositions, which is seeded at construction
 * from each origin's select flag and later replaced whole through setSelectedPositions. setOrigins
 * swaps the data without touching that list, so the stored indices apply to whatever list is
 * current. Tile width is derived from the screen width, the column count and a 13dp spacing.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class TagGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<ConfigureModel.ResultBean.OriginBean> origins;
    /**
     * Holds Integer indices; contains compares by Integer equality, so any boxed value with the
     * same number matches.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private int columns;

    public TagGridAdapter(Activity activity,List<ConfigureModel.ResultBean.OriginBean> items,int columns) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.activity = activity;
        this.origins = items;
        this.columns = columns;

        // Example: if origins 1 and 4 have select set, selectedPositions starts as [1, 4].
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                selectedPositions.add(new Integer(i));
            }
        }
    }
    public void setSelectedPositions(List<Integer> positions) {
        if (positions == null) {
            positions = new ArrayList<>();
        }
        selectedPositions = positions;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show on the next redraw.
     */
    public List getSelectedPositions() {
        return selectedPositions;
    }

    public List<ConfigureModel.ResultBean.OriginBean> getOrigins() {
        return origins;
    }

    public void setOrigins(List<ConfigureModel.ResultBean.OriginBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        origins = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return origins.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.OriginBean item = origins.get(position);

        TextView tv;
        int spacing = (int)ResourceHelper.getDimen(R.dimen.dimens_13dp);
        // Example: a 1080px screen, 3 columns and a 39px spacing give 360 - 78 = 282px width, with
        // a fixed 38dp height.
        int itemWidth = DeviceUtils.getScreenWidth()/columns-spacing*(columns-1);
        int itemHeight = (int)ResourceHelper.getDimen(R.dimen.dimens_38dp);
        if (convertView == null) {
            tv = new TextView(activity);
        } else {
            tv = (TextView) convertView;
        }
        // Size, gravity, text, background and text size are all set on each bind, so a recycled
        // tile carries nothing over from its last item.
        tv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setText(item.getNameCn());
        tv.setBackgroundResource(R.drawable.button_bg_1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

        if (selectedPositions.contains(new Integer(position))) {
            tv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return tv;
    }
}

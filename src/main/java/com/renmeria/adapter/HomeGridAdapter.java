/*
 * Fills a grid with home-page entries, each cell showing an image and a label and getting its
 * click handling from HomeClickHelper. Cell views are reused through a GridItemHolder stored in
 * the view's tag. The cell size is recomputed from the screen width and the column count on every
 * getView call.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.main.home.HomeClickHelper;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 GridView 的适配器
 */
public class HomeGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<HomeListModel.BaseHomeDataBean> items;
    private int columns;

    /**
     * A null list becomes an empty one, so getCount returns 0. columns must not be zero, because
     * getView divides by it.
     */
    public HomeGridAdapter(Activity activity, List<HomeListModel.BaseHomeDataBean> items, int columns) {
        List<HomeListModel.BaseHomeDataBean> models = items == null? new ArrayList<HomeListModel.BaseHomeDataBean>() : items;
        this.activity = activity;
        this.items = models;
        this.columns = columns;
    }

    public List<HomeListModel.BaseHomeDataBean> getItems() {
        return items;
    }

    /**
     * Null becomes an empty list, and the grid then redraws with no cells.
     */
    public void setItems(List<HomeListModel.BaseHomeDataBean> items) {
        this.items = items == null ? new ArrayList<HomeListModel.BaseHomeDataBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always returns null and 0, so callers have to reach the data through getItems.
     */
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
        HomeListModel.BaseHomeDataBean data = items.get(position);
        int spacing = (int) ResourceHelper.getDimen(R.dimen.dimens_6dp);
        // Example: on a 1080 px screen with 4 columns and a spacing of 18 px, the result is 1080 /
        // 4 − 18 × 3 = 270 − 54 = 216.
        int width = DeviceUtils.getScreenWidth() / columns - (spacing * (columns - 1));

        GridItemHolder holder;
        // A new view is inflated only when no recycled one is given. Otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.home_fragment_girdview_item, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // The LinearLayout.LayoutParams constructor takes width first, so the fixed dimension sets
        // the width and the computed value sets the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)ResourceHelper.getDimen(R.dimen.dimens_89dp), width);
        holder.container.setLayoutParams(layoutParams);

        ImageViewUtils.showImageWithSizeURL(holder.image, data.getResource(), "88");
        holder.nameText.setText(data.getText());
        // Called on every getView, so a recycled container is rebound to the data at its new
        // position.
        HomeClickHelper.bindClickListener(activity, holder.container, data);

        return convertView;
    }

    public class GridItemHolder {
        public LinearLayout container;
        public MyImageView image;
        public TextView nameText;

        private GridItemHolder(View convertView) {
            container = (LinearLayout) convertView.findViewById(R.id.item_ll);
            image = (MyImageView) convertView.findViewById(R.id.image_iv);
            nameText = (TextView) convertView.findViewById(R.id.name_tv);
        }
    }
}

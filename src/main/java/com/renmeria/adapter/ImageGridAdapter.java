/*
 * Shows a grid of subject resource images and, when clickable, opens the image browser at the
 * tapped index with the full URL list. Cell size comes from the screen width, the column count and
 * a 3dp spacing. A single image instead gets the full screen width, a 300dp height and a scaled
 * load. The items list and the resources URL list are filled together in the constructor and in
 * setItems, so an index into one always matches the other.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Number of grid columns; getView divides the screen width by it, so it must be non-zero.
     */
    private int columns;
    private boolean clickable = false;
    private ArrayList<String> resources = new ArrayList<String>();
    private List<SubjectContentResourcesModel> items;

    public ImageGridAdapter(Activity activity,boolean clickable,List<SubjectContentResourcesModel> items,int columns) {
        if (items == null) {
            items = new ArrayList<SubjectContentResourcesModel>();
        }
        this.clickable = clickable;
        this.activity = activity;
        this.items = items;
        this.columns = columns;

        // The URL list for the browser is built here and rebuilt by setItems.
        for (SubjectContentResourcesModel model : items) {
            resources.add(model.getResource());
        }
    }

    public List<SubjectContentResourcesModel> getItems() {
        return items;
    }

    public void setItems(List<SubjectContentResourcesModel> items) {
        if (items == null) {
            items = new ArrayList<SubjectContentResourcesModel>();
        }
        this.items = items;
        resources = new ArrayList<String>();
        for (SubjectContentResourcesModel model : items) {
            resources.add(model.getResource());
        }
        notifyDataSetChanged();
    }

    // 获取图片的个数
    @Override
    public int getCount() {
        return items.size();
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
        int spacing = (int)ResourceHelper.getDimen(R.dimen.dimens_3dp);

        // Example: a 1080px screen, 3 columns and a 9px spacing give 1080/3 = 360, minus 9*2 = 18,
        // so cells are 342px square.
        int itemWidth = DeviceUtils.getScreenWidth()/columns-spacing*(columns-1);
        int itemHeight = itemWidth;
        // A lone image is shown large rather than as a grid cell, and the load below switches to
        // the scaled variant for the same case.
        if (items.size() == 1) {
            itemWidth = DeviceUtils.getScreenWidth();
            itemHeight = (int)ResourceHelper.getDimen(R.dimen.dimens_300dp);
        }
        MyImageView imageView;

        if (convertView == null) {
            imageView = new MyImageView(activity);
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setPlaceholderImage(R.mipmap.default_picture);  //填充图
            imageView.setHierarchy(hierarchy);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (MyImageView) convertView;
        }

        // Layout params are set again on every bind, so a recycled view takes the size that fits
        // the current item count.
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

        if (items.size() == 1) {
            ImageViewUtils.showImageWithScale(imageView, items.get(position).getResource(),"540", "380",1);
        } else {
            /**加载第一张图片》*/
            if (position == 0) {
                ImageViewUtils.showImageWithSizeURL(imageView, items.get(position).getResource(), "120");
            }

            /**加载所有图片*/
            ImageViewUtils.showImageWithSizeURL(imageView, items.get(position).getResource(), "120");
        }

        //将position存入tag
        imageView.setTag(new Integer(position));

        // The clickable flag is fixed at construction, so either every view gets a listener or
        // none does.
        if (clickable) {
            //设置图片的点击事件
            imageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The tag holds the position from this view's latest bind, and that position
                    // indexes resources in the same order as items.
                    int pos = (Integer) v.getTag();
                    IntentNavigator.startBrowseImageAt(activity, pos, resources);
                }
            });
        }
        return imageView;
    }
}

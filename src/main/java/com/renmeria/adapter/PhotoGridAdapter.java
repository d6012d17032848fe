/*
 * Shows picked photos as square bitmaps in a grid, each a fifth of the screen wide. Every cell
 * except each fourth one gets a right margin of a twenty-fifth of the screen. Views are recycled
 * through a holder kept in the view tag. Positions 9 and above are hidden, so at most nine photos
 * show.
 */
package com.renmeria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.renmeria.R;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageItem2;
import com.renmeria.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItem2> images;
    private int maxCount = -1;

    public PhotoGridAdapter(Context context, List<ImageItem2> items) {
        if (items == null) {
            items = new ArrayList<ImageItem2>();
        }
        this.context = context;
        this.images = items;
    }

    public void setImages(List<ImageItem2> items) {
        if (items == null) {
            items = new ArrayList<ImageItem2>();
        }
        images = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder holder;

        if (convertView == null) {
            convertView  = View.inflate(context,R.layout.release_image_gridview_item,null);
            holder = new PhotoGridViewHolder();
            holder.photoView = (PhotoView) convertView.findViewById(R.id.image_iv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }

        // Example on a 1000px screen: cells are 200px with 40px margins, so four cells and three
        // margins take 920px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth()/5,DeviceUtils.getScreenWidth()/5);
        //每行最后一张图不需要margin_R
        if (position%4 != 3) {
            params.rightMargin = DeviceUtils.getScreenWidth()/25;
        }
        holder.photoView.setLayoutParams(params);

        holder.photoView.disenable();
        // Visibility is reset to visible before the cutoff check, so a recycled view that was
        // hidden earlier shows again when rebound to a low position.
        convertView.setVisibility(View.VISIBLE);

        ImageItem2 item = images.get(position);
        holder.photoView.setImageBitmap(item.bitmap);

        // Index 9 is the tenth image, so positions 0 to 8 stay visible.
        if (position >= 9) {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class PhotoGridViewHolder {
        public PhotoView photoView;
    }
}

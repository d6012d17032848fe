/*
 * Shows the videos of one folder as a grid of thumbnails, reusing the image grid layout without
 * its check box. getVideoItem returns the item at a position.
 */
package com.renmeria.photo.videophoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmeria.R;
import com.renmeria.adapter.ListBaseAdapter;

import java.util.ArrayList;

/**
 * 一个文件夹里的视频网格
 */
public class VideoGridAdapter extends ListBaseAdapter<VideoItem> {
    public Activity activity;
    private boolean isFromVideo;

    public VideoGridAdapter(Activity activity, ArrayList<VideoItem> items, boolean isFromVideo) {
        super(items);
        this.activity = activity;
        this.isFromVideo = isFromVideo;
    }

    public VideoItem getVideoItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            // The check box is hidden once, when the cell is inflated. Recycled cells come from
            // this adapter, so they stay hidden.
            convertView.findViewById(R.id.grid_select_cb).setVisibility(View.GONE);
        }
        // isFromVideo chooses between a video frame and an image decode for the thumbnail.
        VideoFileUtil.showThumb((ImageView) convertView.findViewById(R.id.grid_image_iv), items.get(position).path, isFromVideo);
        return convertView;
    }
}

package com.renmeria.photo.videophoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renmeria.R;

import java.util.ArrayList;

/**
 * 一个文件夹里的视频网格
 */
public class VideoGridAdapter extends BaseAdapter {
    public Activity activity;
    private ArrayList<VideoItem> items;
    private boolean isFromVideo;

    public VideoGridAdapter(Activity activity, ArrayList<VideoItem> items, boolean isFromVideo) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<VideoItem>() : items;
        this.isFromVideo = isFromVideo;
    }

    public VideoItem getVideoItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            convertView.findViewById(R.id.grid_select_cb).setVisibility(View.GONE);
        }
        VideoFileUtil.showThumb((ImageView) convertView.findViewById(R.id.grid_image_iv), items.get(position).path, isFromVideo);
        return convertView;
    }
}

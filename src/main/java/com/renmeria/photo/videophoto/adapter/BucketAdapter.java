package com.renmeria.photo.videophoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.R;

import java.util.ArrayList;

/**
 * 视频文件夹列表：封面、名称和视频数
 */
public class BucketAdapter extends BaseAdapter {
    public Activity activity;
    private ArrayList<BucketItem> buckets;
    private boolean isFromVideo;

    public BucketAdapter(Activity activity, ArrayList<BucketItem> buckets, boolean isFromVideo) {
        this.activity = activity;
        this.buckets = buckets == null ? new ArrayList<BucketItem>() : buckets;
        this.isFromVideo = isFromVideo;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        BucketItem bucket = buckets.get(position);
        ((TextView) convertView.findViewById(R.id.bucket_name_tv)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.bucket_count_tv)).setText(String.valueOf(bucket.count));
        VideoFileUtil.showThumb((ImageView) convertView.findViewById(R.id.bucket_cover_iv), bucket.path, isFromVideo);
        return convertView;
    }
}

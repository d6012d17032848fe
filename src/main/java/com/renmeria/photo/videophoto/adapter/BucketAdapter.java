/*
 * Binds each BucketItem to a row of the video folder list, using the same row layout as the image
 * folder list. The count comes from the stored BucketItem.count, and VideoFileUtil.showThumb loads
 * the cover asynchronously from the bucket's path.
 */
package com.renmeria.photo.videophoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.adapter.ListBaseAdapter;

import java.util.ArrayList;

/**
 * 视频文件夹列表：封面、名称和视频数
 */
public class BucketAdapter extends ListBaseAdapter<BucketItem> {
    public Activity activity;
    private boolean isFromVideo;

    public BucketAdapter(Activity activity, ArrayList<BucketItem> buckets, boolean isFromVideo) {
        super(buckets);
        this.activity = activity;
        this.isFromVideo = isFromVideo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        BucketItem bucket = items.get(position);
        ((TextView) convertView.findViewById(R.id.bucket_name_tv)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.bucket_count_tv)).setText(String.valueOf(bucket.count));
        // isFromVideo chooses between a video frame and a downscaled image decode for the cover.
        // showThumb tags the view with the path, so a late result for a recycled row is dropped.
        VideoFileUtil.showThumb((ImageView) convertView.findViewById(R.id.bucket_cover_iv), bucket.path, isFromVideo);
        return convertView;
    }
}

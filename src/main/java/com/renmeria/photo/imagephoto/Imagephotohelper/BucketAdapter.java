/*
 * Binds each ImageBucket to a row of the album folder list, showing the folder name, its image
 * count and a cover thumbnail. Rows are recycled, so every view, including the cover, is rewritten
 * on each call.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 相册文件夹列表：封面、名称和图片数
 */
public class BucketAdapter extends ListBaseAdapter<ImageBucket> {
    private Activity activity;

    public BucketAdapter(Activity activity, List<ImageBucket> buckets) {
        super(buckets);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        ImageView coverView = (ImageView) convertView.findViewById(R.id.bucket_cover_iv);
        TextView nameView = (TextView) convertView.findViewById(R.id.bucket_name_tv);
        TextView countView = (TextView) convertView.findViewById(R.id.bucket_count_tv);
        ImageBucket bucket = items.get(position);
        nameView.setText(bucket.bucketName);
        countView.setText(String.valueOf(bucket.images.size()));
        // The cover is the bucket's first image, which is the newest one in the order ImageHelper
        // loads them. An empty bucket clears the bitmap so a recycled row does not keep the
        // previous folder's cover.
        if (bucket.images.size() > 0) {
            ImageHelper.getInstance().displayThumb(coverView, bucket.images.get(0));
        } else {
            coverView.setImageBitmap(null);
        }
        return convertView;
    }
}

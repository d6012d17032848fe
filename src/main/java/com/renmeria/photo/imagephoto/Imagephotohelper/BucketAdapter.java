package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表：封面、名称和图片数
 */
public class BucketAdapter extends BaseAdapter {
    private Activity activity;
    private List<ImageBucket> buckets;

    public BucketAdapter(Activity activity, List<ImageBucket> buckets) {
        this.activity = activity;
        this.buckets = buckets == null ? new ArrayList<ImageBucket>() : buckets;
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
        ImageView coverView = (ImageView) convertView.findViewById(R.id.bucket_cover_iv);
        TextView nameView = (TextView) convertView.findViewById(R.id.bucket_name_tv);
        TextView countView = (TextView) convertView.findViewById(R.id.bucket_count_tv);
        ImageBucket bucket = buckets.get(position);
        nameView.setText(bucket.bucketName);
        countView.setText(String.valueOf(bucket.images.size()));
        if (bucket.images.size() > 0) {
            ImageHelper.getInstance().displayThumb(coverView, bucket.images.get(0));
        } else {
            coverView.setImageBitmap(null);
        }
        return convertView;
    }
}

/*
 * Reads the device's image library from MediaStore, groups the images by folder, pairs each image
 * with its thumbnail path, and loads thumbnails into ImageViews through Universal Image Loader.
 * One shared instance caches the last folder list. init must run first, because it supplies the
 * ContentResolver and clears that cache. loadBuckets first builds an id-to-thumbnail map, then
 * walks all images newest first and creates a bucket the first time each folder id appears.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从MediaStore读取相册：按文件夹分组的图片及其缩略图
 */
public class ImageHelper {
    private static ImageHelper instance;

    private ContentResolver contentResolver;
    private List<ImageBucket> buckets;
    /**
     * Shared by every displayThumb call: the default picture shows while loading and on failure,
     * and loaded thumbnails are kept in the loader's memory cache.
     */
    private DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(ImageViewUtils.DEFAULT_PICTURE_RES)
            .showImageOnFail(ImageViewUtils.DEFAULT_PICTURE_RES)
            .cacheInMemory(true)
            .build();

    private ImageHelper() {
    }

    /**
     * The instance is created on the first call, and later calls return the same object. buckets
     * therefore persists across screens until init clears it.
     */
    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
        buckets = null; // 每次打开相册都重新读取
    }

    /**
     * 本次打开后已读取过且不要求刷新时直接返回上次的结果
     */
    public List<ImageBucket> loadBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, String> thumbnails = loadThumbnails();
        // LinkedHashMap keeps folders in the order they are first met. Since rows arrive newest
        // first, folders are ordered by their newest image, and each folder's images are also
        // newest first.
        Map<String, ImageBucket> bucketMap = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes 0 to 3 follow the order of the columns array.
                    String id = cursor.getString(0);
                    String bucketId = cursor.getString(1);
                    ImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(2);
                        bucketMap.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = cursor.getString(3);
                    // This is null when the thumbnails table has no row for this image id;
                    // displayThumb then falls back to the full image.
                    item.thumbnailPath = thumbnails.get(id);
                    bucket.images.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor or an empty result still gives an empty list, which is cached like any
        // other result.
        buckets = new ArrayList<>(bucketMap.values());
        return buckets;
    }

    /**
     * 图片id到缩略图路径
     */
    private Map<String, String> loadThumbnails() {
        Map<String, String> thumbnails = new HashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Keyed by IMAGE_ID as a string so it matches the _ID strings read in
                    // loadBuckets. If an id repeats, the last row's path wins.
                    thumbnails.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }

    /**
     * 优先显示缩略图，没有缩略图时显示原图
     */
    public void displayThumb(ImageView view, ImageItem item) {
        String path = StringUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
        ImageLoader.getInstance().displayImage("file://" + path, view, thumbOptions);
    }
}

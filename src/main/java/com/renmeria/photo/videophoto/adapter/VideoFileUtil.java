/*
 * Size checks and thumbnail loading for the local video picker. getFileSize adds up file lengths.
 * showThumb fetches a thumbnail in a background AsyncTask and sets it on the view on the main
 * thread.
 */
package com.renmeria.photo.videophoto.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.renmeria.util.BitmapUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;

import java.io.File;

/**
 * 本地视频选择用的文件工具
 */
public class VideoFileUtil {
    /**
     * 可发布视频的最大字节数：30MB
     */
    public static final long MAX_VIDEO_SIZE = 30L * 1024 * 1024;

    /**
     * 文件的字节数；目录为其中文件之和，recursive为true时也计入子目录
     */
    public static long getFileSize(File file, boolean recursive) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0. With
        // recursive false, subfolders are skipped: a folder holding a.mp4 of 10 bytes and
        // sub/b.mp4 of 5 bytes gives 10, or 15 when recursive is true.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.isDirectory() || recursive) {
                    size += getFileSize(child, recursive);
                }
            }
        }
        return size;
    }

    /**
     * 在后台取缩略图（视频取一帧，图片缩小解码）后显示；视图已被复用到别的路径时不再显示
     */
    static void showThumb(final ImageView view, final String path, final boolean isVideo) {
        // The tag records which path this view should show. onPostExecute compares against it, so
        // a view recycled to another path ignores this result.
        view.setTag(path);
        // The placeholder stays if the decode returns null.
        view.setImageResource(ImageViewUtils.DEFAULT_PICTURE_RES);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return isVideo ? FileUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
                        : BitmapUtils.decodeFileSized(path, 300);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}

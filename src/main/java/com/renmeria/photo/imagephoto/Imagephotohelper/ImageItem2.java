/*
 * Selection entries are identified by path, which ImageAdapter compares to find and remove them.
 * The bitmap is decoded when the entry is created, so each entry holds its image in memory.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.graphics.Bitmap;

/**
 * 已选中的图片：位图、文件路径和缩略图路径
 */
public class ImageItem2 {
    public Bitmap bitmap;
    public String path;
    public String thumbPath;

    public ImageItem2(Bitmap bitmap, String path, String thumbPath) {
        this.bitmap = bitmap;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

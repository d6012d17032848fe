package com.renmeria.model;

import android.graphics.Bitmap;

import com.renmeria.util.ImageViewUtils;

/**
 * Where a cover image comes from: a resource id (TYPE_RES_ID), a URL (TYPE_URL) or a local file
 * (TYPE_FILE_PATH, optionally with a decoded bitmap and a saved copy at bitmapPath).
 */
public class ImageViewSrcType {

    private String type;

    private int id;

    private String url;

    private String path;

    private String bitmapPath;

    private Bitmap bitmap;

    /**
     * src is the URL for TYPE_URL and the file path for TYPE_FILE_PATH.
     */
    public ImageViewSrcType(String type, String src) {
        this.type = type;
        if (ImageViewUtils.URL_TYPE.equals(type)) {
            this.url = src;
        } else {
            this.path = src;
        }
    }

    public ImageViewSrcType(String type, String path, String bitmapPath) {
        this(type, path);
        this.bitmapPath = bitmapPath;
    }

    public ImageViewSrcType(String type, String path, Bitmap bitmap) {
        this(type, path);
        this.bitmap = bitmap;
    }

    /**
     * The source to hand on: the URL for TYPE_URL; for a file the saved copy when there is one,
     * else the file itself; the id for TYPE_RES_ID.
     */
    public String getImageSrcByType(String type) {
        if (ImageViewUtils.URL_TYPE.equals(type)) {
            return url;
        }
        if (ImageViewUtils.FILE_PATH_TYPE.equals(type)) {
            return bitmapPath != null && bitmapPath.length() > 0 ? bitmapPath : path;
        }
        return id + "";
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

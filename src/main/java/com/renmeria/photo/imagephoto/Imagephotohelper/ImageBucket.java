/*
 * Filled by ImageHelper.loadBuckets. images is never null, so callers can read its size directly.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹及其图片
 */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> images = new ArrayList<>();
}

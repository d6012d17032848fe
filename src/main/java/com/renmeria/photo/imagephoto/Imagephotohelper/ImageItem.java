/*
 * isSelected mirrors whether imagePath is in PhotoSelection.tempSelected, and ImageAdapter sets
 * it.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;
}

/*
 * These lists and flags are static, so they outlive any one screen and are shared by every adapter
 * that reads them.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时选中的图片，最多9张。selectedImages是已确认的选择；tempSelected是相册网格中正在选择的，点"完成"后整体替换selectedImages
 */
public class PhotoSelection {
    public static final int MAX_COUNT = 9;

    public static List<ImageItem2> selectedImages = new ArrayList<>();
    public static List<ImageItem2> tempSelected = new ArrayList<>();
    public static int selectedCount = 0;
    /**
     * 网格中的选择有改动且还未确认
     */
    public static boolean hasUncommittedChanges = false;

    /**
     * Appends to the committed list and increments selectedCount with it, so the two stay in step
     * when items are added this way.
     */
    public static void add(ImageItem2 item) {
        selectedImages.add(item);
        selectedCount++;
    }
}

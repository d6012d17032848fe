/*
 * equals and hashCode use bucketId alone. Two items for the same folder therefore match in a
 * HashSet or a list lookup, even when their names, paths or counts differ.
 */
package com.renmeria.photo.videophoto.adapter;

/**
 * 一个视频文件夹：id、名称、封面视频路径和视频数。同一文件夹id视为同一项
 */
public class BucketItem {
    public int bucketId;
    public String bucketName;
    public String path;
    public int count;

    public BucketItem(int bucketId, String bucketName, String path, int count) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BucketItem && ((BucketItem) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}

/*
 * Holds a video file path and a selection flag set at construction.
 */
package com.renmeria.photo.videophoto.adapter;

/**
 * 一个视频文件
 */
public class VideoItem {
    public String path;
    public boolean selected;

    public VideoItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}

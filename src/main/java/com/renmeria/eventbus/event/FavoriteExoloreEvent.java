/*
 * Pairs an int stream id with a boolean favorite flag; both come from the constructor, can be
 * replaced through setters, and neither is validated.
 */
package com.renmeria.eventbus.event;

/**
 * Description:
 * 【我的收藏】
 *         我的收藏 - 点击 收藏视频按钮 ---> 修改EventBus 数据
 */

public class FavoriteExoloreEvent {

    private int mStreamId;

    private boolean mIsFavorite;

    public FavoriteExoloreEvent(int mStreamId, boolean mIsFavorite){
        this.mStreamId = mStreamId;
        this.mIsFavorite = mIsFavorite;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsFavorite() {
        return mIsFavorite;
    }

    public void setmIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }
}

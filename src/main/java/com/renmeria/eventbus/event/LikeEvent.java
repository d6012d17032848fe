/*
 * Carries an int stream id and a boolean like flag, both set by the constructor and replaceable
 * through setters without checks.
 */
package com.renmeria.eventbus.event;

/**
 * Description:  视频点赞数量发生变化
 */

public class LikeEvent {

    private int mStreamId;

    private boolean mIsLike;

    public LikeEvent(int mStreamId, boolean mIsLike){
        this.mStreamId = mStreamId;
        this.mIsLike = mIsLike;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsLike() {
        return mIsLike;
    }

    public void setmIsLike(boolean mIsLike) {
        this.mIsLike = mIsLike;
    }
}

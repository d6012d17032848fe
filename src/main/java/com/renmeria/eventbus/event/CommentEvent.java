/*
 * Carries a stream id and a boolean add flag, both set by the constructor and exposed through
 * plain getters and setters with no checks.
 */
package com.renmeria.eventbus.event;

/**
 * Description:评论数量改变
 */

public class CommentEvent {

    private int mStreamId;

    private boolean mIsAdd;

    public CommentEvent(int mStreamId, boolean mIsAdd){
        this.mStreamId = mStreamId;
        this.mIsAdd = mIsAdd;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsAdd() {
        return mIsAdd;
    }

    public void setmIsAdd(boolean mIsAdd) {
        this.mIsAdd = mIsAdd;
    }
}

/*
 * Carries a single int stream id, set by the constructor and readable or replaceable through its
 * accessors.
 */
package com.renmeria.eventbus.event;

/**
 * Description:删除指定视频
 */

public class DeleterExploreEvent {

    private int mStreamId;

    public DeleterExploreEvent(int mStreamId){
        this.mStreamId = mStreamId;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }
}

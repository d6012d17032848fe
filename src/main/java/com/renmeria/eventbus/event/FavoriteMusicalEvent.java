/*
 * Pairs a String instrument id with a boolean favorite flag; the id is stored as given, so a null
 * or empty id passes through unchecked.
 */
package com.renmeria.eventbus.event;

/**
 * Description:音乐库音频收藏,取消收藏，发出这个EvnetBus
 * 【音乐库】
 *
 * 【我的收藏】
 */

public class FavoriteMusicalEvent {

    private String mInstrumentId;

    private boolean mIsFavorite;

    /**
     * Unlike the stream-based events, the id here is a String rather than an int.
     */
    public FavoriteMusicalEvent(String mInstrumentId, boolean mIsFavorite){
        this.mInstrumentId = mInstrumentId;
        this.mIsFavorite = mIsFavorite;
    }

    public String getmInstrumentId() {
        return mInstrumentId;
    }

    public void setmInstrumentId(String mInstrumentId) {
        this.mInstrumentId = mInstrumentId;
    }

    public boolean ismIsFavorite() {
        return mIsFavorite;
    }

    public void setmIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }
}

/*
 * One stream entry wrapping its content, author profile, counters and the current like and
 * favorite flags.
 */
package com.renmeria.model;

public class SubjectModel extends BaseModel {

    private int streamId;

    private long createTime;

    private boolean isLike;

    private boolean isFavorite;

    private SubjectConTentModel content;

    private UserInfoModel profile;

    private CounterModel counter;

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }


    /**
     * Returns the negation of isLike without changing it, e.g. true when the stream is not liked;
     * getChangeFavorite does the same for isFavorite.
     */
    public boolean getChangeLike(){
        return !isLike;
    }
    public boolean isIsFavorite() {
        return isFavorite;
    }

    public boolean getChangeFavorite(){
        return !isFavorite;
    }
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public UserInfoModel getProfile() {
        return profile;
    }

    public void setProfile(UserInfoModel profile) {
        this.profile = profile;
    }

    public SubjectConTentModel getContent() {
        return content;
    }

    public void setContent(SubjectConTentModel content) {
        this.content = content;
    }

    /**
     * Creates and keeps an empty CounterModel when none is set. It never returns null, and later
     * calls return that same instance until setCounter replaces it.
     */
    public CounterModel getCounter() {

        if (counter == null) {
            counter = new CounterModel();
        }

        return counter;
    }

    public void setCounter(CounterModel counter) {
        this.counter = counter;
    }

}

/*
 * Comment record with several numeric ids, the text, a creation time, a reply flag and two nested
 * user profiles. When Gson deserializes it, JSON keys map to these field names, and missing
 * numeric keys leave the ints at 0.
 */
package com.renmeria.model;

public class SubjectCommentModel extends BaseModel {

    private int instrumentId;

    private int commentId;

    private int streamId;

    private String commentText;

    private int accountId;

    private int replyAccountId;

    /**
     * Kept as a long, so values beyond the int range survive parsing.
     */
    private long createTime;

    /**
     * Gson fills this from the JSON key isReply. Its accessors are named isIsReply and setIsReply,
     * following bean naming for a field that already starts with "is".
     */
    private boolean isReply;

    /**
     * Both profiles are nested UserInfoModel objects and stay null when the JSON omits them.
     */
    private UserInfoModel profile;

    private UserInfoModel replyProfile;

    public int getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getReplyAccountId() {
        return replyAccountId;
    }

    public void setReplyAccountId(int replyAccountId) {
        this.replyAccountId = replyAccountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isIsReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public UserInfoModel getProfile() {
        return profile;
    }

    public void setProfile(UserInfoModel profile) {
        this.profile = profile;
    }

    public UserInfoModel getReplyProfile() {
        return replyProfile;
    }

    public void setReplyProfile(UserInfoModel replyProfile) {
        this.replyProfile = replyProfile;
    }
}

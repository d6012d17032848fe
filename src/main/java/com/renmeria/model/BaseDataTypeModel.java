package com.renmeria.model;

import com.renmeria.util.SharedPrefsHelper;

/**
 * Common fields of home items and messages: what to show, and what a tap opens. The tap target
 * code comes from getExecutiveType.
 */
public class BaseDataTypeModel extends BaseModel {

    /**
     * Type of a home item. The config table homeEntry turns it into a tap target code.
     */
    private String dataType;

    /**
     * Type of a message. The config table pushEntry turns it into a tap target code, as it does
     * for a push.
     */
    private int msgType;

    private int viewType;

    private String resource;

    private String text;

    private String newsType;

    private String headImage;

    private String accountId;

    private String nickname;

    private int userType;

    private String signature;

    private int relation;

    private String instrumentId;

    private String brandId;

    private String categoryId;

    private String streamId;

    private int contentType;

    private String subjectUrl;

    /**
     * Tap target code (1001 instrument, 1003 brand, 1004 category, 2001 user, 3001 post, 3003
     * link, ...). With defaultIsDataType the item's dataType is looked up in homeEntry, otherwise
     * its msgType in pushEntry.
     */
    public String getExecutiveType(boolean defaultIsDataType) {
        if (defaultIsDataType) {
            return SharedPrefsHelper.getHomeEntry(dataType);
        }
        return SharedPrefsHelper.getPushEntry(msgType + "");
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }

    public void setSubjectUrl(String subjectUrl) {
        this.subjectUrl = subjectUrl;
    }
}

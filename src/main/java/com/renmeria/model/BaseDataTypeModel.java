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

    public int getMsgType() {
        return msgType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getResource() {
        return resource;
    }

    public String getText() {
        return text;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }

    public String getSignature() {
        return signature;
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

    public String getBrandId() {
        return brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }
}

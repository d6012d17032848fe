package com.renmeria.model;

import java.io.Serializable;

/**
 * A user's profile. The logged-in user is stored with saveObject, so it is Serializable.
 */
public class UserInfoModel extends BaseModel implements Serializable {

    private String accountId;

    private String nickname;

    private String headImage;

    private int userType;

    private String signature;

    /**
     * 0 means not followed; any other value means followed.
     */
    private int relation;

    /**
     * "1" is male, anything else female.
     */
    private String gender;

    private String birthday;

    private String region;

    /**
     * Comma-separated tags.
     */
    private String tags;

    private String telephone;

    /**
     * Starts empty, so a fresh model (the logged-out header) still shows zero counts.
     */
    private CounterModel counter = new CounterModel();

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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Type 0 is an ordinary user and has no badge.
     */
    public boolean isShowUserType() {
        return userType > 0;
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

    public boolean isRelation() {
        return relation != 0;
    }

    /**
     * The relation to request when the follow button is pressed: 0 unfollows, 1 follows.
     */
    public int getChangeRelation() {
        return isRelation() ? 0 : 1;
    }

    public String getGender() {
        return gender;
    }

    public boolean isMan() {
        return "1".equals(gender);
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public String getTags() {
        return tags;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public CounterModel getCounter() {
        return counter;
    }
}

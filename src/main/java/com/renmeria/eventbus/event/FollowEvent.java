/*
 * Carries an account id, an int relation value and a home flag; the two-argument constructor
 * leaves the flag false, the three-argument one sets it.
 */
package com.renmeria.eventbus.event;

/**
 * Description:
 【个人主页】
 关注  取消关注
 */

public class FollowEvent {

    private int mRelation;

    /**
     * The empty-string default is always replaced by the constructor argument, which may itself be
     * null.
     */
    private String mAccountId = "";

    private boolean isHome = false;

    public FollowEvent(String mAccountId, int mRelation){
        this.mAccountId = mAccountId;
        this.mRelation = mRelation;
    }

    public FollowEvent(String mAccountId, int mRelation , boolean isHome){
        this.mAccountId = mAccountId;
        this.mRelation = mRelation;
        this.isHome = isHome;
    }

    public int getmRelation() {
        return mRelation;
    }

    public String getmAccountId() {
        return mAccountId;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setmRelation(int mRelation) {
        this.mRelation = mRelation;
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }
}

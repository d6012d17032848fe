package com.renmeria.eventbus.event;

/**
 * Description:
 * 【个人信息】
 个人信息-更新用户账户头像 --->修改EventBus 数据信息
 */

public class UpdateUserInfoEvent {

    /**
     * Carries no data. Subscribers reload the user info themselves after an avatar update.
     */
    public UpdateUserInfoEvent(){

    }
}

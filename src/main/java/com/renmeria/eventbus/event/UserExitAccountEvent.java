package com.renmeria.eventbus.event;

/**
 * Description:退出登录
 *
 * 设置 点击  退出登录
 *
 *  设置>>退出登录。
 */

public class UserExitAccountEvent {

    /**
     * Carries no data. It is posted when logout is tapped in settings.
     */
    public UserExitAccountEvent(){

    }
}

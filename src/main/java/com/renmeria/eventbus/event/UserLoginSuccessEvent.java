package com.renmeria.eventbus.event;

/**
 * Description:用户登录成功 切换 Fragment
 *
 * 登录 注册 点击  登录 / 注册  成功 切换 Fragment
 */

public class UserLoginSuccessEvent {

    /**
     * Carries no data. It is posted after login or registration succeeds so the fragment switches.
     */
    public UserLoginSuccessEvent(){

    }
}

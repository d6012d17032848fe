package com.renmeria.eventbus.event;

/**
 * Description:
 * 【个人主页】
 *        切换 乐器/总乐器 事件 ---> 将LocationFragment中的TimeCount取消
 */

public class TimeCountCancelEvent {

    /**
     * Carries no data. It cancels the TimeCount in LocationFragment when the instrument changes.
     */
    public TimeCountCancelEvent(){

    }
}

/*
 * Payload-free marker object; its type alone carries the signal.
 */
package com.renmeria.eventbus.event;

/**
 * Description:绑定第三方平台 失败
 */

public class BindThridPlatformFailEvent {
    public BindThridPlatformFailEvent(){

    }
}

/*
 * Payload-free marker object whose only information is its type.
 */
package com.renmeria.eventbus.event;

/**
 * Description:
 * 【背景图片】
 *        ”选择头像“页面，关闭页面
 */

public class SelecetPhotoComplete {

    public SelecetPhotoComplete(){

    }
}

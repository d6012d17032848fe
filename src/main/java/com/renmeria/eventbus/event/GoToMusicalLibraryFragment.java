/*
 * Payload-free marker object; receivers tell it apart by its type.
 */
package com.renmeria.eventbus.event;

/**
 * Description:  底部选项卡点击  音乐库
 */

public class GoToMusicalLibraryFragment {

    public GoToMusicalLibraryFragment(){

    }
}

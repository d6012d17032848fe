package com.renmeria.eventbus.event;

/**
 * Description:  底部选项卡点击  个人主页
 */

public class GoToHomeFragment {

    /**
     * Carries no data. It signals a switch to the home tab.
     */
    public GoToHomeFragment(){

    }
}

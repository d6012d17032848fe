package com.renmeria.eventbus.event;

/**
 * Description:  底部选项卡点击  发现
 */

public class GoToExploreNews {

    /**
     * Carries no data. It signals a switch to the explore tab.
     */
    public GoToExploreNews(){

    }
}

package com.renmeria.eventbus.event;

/**
 * Description:
 * 【精品课程】
 精品课程 - 播放下一节
 */

public class NextSectionPlayEvent {

    /**
     * Carries no data. It asks the course player to move to the next section.
     */
    public NextSectionPlayEvent(){

    }
}

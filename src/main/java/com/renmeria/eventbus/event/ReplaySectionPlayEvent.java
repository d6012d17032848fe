package com.renmeria.eventbus.event;

/**
 * Description:
 * 【精品课程】
 精品课程 -  重新播放指示
 */

public class ReplaySectionPlayEvent {
    
    /**
     * Carries no data. It asks the course player to replay the current section.
     */
    public ReplaySectionPlayEvent(){
        
    }
}

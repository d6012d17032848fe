/*
 * EventBus event carrying the id of the section chosen for playback; setSectionId can replace it
 * after construction.
 */
package com.renmeria.eventbus.event;

/**
 * Description:
 * 【精品课程】
 精品课程 - 选集播放
 */

public class SelectSectionPlayEvent {

    private int sectionId;

    public SelectSectionPlayEvent(int sectionId){
        this.sectionId = sectionId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}

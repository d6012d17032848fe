/*
 * Carries a code, a section id and an all-change flag; any field not set by the chosen constructor
 * stays 0 or false.
 */
package com.renmeria.eventbus.event;

/**
 * Description:
 【精品课程】
 精品课程>> 控制ACT界面事件
 */

public class SectionCodeChangeEvent {
    int code = 0;
    int sectionId = 0;
    boolean allChange = false;

    public SectionCodeChangeEvent() {
    }

    /**
     * Argument order here is sectionId then code, the reverse of the three-argument constructor
     * below.
     */
    public SectionCodeChangeEvent(int sectionId, int code) {
        this.code = code;
        this.sectionId = sectionId;
    }

    public SectionCodeChangeEvent(int code, int sectionId, boolean pAllChange) {
        this.code = code;
        this.sectionId = sectionId;
        this.allChange = pAllChange;
    }

    /**
     * Sets only the flag, leaving code and sectionId at 0.
     */
    public SectionCodeChangeEvent(boolean pAllChange) {
        this.allChange = pAllChange;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setAllChange(boolean pAllChange) {
        this.allChange = pAllChange;
    }

    public boolean isAllChange() {
        return allChange;
    }
}

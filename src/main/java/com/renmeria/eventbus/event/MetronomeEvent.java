/*
 * EventBus event carrying one beat number, set at construction.
 */
package com.renmeria.eventbus.event;

/**
 * Description:节拍器 每一拍
 */

public class MetronomeEvent {

    private int beat;

    public MetronomeEvent(int beat){
        this.beat = beat;
    }

    public int getBeat() {
        return beat;
    }
}

/*
 * EventBus event holding an unread-message count fixed at construction, with no setter.
 */
package com.renmeria.eventbus.event;

/**
 * Description:未读消息数量
 */

public class MessageRedSpotEvent {

    private int mNumber;

    public MessageRedSpotEvent(int mNumber){
        this.mNumber = mNumber;
    }

    public int getmNumber() {
        return mNumber;
    }
}

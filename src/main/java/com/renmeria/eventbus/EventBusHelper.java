package com.renmeria.eventbus;

import de.greenrobot.event.EventBus;

/**
 * Uses the default EventBus; subscribers receive events in their onEvent... methods
 * (onEventMainThread on the main thread).
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

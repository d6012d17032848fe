package com.renmeria.youmeng;

/**
 * Push (Umeng push) is an outside service that is not available in this build, so there are no
 * push messages to hold back while a page is visible.
 */
public class PushManager {

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}

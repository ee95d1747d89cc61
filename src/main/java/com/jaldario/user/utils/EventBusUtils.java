/*
 * Thin wrappers over the default EventBus instance. register and unregister check the registration
 * state first, so repeating either call for the same subscriber does nothing instead of reaching
 * EventBus a second time.
 */
package com.jaldario.user.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


    public static void post(Object o) {
        EventBus.getDefault().post(o);
    }
}

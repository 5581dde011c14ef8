/*
 * Finds handlers by reflection on every delivery, matching each method's Subscribe number to the
 * event; nothing is cached between deliveries.
 */
package com.dorvivia.game.bus;

import java.lang.reflect.Method;

/**
 * Base of the game's event receivers. Its subclasses declare methods annotated with
 * {@link Subscribe}; those need not be public.
 */
public abstract class SDKEventReceiver {

    /**
     * Calls each method of this receiver that subscribes to the event, with the event's arguments.
     */
    public final void receive(int event, Object... args) {
        // getDeclaredMethods covers one class only, so the loop climbs the hierarchy to reach
        // handlers declared in intermediate subclasses too.
        for (Class<?> clazz = getClass(); clazz != SDKEventReceiver.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.value() == event) {
                    try {
                        method.setAccessible(true);
                        // The args must match the handler's parameters; a mismatch or a throwing
                        // handler is only printed, so the remaining handlers still run.
                        method.invoke(this, args);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

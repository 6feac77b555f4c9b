package com.sydanor.yundaona.customer.client.eventbus;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks subscribers in a set and forwards posts to the default EventBus.
 */
public class ScopedBus {
    /**
     * Used for EventBus.
     */
    private final EventBus eventBus = EventBus.getDefault();

    /**
     * All objects scoped in this bus.
     */
    private final Set<Object> scopedObjects = new HashSet<>();

    /**
     * if true, subscribers are also registered with eventBus.
     */
    private boolean busEnabled = true;

    /**
     * Adds the subscriber to this bus's scope.
     *
     * @param subscriber
     */
    public void register(Object subscriber) {
        scopedObjects.add(subscriber);
        if (busEnabled) {
            eventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        scopedObjects.remove(subscriber);
        if (busEnabled) {
            eventBus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}

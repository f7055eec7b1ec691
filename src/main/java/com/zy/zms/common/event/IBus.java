package com.zy.zms.common.event;

import com.blankj.rxbus.RxBus;

/**
 * The app's event bus. Callbacks are kept per owner (an activity, a fragment) and per event type,
 * and run on the main thread.
 */
public interface IBus {

    void post(AbsEvent event);

    <T extends AbsEvent> void subscribe(Object owner, RxBus.Callback<T> callback);

    /** Drops every callback of the owner. */
    void unregister(Object owner);

    abstract class AbsEvent {
        public abstract int getTag();
    }
}

/*
 * Hands out one IBus that forwards post, subscribe and unregister to the shared default RxBus.
 * Callers depend only on IBus, yet all of them use the same bus.
 */
package com.zy.zms.common.event;

import com.blankj.rxbus.RxBus;

public class BusProvider {

    private static final IBus BUS = new IBus() {
        @Override
        public void post(AbsEvent event) {
            RxBus.getDefault().post(event);
        }

        @Override
        public <T extends AbsEvent> void subscribe(Object owner, RxBus.Callback<T> callback) {
            RxBus.getDefault().subscribe(owner, callback);
        }

        @Override
        public void unregister(Object owner) {
            RxBus.getDefault().unregister(owner);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}

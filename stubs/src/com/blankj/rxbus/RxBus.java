// Stand-in for the RxBus library (com.blankj:rxbus), which the registry does not serve: only the
// members the app calls, written here on RxJava 2.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: a subscriber (its owner) registers callbacks per event type, post delivers an event
 * to every callback of its type on the main thread, unregister(owner) drops the owner's callbacks.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> owners = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The event type is the type argument the callback was declared with. */
    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        Class<T> type = callback.eventType();
        CompositeDisposable disposables = owners.get(subscriber);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            owners.put(subscriber, disposables);
        }
        disposables.add(bus.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEvent));
    }

    public void unregister(Object subscriber) {
        CompositeDisposable disposables = owners.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        @SuppressWarnings("unchecked")
        Class<T> eventType() {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            return (Class<T>) type;
        }
    }
}

/*
 * Wraps one app-wide PublishSubject, so observers receive only events posted after they subscribe.
 * Because observe filters by type, an event of a subclass also reaches observers of its
 * superclass.
 */
package com.valsavia.anjila.wechat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post hands an event to every current observer of its class, on the
 * posting thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized allows post to be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}

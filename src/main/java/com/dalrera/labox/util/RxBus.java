package com.dalrera.labox.util;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus: events sent go to every observer subscribed at that time.
 */
@Keep
public class RxBus {

    @Keep
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    @Keep
    public void send(Object event) {
        bus.onNext(event);
    }

    @Keep
    public Observable<Object> toObserverable() {
        return bus;
    }

    @Keep
    public boolean hasObservers() {
        return bus.hasObservers();
    }
}

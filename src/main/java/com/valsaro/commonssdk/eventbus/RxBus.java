/*
 * Process-wide event bus: one PublishSubject receives every BaseEvent, and register gives each
 * subscriber a typed view of just the events of one class. Subscribers see only events emitted
 * after they subscribe.
 */
package com.valsaro.commonssdk.eventbus;

import com.valsaro.commonssdk.eventbus.event.BaseEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus rxBus = new RxBus();

    public static synchronized RxBus getInstance() {
        return rxBus;
    }

    private RxBus() { }
    public final Subject<BaseEvent> mySubject = PublishSubject.create();

    public <T> Observable<T> register(final Class<T> eventClass) {
        return mySubject.filter(new Predicate<BaseEvent>() {
            @Override
            public boolean test(BaseEvent baseEvent) throws Exception {
                 // isInstance also accepts subclasses, so registering for BaseEvent yields every
                 // event.
                 return eventClass.isInstance(baseEvent);
             }
        }
        ).map(new Function<BaseEvent, T>() {
            @Override
            public T apply(BaseEvent baseEvent) throws Exception {
                return eventClass.cast(baseEvent);
            }
        });
    }
}

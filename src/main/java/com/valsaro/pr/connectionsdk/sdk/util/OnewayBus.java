package com.valsaro.pr.connectionsdk.sdk.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Carries debug data one way, from the SDK to whoever observes it.
 */
public class OnewayBus {
    private final PublishSubject<Object> subject = PublishSubject.create();

    public void post(Object data) {
        subject.onNext(data);
    }

    public Observable<Object> toObservable() {
        return subject;
    }
}

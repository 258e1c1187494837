/*
 * Small RxJava helpers: a barrier that holds Single subscribers until a value arrives, list
 * transforms that block until an Observable pipeline collects its result, and a delayed callback
 * on the main thread.
 */
package com.valsaro.pets.util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RxUtils {

    /***
     *  A barrier that holds subscribers until the data is ready
     * @param <T> type of the data
     */
    public static class Barrier<T> {

        /**
         * Subscribing to a Single returned before the data is ready only parks its emitter, and
         * onReady completes it later.
         */
        private class Subscriber implements SingleOnSubscribe<T> {

            @Override
            public void subscribe(SingleEmitter<T> e) {
                waitingEmitters.add(e);

            }
        }

        private List<SingleEmitter<T>> waitingEmitters = new LinkedList<>();

        private T data;
        private Subscriber subscriber = new Subscriber();

        /**
         * Completes each parked emitter with the value, then empties the list so none is signalled
         * twice; later getData calls get the stored value directly.
         */
        public void onReady(T data) {
            this.data = data;
            for (SingleEmitter<T> e : waitingEmitters) {
                e.onSuccess(data);
            }
            waitingEmitters.clear();
        }

        public Single<T> getData() {
            // A null data field is what marks the barrier as not yet ready.
            if (data == null) {
                return Single.create(subscriber);
            }
            return Single.just(data);
        }
    }


    public static <T, V> List<V> map(List<T> list, Function<? super T, V> mapper) {
        return Observable.fromIterable(list).map(mapper).toList().blockingGet();
    }

    public static <T, V> List<V> map(T[] list, Function<? super T, V> mapper) {
        return Observable.fromArray(list).map(mapper).toList().blockingGet();
    }

    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        return Observable.fromIterable(list).filter(predicate).toList().blockingGet();
    }

    public static <T> List<T> take(List<T> list, int count) {
        // Returns the caller's own list when it is already short enough, for example 3 items with
        // count 5; only longer lists are copied into a new list of the first count items.
        if (list.size() <= count) {
            return list;
        }
        return Observable.fromIterable(list).take(count).toList().blockingGet();
    }

    public static void delay(long ms, Runnable runnable) {
        // The timer fires on an Rx background scheduler and the runnable is moved to the main
        // thread; the subscription is not kept, so the call cannot be cancelled.
        Observable.timer(ms, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((x) -> {
                    runnable.run();
                });
    }


}

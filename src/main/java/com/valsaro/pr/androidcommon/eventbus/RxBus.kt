package com.valsaro.pr.androidcommon.eventbus

import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.memory.ManagedInstance

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Locale

/**
 * Custom bus implementation that allow multiple generic events to pass through a single bus.
 *
 *
 * Each bus event has:
 *
 *  * the name of the event
 *  * the data that the event is carrying
 *
 *
 * Usage
 * <pre>
 * // broadcast with no data
 * bus.broadcast(new BusEvent(EventExitLoginRedirect::class.java.toString()));
 *
 * // broadcasting with data
 * final BusEvent busEvent = new BusEvent(EventLogin::class.java.toString(), new UserData(LoginActor.success));
 * bus.broadcast(busEvent);
 *
 *
 * // listening to data
 *
 * final Disposable disposable = bus.toObservable()
 * .subscribeOn(Schedulers.io())
 * .observeOn(AndroidSchedulers.mainThread())
 * .filter(new Predicate<BusEvent>() {
 * @Override
 * public boolean test(BusEvent event) throws Exception {
 * return event.isEvent(UserData::class.java.toString());
 * }
 * })
 * .subscribe(new Consumer<BusEvent>() {
 * @Override
 * public void accept(BusEvent event) throws Exception {
 * final UserData o = event.getData(UserData::class.java);
 * // use the data accordingly
 * }
 * });
</pre> *
 */
class RxBus : ManagedInstance {
    /**
     * A PublishSubject keeps no history, so a subscriber only receives events broadcast after it
     * subscribed.
     */
    private val bus: PublishSubject<BusEvent> = PublishSubject.create()

    init {

        CommonSdkLog.d("Created ${javaClass.simpleName}")
    }

    /**
     * Only the subject is held. Subscriptions are released by callers disposing them.
     */
    override fun onTrimMemory(level: Int) {
        // nothing to release
    }

    /**
     * pushes the message through the RxBus
     *
     * @param event the event to broadcast
     */
    fun broadcast(event: BusEvent) {
        // The event is formatted through BusEvent.toString, so the name and any data are written
        // to the debug log.
        val s = (String.format(Locale.US, "%s", event))
        CommonSdkLog.d(s)
        // Observers are reached synchronously on the broadcasting thread, up to their observeOn
        // hop. A consumer that throws ends its own subscription and no longer receives events.
        synchronized(bus) {
            bus.onNext(event)
        }
    }

    /**
     * Observe on the main thread
     *
     * @param consumer the event consumer
     * @return the disposable in order to call dispose from outside
     */
    fun observeOnMain(consumer: Consumer<BusEvent>): Disposable {
        // subscribeOn only moves the subscribe call to io. Events still arrive on whatever thread
        // calls broadcast, so observeOn decides where the consumer runs.
        return toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer)
    }

    /**
     * Observe on the provided scheduler
     *
     * @param consumer the event consumer
     * @param scheduler the scheduler where the transformation is going to be done
     * @return the disposable in order to call dispose from outside
     */
    fun observeOn(consumer: Consumer<BusEvent>, scheduler: Scheduler): Disposable {
        // Without subscribeOn, the subscription is made on the calling thread.
        return toObservable()
            .observeOn(scheduler)
            .subscribe(consumer)
    }

    /**
     * Observe on the io scheduler
     *
     * @param consumer the event consumer
     * @return the disposable in order to call dispose from outside
     */
    fun observe(consumer: Consumer<BusEvent>): Disposable {
        return toObservable().observeOn(Schedulers.io()).subscribe(consumer)
    }

    /**
     * Returns a [Observable] object that allow to be passed to an
     * Rx Object observer
     *
     * @return event observable
     */
    fun toObservable(): Observable<BusEvent> {
        // The subject itself is handed out, not a wrapped copy.
        return bus
    }

    /**
     * Returns true if one or more listeners are subscribed to the bus
     */
    fun hasObservers(): Boolean {
        return bus.hasObservers()
    }


}

/*
 * Wraps a Callable so it can run either directly or as a queued IOJob. The subscribe variants copy
 * the success and error callbacks, a priority and the thread set by observeOn into a new IOJob and
 * hand it to the IOManager singleton. subscribeInThread instead runs the work on the caller's
 * thread.
 */
package com.valsaro.pr.connectionsdk.sdk;

import java.util.Observer;
import java.util.concurrent.Callable;

public class TmoObservable<T> implements Callable<T> {

    private Callable<T> callable;
    private Thread observeThread = null;

    /**
     * Three priority levels passed to IOJob; subscribe and subscribeMedPriority both use the
     * medium one.
     */
    protected static final int HIGH_PRIORTIY = 3000;
    protected static final int MED_PRIORTIY = 2000;
    protected static final int LOW_PRIORTIY = 1000;

    public TmoObservable(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }

    /**
     * The thread is only copied into a job when subscribePriority runs, so observeOn must be
     * called before subscribing to take effect.
     */
    public TmoObservable<T> observeOn(Thread thread) {
        observeThread = thread;
        return this;
    }

    protected void subscribeActual(Observer observer) {}

    public final void subscribe() {
        subscribe(null, null);
    }

    public final void subscribe(TmoConsumer<? super T> success){
        subscribe(success, null);
    }

    public final void subscribe(TmoConsumer<? super T> success, TmoConsumer<? super T> error) {
        subscribePriority(success, error, MED_PRIORTIY);
    }

    public final void subscribeHighPriority(TmoConsumer<? super T> success, TmoConsumer<? super T> error) {
        subscribePriority(success, error, HIGH_PRIORTIY);
    }

    public final void subscribeMedPriority(TmoConsumer<? super T> success, TmoConsumer<? super T> error) {
        subscribePriority(success, error, MED_PRIORTIY);
    }

    public final void subscribeLowPriority(TmoConsumer<? super T> success, TmoConsumer<? super T> error) {
        subscribePriority(success, error, LOW_PRIORTIY);
    }

    /**
     * The job gets this wrapper as its callable, so running it goes through call(). The job name
     * is the simple class name of the wrapped callable.
     */
    public final void subscribePriority(TmoConsumer<? super T> success, TmoConsumer<? super T> error, int priortiy) {
        IOJob job = new IOJob();
        job.onNext = success;
        job.onError = error;
        job.name = callable.getClass().getSimpleName();
        job.observableThread = observeThread;
        job.callable = this;
        job.priority = priortiy;
        IOManager.getInstance().addJob(job);
    }

    public void subscribeOn(Observer observer) {}

    /**
     * Runs synchronously and passes the result straight to success, so the result must be a
     * NetworkResponse. Exceptions from call() propagate to the caller.
     */
    public final void subscribeInThread(TmoConsumer<NetworkResponse> success) throws Exception {
        T response = call();
        success.accept((NetworkResponse) response);
    }
}

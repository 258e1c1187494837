package com.valsaro.pr.connectionsdk.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * A callable queued on IOManager with its callbacks. Jobs with a higher priority run first. The
 * result is delivered on the looper of the thread that created the job, if it has one.
 */
public class IOJob implements Comparable<IOJob> {
    public String name;
    public Callable callable;
    public int priority;
    public TmoConsumer onNext;
    public TmoConsumer onError;
    public Thread observableThread;
    public Handler handler;
    public NetworkResponse networkResponse;
    public boolean error = false;

    public IOJob() {
        Looper looper = Looper.myLooper();
        handler = looper != null ? new Handler(looper) : null;
    }

    @Override
    public int compareTo(IOJob other) {
        return Integer.compare(other.priority, priority);
    }
}

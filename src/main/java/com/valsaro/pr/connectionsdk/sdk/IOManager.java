/*
 * Runs network jobs off the main thread and delivers their results to handlers. A lazily created
 * singleton starts five worker threads, and all of them block on one shared priority queue. addJob
 * enqueues a job. A worker takes it, calls its callable, stores the NetworkResponse on the job,
 * and posts the job in a Message. The receiver is either the job's own Handler or the shared
 * main-looper ResponseHandler, whose handleMessage chooses between the job's onNext and onError.
 */
package com.valsaro.pr.connectionsdk.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.concurrent.PriorityBlockingQueue;

public class IOManager implements Runnable {
    private static IOManager instance;
    private boolean running = true;
    private ResponseHandler responseHandler = null;
    private PriorityBlockingQueue<IOJob> jobQueue;

    /**
     * Runs on the main looper. A job with no error and a non-null response goes only to onNext,
     * even when onNext is null. An errored job, or one whose callable returned null, goes to
     * onError with job.networkResponse, which may be null.
     */
    private static class ResponseHandler extends Handler {
        public ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Object obj = message.obj;
            if (obj != null && obj instanceof IOJob) {
                IOJob job = (IOJob) obj;
                if (!job.error) {
                    NetworkResponse resp = job.networkResponse;
                    if (resp != null) {
                        TmoConsumer<NetworkResponse> next = job.onNext;
                        if (next != null) {
                            next.accept(resp);
                            return;
                        }
                        return;
                    }
                }
                if (job.onError != null) {
                    job.onError.accept(job.networkResponse);
                }
            }
        }
    }

    private IOManager(int maxThreadCount) {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() only to create instance of EventCollector.");
        }
        this.responseHandler = new ResponseHandler(Looper.getMainLooper());
        // 32 is only the initial capacity; the queue grows without bound, so add never blocks. No
        // comparator is given, so jobs are taken in IOJob's natural ordering.
        this.jobQueue = new PriorityBlockingQueue<>(32);
        int i = 0;
        // Each thread runs this same object's run loop, so all of them share jobQueue and running.
        while (i < maxThreadCount) {
            Thread ioThread = new Thread(this);
            ioThread.setName(String.format("%s-%d", "IOManager", Integer.valueOf(i)));
            ioThread.setPriority(Thread.MAX_PRIORITY);
            ioThread.start();
            i++;
        }
    }

    private static void throwNotInitialized() throws RuntimeException {
        CsdkLog.e("CSDK not initialized.");
        throw new RuntimeException("Exception trying to use CSDK before initialized.");
    }

    /**
     * getInstance creates the manager if needed, so adding a job also starts the workers. The
     * not-initialized error fires only when the queue is missing.
     */
    public static synchronized void addJob(IOJob job) {
        synchronized (IOManager.class) {
            IOManager manager = getInstance();
            if (manager == null || manager.jobQueue == null) {
                throwNotInitialized();
            }
            getInstance().jobQueue.add(job);
        }
    }

    /**
     * Counts only queued jobs. A job a worker has already taken is no longer in the queue, so true
     * means work is waiting, not that work is in progress.
     */
    public static synchronized boolean getIOManagerBusy() {
        synchronized (IOManager.class) {
            IOManager manager = getInstance();
            if (manager != null) {
                if (manager.jobQueue != null) {
                    return getInstance().jobQueue.size() > 0;
                }
            }
            throwNotInitialized();
        }
        // throwNotInitialized always throws, so this line is never reached; it only gives the
        // method a valid ending.
        throw null;
    }

    public static synchronized IOManager getInstance() {
        IOManager manager;
        synchronized (IOManager.class) {
            if (instance == null) {
                instance = new IOManager(5);
            }
            manager = instance;
        }
        return manager;
    }

    public static synchronized int getJobsInQueue() {
        synchronized (IOManager.class) {
            IOManager manager = getInstance();
            if (manager != null) {
                if (manager.jobQueue != null) {
                    return getInstance().jobQueue.size();
                }
            }
            throwNotInitialized();
        }
        throw null;
    }

    @Override
    public void run() {
        IOJob job;
        Thread.currentThread().setName("IOManager");
        // running is checked only between jobs. A worker blocked in take keeps waiting until a job
        // arrives, and terminate affects every worker because they share this object.
        while (this.running) {
            job = null;
            try {
                job = this.jobQueue.take();
                long currentTimeMillis = System.currentTimeMillis();
                CsdkLog.d(String.format("%s Running Job: %s", Thread.currentThread().getName(), job.name));
                // The message is built before the call so it is ready to post. It is dropped if no
                // target handler is found.
                Message message = new Message();
                message.obj = job;
                // If call throws, the catch marks the job errored and sends it for onError.
                job.networkResponse = (NetworkResponse) job.callable.call();
                CsdkLog.d(String.format("%s Finished in %dms ", job.name, Long.valueOf(System.currentTimeMillis() - currentTimeMillis)));
                Handler target = responseTarget(job);
                if (target != null) {
                    target.sendMessage(message);
                }
            } catch (Exception e) {
                CsdkLog.e(e);
                CsdkLog.wtf(e.getMessage());
                if (job != null) {
                    job.error = true;
                    Handler target = responseTarget(job);
                    if (target != null) {
                        Message errorMessage = new Message();
                        errorMessage.obj = job;
                        target.sendMessage(errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Deliver on the job's own handler unless it belongs to the main thread or is gone. Null when
     * the receiving looper or its thread is gone: the response is dropped after a log and neither
     * callback runs.
     */
    private Handler responseTarget(IOJob job) {
        if (job.handler != null) {
            // A null observableThread counts as not the main thread, so the job's own handler is
            // used.
            if (job.observableThread == null || job.observableThread != Looper.getMainLooper().getThread()) {
                if (job.handler.getLooper() == null) {
                    CsdkLog.e("Receiving Looper died before response delivery.");
                    return null;
                }
                Thread looperThread = job.handler.getLooper().getThread();
                if (looperThread == null || !looperThread.isAlive()) {
                    CsdkLog.e("Receiving thread died before response delivery.");
                    return null;
                }
                return job.handler;
            }
        }
        return this.responseHandler;
    }

    public void terminate() {
        this.running = false;
    }
}

/*
 * Shares one static executor and a static count of active requests. startRequest raises the count
 * and resizes the pool so that core and maximum thread counts equal it. finishRequest only lowers
 * the count, so the pool is resized at the next startRequest.
 */
package com.dorrotro.android.client.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IntentQueue {
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1,1,60, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
    private static int activeRequests = 0;

    public static void finishRequest() { activeRequests--; }

    public static ThreadPoolExecutor getExecutor() { return executor; }

    public static void startRequest() {
        activeRequests++;
        if(activeRequests>1)
            Logger.w("IntentQueue",activeRequests + " concurrently active requests");
        if(executor.getCorePoolSize()!=activeRequests) {
            Logger.w("IntentQueue","Setting Pool Size to " + activeRequests);
            // The maximum is raised first so that core never exceeds maximum; going from 1 to 2
            // requests sets maximum 2, core 2, then maximum 2.
            executor.setMaximumPoolSize(Math.max(activeRequests, executor.getMaximumPoolSize()));
            executor.setCorePoolSize(activeRequests);
            executor.setMaximumPoolSize(activeRequests);
        }
    }
}

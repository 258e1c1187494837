/*
 * Listens for the local CYCLE_COMPLETE broadcast and tells the job service that its tickle job is
 * done. It passes false so the scheduler does not reschedule the job.
 */
package com.valsaro.pr.eventcollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.pr.eventcollector.utils.CsdkLog;

/**
 * Ends the tickle job when the EventManager reports the end of its send cycle.
 */
public class TickleEventManagerReceiver extends BroadcastReceiver {

    private final TickleEventManagerJobService jobService;

    public TickleEventManagerReceiver(TickleEventManagerJobService jobService) {
        this.jobService = jobService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EventCollector.CYCLE_COMPLETE.equals(intent.getAction())) {
            CsdkLog.d("Send cycle complete, finishing the tickle job.");
            // Unregisters itself first, so later CYCLE_COMPLETE broadcasts no longer reach this
            // receiver or its job service.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            jobService.jobFinished(jobService.getJobParameters(), false);
        }
    }
}

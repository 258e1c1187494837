package com.valsaro.pr.eventcollector;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.List;

/**
 * Job service that wakes the event collector periodically.
 */
public class TickleEventManagerJobService extends JobService {

    /**
     * isScheduled() finds this job among the app's pending jobs by this ID.
     */
    public static final int TICKLE_JOB_ID = 9993;
    /**
     * The default is 6 hours. ChangeConfigJob overwrites it from the server config.
     */
    public static long minLatency = AlarmManager.INTERVAL_HOUR *  6;
    private TickleEventManagerReceiver receiver = null;
    private JobParameters jobParameters = null;

    /**
     * Checks whether the tickle job is already pending.
     * @param context The current application context.
     */
    public static boolean isScheduled(Context context) {

        boolean isScheduled = false;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getAllPendingJobs() lists only this app's jobs.
        List<JobInfo> jobInfo = jobScheduler.getAllPendingJobs();
        if (jobInfo != null) {
            for (int i = 0; i < jobInfo.size(); i++) {

                if (jobInfo.get(i).getId() == TICKLE_JOB_ID) {
                    CsdkLog.d("TickleJob id: " + jobInfo.get(i).getId());
                    isScheduled = true;
                    break;
                }
            }
        }
        return isScheduled;
    }

    /**
     * Schedules the tickle job if it is not already pending.
     */
    public static void scheduleTickleJobService(Context context) {

        // Scheduling is skipped while the job is pending. Scheduling the same ID again would
        // replace it and restart its latency. A null context does nothing.
        if (context != null && !isScheduled(context)) {
            CsdkLog.d("Schedule TickleJobService with a latency of: " + minLatency);
            ComponentName serviceName = new ComponentName(context, TickleEventManagerJobService.class);
            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(TICKLE_JOB_ID, serviceName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).setMinimumLatency(minLatency);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            CsdkLog.d("TickleJob id: " + jobScheduler.schedule(jobInfoBuilder.build()));
        }
    }

    /**
     * Get the job parameters.
     */
    public JobParameters getJobParameters() {
        return jobParameters;
    }

    @Override
    public void onDestroy() {

        CsdkLog.d("TickleEventManagerJobService.onDestroy");
        super.onDestroy();
    }

    /**
     * Registers for the end of the send cycle and tickles the event collector.
     * @param params the job parameters
     * @return boolean to tell native android we are still active.
     */
    @Override
    public boolean onStartJob(JobParameters params) {

        CsdkLog.d("TickleEventManagerJobService.onStartJob is running.  Network must be up!");
        Context context = ConnectionSdk.getContext();
        if (context != null) {
            jobParameters = params;
            // The receiver is created once and reused, but it is registered again on every start.
            if (receiver == null) {
                receiver = new TickleEventManagerReceiver(this);
            }
            //Register for end of Send Cycle.
            IntentFilter eventCollectorStatusFilter = new IntentFilter();
            eventCollectorStatusFilter.addAction(EventCollector.CYCLE_COMPLETE);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, eventCollectorStatusFilter);
            // Creates the collector if needed before tickling it.
            EventCollector.getEventCollector(context);
            EventCollector.tickleEventCollector();
        } else {
            CsdkLog.d("Error trying to start job since context is null");
            // Returning false tells JobScheduler the work is already finished.
            return false;
        }
        // Returning true keeps the job active until jobFinished() is called with these parameters,
        // which are kept in jobParameters.
        return true;
    }

    /**
     * Asks for the job to be rescheduled when it is stopped.
     * @param params the job parameters
     * @return true to reschedule the job
     */
    @Override
    public boolean onStopJob(JobParameters params) {

        CsdkLog.d("TickleEventManagerJobService.onStopJob");
        // Returning true asks JobScheduler to reschedule the job using its backoff policy.
        return true;
    }
}

package com.valsaro.pr.eventcollector;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.androidcommon.string.Strings;
import com.valsaro.pr.connectionsdk.debug.model.Transaction;
import com.valsaro.pr.connectionsdk.debug.model.TransactionRepository;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.jobs.AddEventJob;
import com.valsaro.pr.eventcollector.jobs.AddJsonEventJob;
import com.valsaro.pr.eventcollector.jobs.ContextDBJob;
import com.valsaro.pr.eventcollector.jobs.ExpiredEventFilter;
import com.valsaro.pr.eventcollector.jobs.GsonJob;
import com.valsaro.pr.eventcollector.jobs.Job;
import com.valsaro.pr.eventcollector.jobs.PrintDBRecordsJob;
import com.valsaro.pr.eventcollector.jobs.RemoveEventsJob;
import com.valsaro.pr.eventcollector.jobs.RemoveEventsOverQueueLengthJob;
import com.valsaro.pr.eventcollector.jobs.RemoveExpiredEventsJob;
import com.valsaro.pr.eventcollector.jobs.SendEventsJob;
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsBatch;
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsJob;
import com.valsaro.pr.eventcollector.jobs.TickleEventManagerJob;
import com.valsaro.pr.eventcollector.utils.CsdkLog;
import com.valsaro.pr.eventcollector.utils.PrefDB;

import java.io.BufferedInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Queues the event collector's jobs and runs them on its own thread.
 */
public class EventManager implements Runnable {

    public static final boolean DEBUG = false;
    private static EventManager instance = null;
    private static EventCollectorDatabase database = null;
    private static EventCollectorConfig config = null;
    static long sendIntervalMs = TimeUnit.DAYS.toMillis(1);
    private ArrayBlockingQueue<Job> jobQueue;
    private String threadName = null;
    private volatile boolean running = true;
    private Thread loopThread;

    /**
     * Create an EventManager. This is private so we only allow one instance to be created.
     *
     * @param c The Android Context for the current app that implements this library.
     */
    private EventManager(Context c) {

        super();
        // The instance field is assigned only after this constructor returns, so it is still null
        // during first creation; any later direct construction fails here.
        if (getInstance() == null) {
            /*
             * First Initialize the Database.
             */
            CsdkLog.d("Before InitDB");
            // The database and config are set up before the thread starts because the job loop
            // reads the event count and handleJob reads the config.
            initDatabase(c);
            CsdkLog.d("Before readDefaultConfig");
            readDefaultConfig(c);
            CsdkLog.d("Before ArrayBlockingQueue");
            // The queue holds at most 150 jobs. add() throws IllegalStateException once it is full
            // instead of blocking, which is why the queueing methods catch and log.
            jobQueue = new ArrayBlockingQueue<>(150);
            CsdkLog.d("Before Run Thread");
            Thread eventManagerThread = new Thread(this);
            loopThread = eventManagerThread;
            // Minimum priority keeps the job loop from competing with the app's other threads.
            eventManagerThread.setPriority(Thread.MIN_PRIORITY);
            eventManagerThread.start();
            CsdkLog.d("Before Return");

        } else
            throw new RuntimeException("Use getEventManager() only to create instance of EventCollector.");
    }

    /**
     * Sends a status message as a local broadcast with the given action.
     *
     * @param statusIntentAction EventCollector update keys
     * @return true is successful.
     */
    public static boolean sendStatusBroadcastIntent(String statusIntentAction) {

        Boolean isSuccessful = false;

        // Returns false without broadcasting when there is no context or the action is null or
        // empty.
        if ((ConnectionSdk.getContext() != null) && Strings.notNullOrEmpty(statusIntentAction)) {
            CsdkLog.d("Send BroadcastIntent: " + statusIntentAction);
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(ConnectionSdk.getContext());
            if (broadcaster != null) {
                Intent intent = new Intent(statusIntentAction);
                broadcaster.sendBroadcast(intent);
                isSuccessful = true;
            }
        }
        return isSuccessful;
    }

    /**
     * Get the capabilities of the active network.
     * @param context application context
     * @return the capabilities, or null if they are not available.
     */
    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {

        NetworkCapabilities networkCapabilities = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork() needs API 23 (M). Below that the capabilities stay null, so
        // isConnectedWifi() reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cm != null) {
            networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        }
        return networkCapabilities;
    }

    /**
     * Determines if the active network uses the wifi transport.
     * @return true if using wifi transport
     */
    public static boolean isConnectedWifi() {

        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectionSdk.getContext());
        // No active network or no capabilities counts as not on wifi.
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Format a duration as hours, minutes and seconds.
     *
     * @param durationMs duration in milliseconds
     * @return the formatted duration
     */
    private String formatDuration(long durationMs) {

        // Example: 3,725,000 ms is 1 h, 2 min, 5 s, formatted as " 1: 2: 5". %2d pads with spaces,
        // not zeros.
        long hours = durationMs / (60*60*1000);
        long minutes =  (durationMs - hours * (60*60*1000)) / (60*1000);
        long seconds =  (durationMs - hours * (60*60*1000) - minutes * (60*1000))/1000;
        return String.format("%2d:%2d:%2d", hours, minutes, seconds);
    }

    /**
     * Get a complete stack trace into a String.
     *
     * @param e the throwable with stack trace
     * @return the entire stack trace ready for display.
     */
    private static String getStackTraceString(Throwable e) {

        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        // The message line comes first and reads "null" when the throwable has no message.
        pw.write(e.getMessage() + "\n");
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * We need to check that we actually need to run one of the jobs. This is where we check.
     *
     * @param job updating job to check if needed.
     */
    private void handleJob(Job job) {

        String reason = "";
        // The checks run in this order: suspended, high-water mark, network, DAT, send time,
        // records, then config. The first one that fails ends the cycle.
        if (!EventCollector.suspended()) {

            if (isHighwaterMarkReached()) {

                if (EventCollector.isNetworkConnected()) {
                    if (!ConnectionSdk.hasValidDat()) {
                        // A missing DAT suspends sending and re-queues the same job after
                        // DAT_WAIT_TIME_MS. The instanceof guard also keeps
                        // tickleEventManagerDelay from being handed a DelayEventManagerJob, which
                        // it rejects.
                        if(!(job instanceof DelayEventManagerJob)) {
                            reason = "No DAT send notification we need DAT";
                            sendReasonTransaction(reason);
                            reason = "No DAT send notification we need a DAT.";
                            CsdkLog.d(reason);
                            sendStatusBroadcastIntent(EventCollector.ACTION_DAT_TOKEN_EXPIRED);
                            EventCollector.suspendSendingAnalytics();
                            CsdkLog.d("Start DelayEventManageJob .");
                            DelayEventManagerJob delayJob = new DelayEventManagerJob();
                            delayJob.tickleEventManagerDelay(DelayEventManagerJob.DAT_WAIT_TIME_MS, job);
                            return;
                        } else {
                            // A DelayEventManagerJob that reaches here ends the cycle instead of
                            // scheduling another delay, so waits are not chained.
                            reason = "DelayEventManagerJob detected";
                            sendReasonTransaction(reason);
                            reason = "DelayEventManagerJob detected.";
                            CsdkLog.d(reason);
                            sendStatusBroadcastIntent(EventCollector.CYCLE_COMPLETE);
                            return;
                        }
                    }
                } else {
                    reason = "No connection ensure job is terminated";
                    sendReasonTransaction(reason);
                    reason = "No connection ensure job is terminated.";
                    CsdkLog.d(reason);
                    sendStatusBroadcastIntent(EventCollector.CYCLE_COMPLETE);
                    return;
                }
                if (isTimeToSend()) {
                    if (hasRecordsToSend()) {
                        // config is non-null here, because hasRecordsToSend() is true only when
                        // getRecordCount() found a config.
                        if (config.eventCollectorSending()) {
                            CsdkLog.d("Good to go send what we have.");
                            // Despite the key name, the stored value is the time of this send.
                            // isTimeToSend() adds sendIntervalMs to it.
                            PrefDB.saveLong(ConnectionSdk.getContext(), "com.valsaro.event_collector_send.next_run_time", System.currentTimeMillis());
                            addSendJob();
                            return;
                        } else {
                            reason = "Configuration stop sending.";
                        }
                    } else {
                        reason = "No records to send. Let's wait.";
                    }
                } else {
                    reason = "Not time to send.";
                }
            } else {
                // Only the high-water and suspended outcomes are recorded as transactions. The
                // send-timing outcomes below are only logged at the end.
                reason = "Highwater mark not reached.";
                sendReasonTransaction(reason);
            }
        } else {
            reason = "EventCollector has been suspended. Will run again with new DAT or Tickle job runs.";
            sendReasonTransaction(reason);
        }
        CsdkLog.d(reason);
    }

    /**
     * Adds job to the event queue.
     *
     * @param job Type of Job to add
     */
    public static synchronized void addJob(Job job) {

        // The job is dropped silently when no instance exists yet. The instance is set only after
        // getEventManager() finishes constructing it.
        if (getInstance() != null)
            getInstance().jobQueue.add(job);
    }

    /**
     * Initialize the room db.
     *
     * @param context Android application context.
     */
    private synchronized EventCollectorDatabase initDatabase(Context context) {

        if (database == null) {
            // On a schema version change Room drops and recreates the tables, so stored events are
            // lost rather than migrated. The database is static and built once per process.
            database = Room.databaseBuilder(context.getApplicationContext(),
                    EventCollectorDatabase.class, "EventCollectionDb").fallbackToDestructiveMigration().build();
        }
        return database;
    }

    /**
     * Get config data from the json file in asset
     *
     * @param context application context
     */
    private void readDefaultConfig(Context context) {
        // With a null context, or on any read or parse error, config keeps its previous value
        // (null on first start) and the error is only logged.
        if (context != null) {
            try {
                AssetManager assetManager = context.getAssets();
                BufferedInputStream in = new BufferedInputStream(assetManager.open("collector_config.json"));

                try {
                    StringBuilder buf = new StringBuilder();
                    byte[] buffer = new byte[1024];
                    int len = 0;

                    while ((len = in.read(buffer)) > 0) {
                        buf.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
                    }
                    String configJson = buf.toString();

                    config = new Gson().fromJson(configJson, EventCollectorConfig.class);
                } finally {
                    // The finally block closes the stream even when reading or parsing throws.
                    in.close();
                }
            } catch (Exception e) {
                CsdkLog.e(e);
            }
        }
    }

    /**
     * We need to wait until we reach a the high water mark to send events if we reach it.
     *
     * @return true if we reached our high water mark or if we are in background.
     */
    private synchronized boolean isHighwaterMarkReached() {

        // In the foreground a send waits until more than 10 events are stored (11 or more). In the
        // background it is always allowed.
        if (ConnectionSdk.appInForeground()) {
            return getDatabase().getEventDao().countOfAllEvents() > 10;
        } else {
            return true;
        }
    }

    /**
     * Get the current list of filters.
     *
     * @return filters to prune events.
     */
    private synchronized List<ExpiredEventFilter> getFilters() {

        if (config != null) {
            return config.getCurrentFilters();
        }
        // Returns null when no config has been loaded.
        return null;
    }

    /**
     * Get the database.
     *
     * @return the database.
     */
    private static synchronized EventCollectorDatabase getDatabase() {
        return database;
    }

    /**
     * @return true if there are events to send.
     */
    private boolean hasRecordsToSend() {
        return getRecordCount() > 0;
    }

    /**
     * It's time to send when wifi is up or the send interval has passed since the last send.
     *
     * @return true if it's time to send.
     */
    private boolean isTimeToSend() {

        String retValue;

        if (isConnectedWifi()) {
            retValue = "Wifi up sending analytics.";
        } else {
            CsdkLog.d("Wifi not avalable.");
            // A stored value of 0, written when a job terminates scheduling, puts nextSendTime at
            // sendIntervalMs after the epoch, so the next check on a non-wifi network always
            // sends.
            long nextSendTime = PrefDB.getLong(ConnectionSdk.getContext(), "com.valsaro.event_collector_send.next_run_time") + sendIntervalMs;
            long currentTime = System.currentTimeMillis();
            // The comparison is strict: the send happens only once the interval has fully elapsed.
            if (currentTime > nextSendTime) {
                retValue = "24hrs up sending analytics!";
            } else {
                CsdkLog.d(String.format("Need to wait %s before next send.", formatDuration(nextSendTime - currentTime)));
                return false;
            }
        }
        CsdkLog.d(retValue);
        return true;
    }

    /**
     * Returns the single EventManager instance, creating and starting it on first use.
     *
     * @param context The Context of the current app.
     * @return the EventManager instance.
     */
    public synchronized static EventManager getEventManager(Context context) {

        if (instance == null) {
            instance = new EventManager(context);
        }

        return instance;
    }

    /**
     * Get the current number of records in the DB.
     *
     * @return -1 if eventCollectorConfig is uninitiated
     */
    public synchronized static int getRecordCount() {

        // Returns -1 while no config is loaded, even if the database holds events.
        // hasRecordsToSend() treats that as nothing to send.
        if (config != null) {
            return getDatabase().getEventDao().countOfAllEvents();
        } else {
            return -1;
        }
    }

    /**
     * @return the global static instance.
     */
    private static synchronized EventManager getInstance() {

        return instance;
    }

    /**
     * @param events list of ClientSideEvent's to be added to the database
     */
    protected void addEvents(List<ClientSideEvent> events) {

        try {
            // When 150 jobs are already queued, add() throws and these events are logged and
            // dropped.
            AddEventJob job = new AddEventJob(config);
            job.clientSideEvents = events;
            jobQueue.add(job);
        } catch (Exception e) {
            CsdkLog.e(e);
            CsdkLog.e("Dropping events with Queue full error.");
        }
    }

    /**
     * Queues a batch that sends the stored events and prunes the database.
     */
    protected synchronized void addSendJob() {
        // The four jobs travel as one batch so that sending and pruning run together as a single
        // queued job.
        SendJsonEventsBatch batch = new SendJsonEventsBatch();
        batch.sendJsonEventsJob = new SendJsonEventsJob(config);
        batch.sendEventsJob = new SendEventsJob(config);
        batch.removeEventsOverQueueLengthJob = new RemoveEventsOverQueueLengthJob(getInstance().getFilters());
        batch.removeExpiredEventsJob = new RemoveExpiredEventsJob(config);
        jobQueue.add(batch);
    }

    /**
     * @param eventStr list of String events to be added to the database.
     * @param eventType type of the events.
     */
    protected void addStringEvents(String eventStr, String eventType) {

        try {
            CsdkLog.d("EventManager.AddJsonEventJob: " + eventType);
            AddJsonEventJob job = new AddJsonEventJob();
            job.jsonStr = eventStr;
            job.eventType = eventType;
            jobQueue.add(job);
        } catch (Exception e) {
            CsdkLog.e(e);
            CsdkLog.e("Dropping events with Queue full error.");
        }
    }

    /**
     * Queues a job that removes all stored events.
     */
    protected void deleteAllEvents()
    {
        try {
            RemoveEventsJob job = new RemoveEventsJob(config);
            jobQueue.add(job);
        } catch (Exception e) {
            CsdkLog.e(e);
            CsdkLog.e("Dropping events with Queue full error.");
        }
    }

    /**
     * Queues a job that prints the stored records.
     */
    protected void printEventCollectorDB() {

        try {
            PrintDBRecordsJob job = new PrintDBRecordsJob(getDatabase());
            jobQueue.add(job);
        } catch (Exception e) {
            CsdkLog.e("Error trying to print events.");
        }
    }

    /**
     * Each status string is recorded as an "EM-Message" transaction stamped with the current time.
     */
    protected void sendReasonTransaction(String message) {
        Transaction eventManagerTransaction = new Transaction();
        eventManagerTransaction.setReqTime(System.currentTimeMillis());
        eventManagerTransaction.setRequest(message);
        eventManagerTransaction.setRequestType("EM-Message");
        TransactionRepository.addTransaction(eventManagerTransaction);
    }

    /**
     * Queues a TickleEventManagerJob.
     */
    protected void tickleEventManager() {

        try {
            CsdkLog.d("Run TickleEventManagerJob.");
            TickleEventManagerJob job = new TickleEventManagerJob();
            jobQueue.add(job);
        } catch (Exception e) {
            CsdkLog.e(e);
            CsdkLog.e("Dropping events with Queue full error.");
        }
    }

    /**
     * Change the config file parameters over the air.
     *
     * @param configJson pass in the config json.
     */
    public void setConfiguration(JsonElement configJson) {

        ChangeConfigJob job = new ChangeConfigJob();
        job.configJson = configJson;
        jobQueue.add(job);
    }

    /**
     * Takes jobs off the queue and runs each on a handler thread; once the queue is empty it checks
     * whether a send is due.
     */
    @Override
    public synchronized void run() {

        // This method holds the instance lock for the life of the loop, so the other synchronized
        // instance methods proceed only when called from this thread.
        if (threadName != null) {
            Thread.currentThread().setName(threadName);
        } else {
            Thread.currentThread().setName("EventManager");
        }
        CsdkLog.d("Starting : " + Thread.currentThread().getName());
        // running is checked only between jobs; terminate() interrupts a take() that blocks on an
        // empty queue.
        while (running) {
            Job job = null;
            try {
                job = jobQueue.take();
                String message = "1. Running Job: " + job.getName();
                CsdkLog.d(message);
                message = String.format(message);
                message = String.format("Start EventRecordCount: %d", getDatabase().getEventDao().countOfAllEvents());
                CsdkLog.d(message);
                sendReasonTransaction(message);
                final CountDownLatch latch = new CountDownLatch(1);
                JobRunnerThread eventManagerThread = new JobRunnerThread();
                eventManagerThread.context = ConnectionSdk.getContext();
                eventManagerThread.database = EventManager.getDatabase();
                eventManagerThread.latch = latch;
                eventManagerThread.job = job;
                eventManagerThread.start();
                // The loop waits at most 20 s per job. After a timeout it moves on while the job's
                // thread may still be running, so two jobs can overlap.
                boolean timerExpired = !latch.await(20L, TimeUnit.SECONDS);
                if (timerExpired) {
                    HashMap<String, String> eventStrings = new HashMap<>();
                    eventStrings.put("job", job.name);
                    eventStrings.put("tag", "TrustedCollectorCallTimerExpired");
                    sendReasonTransaction("TrustedCollectorCallTimerExpired");
                }
                // Terminating also resets the stored send time to 0, so the interval check passes
                // once sending resumes.
                if (job.terminateScheduling()) {
                    EventCollector.suspendSendingAnalytics();
                    sendReasonTransaction("suspendSendingAnalytics");
                    PrefDB.saveLong(ConnectionSdk.getContext(), "com.valsaro.event_collector_send.next_run_time", 0L);
                }
                //Check that the queue is empty and there are events to send.
                if (jobQueue.isEmpty()) {

                    //Check if we need to run a job.
                    handleJob(job);
                }
                //Let's make sure there's a scheduled Tickle job to a minimum at the next allowed interval to be awakened.
                if (!TickleEventManagerJobService.isScheduled(ConnectionSdk.getContext())) {
                    TickleEventManagerJobService.scheduleTickleJobService(ConnectionSdk.getContext());
                }
                long sendTime = PrefDB.getLong(ConnectionSdk.getContext(), "com.valsaro.event_collector_send.next_run_time");
                long currentTime = System.currentTimeMillis();
            } catch (Exception e) {
                CsdkLog.e(e);
                sendReasonTransaction(getStackTraceString(e));
                CsdkLog.e(e.getMessage());
            }
        }
    }

    /**
     * Stops the job loop.
     */
    public void terminate() {

        running = false;
        loopThread.interrupt();
    }

    /**
     * Holds a start time and an end time.
     */
    public static class PeriodicEventMessage {

        public long startTime;
        public long endTime;

        public PeriodicEventMessage(long endTime) {

            startTime = System.currentTimeMillis();
            this.endTime = endTime;
        }
    }

    /**
     * Job that puts a job back on the queue after a delay.
     */
    public static class DelayEventManagerJob extends Job {

        /**
         * DAT_WAIT_TIME_MS is 60 s.
         */
        public static final long DAT_WAIT_TIME_MS = 60 * 1000;

        public DelayEventManagerJob() {

            this.name = "DelayEventManagerJob";
            jobId = 1024;
        }

        @Override
        public void runJob() {

        }

        /**
         * Puts the given job on the queue, or this job if none is given.
         *
         * @param job job to queue
         */
        private synchronized void enqueueDelayedJob(Job job) {

            // A null job re-queues this delay job itself. An EventManager instance must already
            // exist.
            if (job != null) {
                getInstance().jobQueue.add(job);
            } else {
                getInstance().jobQueue.add(this);
            }
        }

        /**
         * @return the latch the timer waits on.
         */
        public CountDownLatch tickleEventManagerDelay(long delayMs) {

            return tickleEventManagerDelay(delayMs, null);
        }

        /**
         * @return the latch the timer waits on.
         */
        public CountDownLatch tickleEventManagerDelay(final long delayMs, final Job job) {

            final CountDownLatch latch = new CountDownLatch(1);
            Thread timerThread = new Thread(){
                @Override
                public synchronized void run() {

                    try {
                        CsdkLog.d(String.format("Starting wait for: %dsecs", delayMs / 1000));
                        // Counting down the returned latch ends the wait early. Either way the job
                        // is queued afterwards, except after an interrupt, which only logs.
                        latch.await(delayMs, TimeUnit.MILLISECONDS);
                        CsdkLog.d("Sending DelayEventManagerJob to kick start sending.");
                        enqueueDelayedJob(job);
                    } catch (InterruptedException e) {
                        CsdkLog.e(e);
                    }
                }
            };
            // The check runs before start(), so no timer thread is started for a rejected call.
            if (job instanceof DelayEventManagerJob) {
                throw new IllegalStateException("DelayEventManagerJob should not be used to delay itself.");
            }
            timerThread.start();
            CsdkLog.d("Return Latch");
            return latch;
        }
    }

    /**
     * Job that replaces the current configuration with one received from the server.
     */
    private class ChangeConfigJob extends GsonJob {

        public JsonElement configJson;

        public ChangeConfigJob() {

            this.name = "ChangeConfigJob";
            jobId = 1000;
        }

        /**
         * Applies the new configuration, falling back to the default one if it is invalid.
         */
        @Override
        public void runJob() {

            // This takes the same lock as the static synchronized methods, so getRecordCount()
            // never sees a config swap midway.
            synchronized (EventManager.class) {
                try {
                    EventCollectorConfig currentConfig = gson.fromJson(configJson, EventCollectorConfig.class);
                    // A JSON null yields a null config. The resulting exception is caught below
                    // and falls back to the asset config.
                    if (currentConfig.isValidConfig()) {
                        EventManager.config = currentConfig;
                        // The new latency applies only the next time the tickle job is scheduled.
                        TickleEventManagerJobService.minLatency = EventManager.config.getMinLatency();
                    } else {
                        CsdkLog.e("Error getting configuration from server.  Fall back to default.");
                        readDefaultConfig(context);
                    }
                } catch (Exception e) {
                    CsdkLog.e(e);
                    readDefaultConfig(context);
                }
            }
        }
    }

    /**
     * Used to execute jobs in a separate thread to keep from blocking the EventManager thread
     */
    private class JobRunnerThread extends Thread {
        public Context context;
        public EventCollectorDatabase database;
        public CountDownLatch latch;
        public Job job;

        @Override
        public void run() {
            Thread.currentThread().setName("EventManagerHandlerThread");
            // The database and context are injected before runJob(). ContextDBJob is tested first.
            if (job instanceof ContextDBJob) {
                ((ContextDBJob) job).setDb(database);
                ((ContextDBJob) job).setContext(context);
            } else if (job instanceof GsonJob) {
                ((GsonJob) job).setDb(database);
                ((GsonJob) job).setContext(context);
            }
            try {
                job.runJob();
            } catch (RuntimeException e) {
                CsdkLog.e(e);
            } finally {
                // The latch is counted down whether runJob() returns normally or throws.
                latch.countDown();
            }
        }
    }
}

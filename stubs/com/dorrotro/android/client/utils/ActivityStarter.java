// Stand-in for the vendor's UAF client SDK: starts a prompt activity from a worker thread and waits for
// the result that the activity hands back through its intent.
package com.dorrotro.android.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityStarter {
    /** New: started, not yet bound; Started: bound to its activity; Inactive: timed out; Completed: result set. */
    public enum State { New, Started, Inactive, Completed }

    private static final String KEY_ID = "com.dorrotro.android.client.utils.ActivityStarter.id";
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, Session> sessions = new HashMap<>();

    private static class Session {
        State state = State.New;
        Object incomingData;
        Object result;
        Activity activity;
        long timeoutMillis;
        long deadline;
        final CountDownLatch done = new CountDownLatch(1);
    }

    /**
     * Blocks until the started activity sets its result; call it off the main thread. A timeout
     * above 0 seconds marks the session Inactive once it passes and finishes the activity, which
     * then reports its own result.
     */
    public static Object startActivityForResult(Context context, Intent intent, Object incomingData, int timeoutSeconds) {
        int id = nextId.getAndIncrement();
        Session session = new Session();
        session.incomingData = incomingData;
        session.timeoutMillis = timeoutSeconds * 1000L;
        session.deadline = SystemClock.elapsedRealtime() + session.timeoutMillis;
        synchronized (sessions) {
            sessions.put(id, session);
        }
        intent.putExtra(KEY_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        try {
            while (!session.done.await(session.timeoutMillis > 0 ? 200 : 1000, TimeUnit.MILLISECONDS)) {
                synchronized (sessions) {
                    if (session.timeoutMillis > 0 && session.state == State.Started
                            && SystemClock.elapsedRealtime() > session.deadline) {
                        session.state = State.Inactive;
                        Activity activity = session.activity;
                        new Handler(Looper.getMainLooper()).post(activity::finish);
                    }
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException("Problem during wait", e);
        } finally {
            synchronized (sessions) {
                sessions.remove(id);
            }
        }
        return session.result;
    }

    private static Session session(Intent intent) {
        synchronized (sessions) {
            return sessions.get(intent.getIntExtra(KEY_ID, 0));
        }
    }

    /** An intent whose session is gone (already answered, or never started here) counts as Completed. */
    public static State getState(Intent intent) {
        Session session = session(intent);
        return session == null ? State.Completed : session.state;
    }

    public static void setActivity(Activity activity, Intent intent) {
        Session session = session(intent);
        if (session == null) return;
        synchronized (sessions) {
            session.activity = activity;
            if (session.state == State.New) session.state = State.Started;
        }
    }

    public static Object getIncomingData(Intent intent) {
        Session session = session(intent);
        return session == null ? null : session.incomingData;
    }

    /** Only the first result counts; later ones (e.g. from onPause after a button) are dropped. */
    public static void setResult(Intent intent, Object result) {
        Session session = session(intent);
        if (session == null) return;
        synchronized (sessions) {
            if (session.state == State.Completed) return;
            session.result = result;
            session.state = State.Completed;
        }
        session.done.countDown();
    }

    public static void resetTimeout(Intent intent) {
        Session session = session(intent);
        if (session == null) return;
        synchronized (sessions) {
            session.deadline = SystemClock.elapsedRealtime() + session.timeoutMillis;
        }
    }
}

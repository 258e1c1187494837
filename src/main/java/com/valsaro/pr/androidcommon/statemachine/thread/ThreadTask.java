package com.valsaro.pr.androidcommon.statemachine.thread;

/**
 * A single thread task that performs some action serially and can be stopped.
 * <p>
 * {@link #action()} is called repeatedly until {@link #stop()} is called. When it returns false, the thread waits until
 * {@link #raiseEvent()} or {@link #stop()} wakes it up.
 */
public abstract class ThreadTask implements Runnable {

    /** Used to synchronize and notify threads. */
    private final Object event = new Object();

    /**
     * The lifecycle state of the task.
     */
    private static enum State {

        /** Initial state before being run by a {@link Thread}. */
        IDLE,
        /** State that indicates the thread is running {@link #action()}. */
        STARTED,
        /** State that indicates the thread has finished running {@link #action()}. */
        STOPPED;

    }

    /** The current state of the thread. */
    private State state = State.IDLE;

    /**
     * Set to true to stop executing {@link #action()}.
     */
    private boolean shouldStop = false;

    /**
     * Set when an event is raised, so an event raised while {@link #action()} runs is not missed.
     */
    private boolean eventRaised = false;

    /**
     * Get a readable name for the thread.
     * 
     * @return A name to set and identify the thread.
     */
    protected String getThreadName() {
        // sub classes should be classified by name
        return getClass().getSimpleName();
    }

    /**
     * Determines if the thread has started.
     * 
     * @return True while the thread is running actions, false before it has run and after it has stopped.
     */
    public final boolean isStarted() {
        // state is written by the running thread under the same lock.
        synchronized (event) {
            return state == State.STARTED;
        }
    }

    /**
     * Do not occupy the thread by calling this blocking method. The purpose of this method is to ensure the thread has run before continuing whatever is detecting or notifying that the thread
     * has started.
     */
    public final void waitForStart() {
        // This returns only while the state is STARTED. Once the task is STOPPED, no later notify
        // makes the condition true.
        Objects.synchronizedUncheckedWaitForCondition(event, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return isStarted();
            }
        });
    }

    /**
     * Flag thread for stopping. Implementation should terminate the action to eventually reach {@link #onStop()}.
     */
    public final void stop() {
        synchronized (event) {
            // The flag is set under the lock, so the run loop, which tests it under the same lock,
            // sees it before its next wait.
            shouldStop = true;
            raiseEvent();
        }
    }

    /**
     * Determines if the thread is stopped.
     * 
     * @return True if the thread stopped, false otherwise. After the this method returns true, {@link #action()} should have terminated.
     */
    public final boolean isStopped() {
        synchronized (event) {
            return state == State.STOPPED;
        }
    }

    /**
     * Do not occupy the thread by calling this blocking method. The purpose of this method is to ensure the thread has been stopped and that the action has terminated before continuing.
     */
    public final void waitForStop() {
        Objects.synchronizedUncheckedWaitForCondition(event, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return isStopped();
            }
        });
    }

    /**
     * A notification to notify any waiting threads regarding a change of state or uncaught exception. Subclasses should always call this on the event thread when an action needs to be awaken.
     */
    public final void raiseEvent() {
        synchronized (event) {
            // One monitor serves the run loop and the waitForStart/waitForStop callers, so
            // notifyAll is needed to reach all of them.
            eventRaised = true;
            event.notifyAll();
        }
    }

    /**
     * Execute {@link #action()} until {@link #stop()} is called. This should only be run by a thread. Tests may call this directly, but it's really for a thread to guarantee synchronized access to
     * the state of the thread.
     */
    @Override
    public final void run() {
        Thread.currentThread()
                .setName(getThreadName());
        RuntimeException re = null;

        // onStart() runs while the lock is still held, so waitForStart() callers resume only after
        // onStart() returns.
        synchronized (event) {
            state = State.STARTED;
            raiseEvent();
            onStart();
        }
        try {
            // The lock is held only to test the flags and to wait, not while action() runs, so
            // other threads calling stop(), isStarted() or raiseEvent() are not blocked by it.
            while (true) {
                synchronized (event) {
                    if (shouldStop) {
                        break;
                    }
                    eventRaised = false;
                }
                if (!action()) {
                    synchronized (event) {
                        // The recheck covers stop() or raiseEvent() being called while action()
                        // ran, which would otherwise leave the thread waiting with no further notify.
                        if (!shouldStop && !eventRaised) {
                            Objects.uncheckedWait(event);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            re = e;
        }

        synchronized (event) {
            // The state becomes STOPPED before the exception handler and onStop() run, so
            // isStopped() is already true inside them. waitForStop() callers resume only after
            // onStop() returns.
            state = State.STOPPED;
            if (re != null) {
                handleUncaughtException(re);
            }
            raiseEvent();
            onStop();
        }
    }

    /**
     * Override to handle an exception thrown by {@link #action()}; it is called after the task has stopped.
     *
     * @param e
     *            The caught runtime exception, never null.
     */
    protected abstract void handleUncaughtException(RuntimeException e);

    /**
     * Begin execution.
     */
    protected void onStart() {
        // do nothing by default
    }

    /**
     * End execution.
     */
    protected void onStop() {
        // do nothing by default
    }

    /**
     * Implement to do something until the thread has been stopped.
     * 
     * @return True to run the action again right away, false to wait until an event is raised.
     */
    protected abstract boolean action();

}

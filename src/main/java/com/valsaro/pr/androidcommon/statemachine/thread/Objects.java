package com.valsaro.pr.androidcommon.statemachine.thread;

/**
 * Utility class for objects.
 */
public final class Objects {

    private Objects() {
        // no instances
    }

    /**
     * Waits on the object without having to declare/handle {@link InterruptedException}; an interruption ends the wait silently.
     * 
     * @param o
     *            An object that acts as an event signal.
     */
    public static void uncheckedWait(Object o) {
        try {
            // The caller must hold the monitor of o, or wait() throws
            // IllegalMonitorStateException. Once the exception is caught, the thread's interrupted
            // status is restored.
            o.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits on the object without having to declare/handle {@link InterruptedException}.
     * Will suspend execution until the supplier method returns true for the given instance.
     * 
     * @param o
     *            An object that acts as an event signal.
     * @param condition
     *            Evaluates to true when to stop waiting to be notified.
     */
    public static void uncheckedWaitForCondition(Object o, BooleanSupplier condition) {
        // The condition is rechecked after every wake-up, covering spurious wakes and notifyAll
        // for other conditions. If it is already true, the method never waits.
        while (!condition.getAsBoolean() && !Thread.currentThread().isInterrupted()) {
            uncheckedWait(o);
        }
    }

    /**
     * Synchronized version of {@link #uncheckedWaitForCondition(Object, BooleanSupplier)}.
     * 
     * @param o
     *            An object that acts as an event signal.
     * @param condition
     *            Evaluates to true when to stop waiting to be notified.
     */
    public static void synchronizedUncheckedWaitForCondition(Object o, BooleanSupplier condition) {
        // Holding the monitor across check and wait means a notify between them cannot be missed,
        // provided notifiers also lock o.
        synchronized (o) {
            uncheckedWaitForCondition(o, condition);
        }
    }

}

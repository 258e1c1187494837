package com.valsaro.popsigning;

/**
 * Shared singleton object used as a lock for synchronization.
 */

public class LockClass {
    /**
     * Created eagerly, so every caller locks on the same instance.
     */
    private static final LockClass lock = new LockClass();

    public static synchronized LockClass getInstance() {
        return lock;
    }

    private LockClass() {
    }
}

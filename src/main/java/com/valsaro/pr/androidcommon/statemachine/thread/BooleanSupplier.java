package com.valsaro.pr.androidcommon.statemachine.thread;

/**
 * @see java.util.function.BooleanSupplier
 */
@FunctionalInterface
public interface BooleanSupplier {

    /**
     * Gets a boolean value.
     * 
     * @return A boolean value.
     */
    boolean getAsBoolean();

}

/*
 * Adds no state or behaviour to ASDKException, so it exists to be caught by type; both
 * constructors forward their arguments unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class TimeNotAvailableException extends ASDKException {

    public TimeNotAvailableException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public TimeNotAvailableException(String MESSAGE) {
        super(MESSAGE);
    }
}

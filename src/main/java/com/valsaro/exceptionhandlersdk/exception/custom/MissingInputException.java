/*
 * Declares a distinct ASDKException type so callers can catch this case by class; both
 * constructors pass their arguments straight up.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class MissingInputException extends ASDKException {

    public MissingInputException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public MissingInputException(String MESSAGE) {
        super(MESSAGE);
    }
}

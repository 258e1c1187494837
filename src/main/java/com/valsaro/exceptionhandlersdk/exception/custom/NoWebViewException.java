/*
 * Declares a distinct ASDKException type so callers can catch this case by class; both
 * constructors pass their arguments straight up.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class NoWebViewException extends ASDKException {

    public NoWebViewException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public NoWebViewException(String MESSAGE) {
        super(MESSAGE);
    }
}

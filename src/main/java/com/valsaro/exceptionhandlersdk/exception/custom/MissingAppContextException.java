/*
 * Declares a distinct ASDKException type to catch by class; one constructor passes code and
 * message up, the other the message only.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class MissingAppContextException extends ASDKException {

    public MissingAppContextException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public MissingAppContextException(String MESSAGE) {
        super(MESSAGE);
    }
}

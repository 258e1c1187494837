/*
 * Adds no state or behaviour to ASDKException; one constructor passes an error code and message
 * up, the other the message alone, unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class UnSupportedSprintUserException extends ASDKException {

    public UnSupportedSprintUserException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public UnSupportedSprintUserException(String MESSAGE) {
        super(MESSAGE);
    }
}

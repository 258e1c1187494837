/*
 * Subclass of ASDKException made from an error code with a message or from a message alone;
 * setMessage is overridden only to call ASDKException's.
 */
package com.valsaro.exceptionhandlersdk.exception.service;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class FallBackLoginException extends ASDKException {

    public FallBackLoginException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public FallBackLoginException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

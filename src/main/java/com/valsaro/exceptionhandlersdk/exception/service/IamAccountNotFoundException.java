/*
 * Subclass of ASDKException built from an error code and message or from only a message; the
 * setMessage override does nothing beyond calling the parent.
 */
package com.valsaro.exceptionhandlersdk.exception.service;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class IamAccountNotFoundException extends ASDKException {

    public IamAccountNotFoundException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public IamAccountNotFoundException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

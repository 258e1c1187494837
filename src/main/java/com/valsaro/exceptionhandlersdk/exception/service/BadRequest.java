/*
 * Subclass of ASDKException built from an error code and message or from a message alone; its
 * setMessage override only calls the parent's.
 */
package com.valsaro.exceptionhandlersdk.exception.service;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class BadRequest extends ASDKException {

    public BadRequest(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public BadRequest(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

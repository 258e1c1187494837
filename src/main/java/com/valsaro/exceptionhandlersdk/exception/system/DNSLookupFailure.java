/*
 * Subclass of ASDKException made from an error code and message or from a message only; its
 * setMessage override calls the parent's.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DNSLookupFailure extends ASDKException {

    public DNSLookupFailure(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public DNSLookupFailure(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

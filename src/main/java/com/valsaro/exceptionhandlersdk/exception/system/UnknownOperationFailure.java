/*
 * Subclass of ASDKException made from an error code together with a message or from a message
 * alone; setMessage only calls the parent's.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class UnknownOperationFailure extends ASDKException {

    public UnknownOperationFailure(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public UnknownOperationFailure(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

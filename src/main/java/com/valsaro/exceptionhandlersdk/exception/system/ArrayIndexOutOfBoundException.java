/*
 * Subclass of ASDKException built from an error code plus message, or from a message alone;
 * setMessage is overridden only to call the parent implementation unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class ArrayIndexOutOfBoundException extends ASDKException {

    public ArrayIndexOutOfBoundException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public ArrayIndexOutOfBoundException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

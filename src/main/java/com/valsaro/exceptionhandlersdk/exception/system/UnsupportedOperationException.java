/*
 * Subclass of ASDKException built from code and message or message alone; inside this package its
 * simple name refers to it, not the java.lang class.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class UnsupportedOperationException extends ASDKException {

    public UnsupportedOperationException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public UnsupportedOperationException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

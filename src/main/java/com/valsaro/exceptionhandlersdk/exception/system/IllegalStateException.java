/*
 * Subclass of ASDKException built from code and message or message alone; in this package its
 * simple name refers to it, not the java.lang class.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class IllegalStateException extends ASDKException {

    public IllegalStateException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public IllegalStateException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

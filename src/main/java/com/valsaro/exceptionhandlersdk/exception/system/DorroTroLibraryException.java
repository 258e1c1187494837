/*
 * Subclass of ASDKException built either from an error code and message or from a message alone;
 * the setMessage override only calls ASDKException's.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DorroTroLibraryException extends ASDKException {

    public DorroTroLibraryException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public DorroTroLibraryException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

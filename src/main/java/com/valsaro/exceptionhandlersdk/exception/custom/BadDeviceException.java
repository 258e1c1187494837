/*
 * A plain ASDKException subtype, recognised by its class; the code stays null unless the
 * two-argument constructor is used.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class BadDeviceException extends ASDKException {

    public BadDeviceException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public BadDeviceException(String MESSAGE) {
        super(MESSAGE);
    }
}

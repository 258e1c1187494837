/*
 * Adds no state or behaviour to ASDKException; one constructor passes an error code and message
 * up, the other the message alone.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class BioNotRegisteredException extends ASDKException {

    public BioNotRegisteredException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public BioNotRegisteredException(String MESSAGE) {
        super(MESSAGE);
    }
}

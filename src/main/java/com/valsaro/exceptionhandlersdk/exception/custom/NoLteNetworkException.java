/*
 * Adds no state or behaviour to ASDKException; one constructor passes an error code and message
 * up, the other the message alone.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class NoLteNetworkException extends ASDKException {

    public NoLteNetworkException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public NoLteNetworkException(String MESSAGE) {
        super(MESSAGE);
    }
}

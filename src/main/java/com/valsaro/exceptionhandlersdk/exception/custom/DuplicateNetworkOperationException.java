/*
 * Adds no state or behaviour to ASDKException, so it exists to be caught by type; both
 * constructors forward their arguments unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DuplicateNetworkOperationException extends ASDKException {

    public DuplicateNetworkOperationException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public DuplicateNetworkOperationException(String MESSAGE) {
        super(MESSAGE);
    }
}

/*
 * Adds no state or behaviour to ASDKException, so it exists to be caught by type; both
 * constructors forward their arguments unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class TMOErrorNoTransactionIdFound extends ASDKException {

    public TMOErrorNoTransactionIdFound(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public TMOErrorNoTransactionIdFound(String MESSAGE) {
        super(MESSAGE);
    }
}

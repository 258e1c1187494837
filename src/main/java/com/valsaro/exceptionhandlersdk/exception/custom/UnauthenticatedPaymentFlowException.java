/*
 * Adds no state or behaviour to ASDKException, so it exists to be caught by its type; both
 * constructors forward their arguments unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class UnauthenticatedPaymentFlowException extends ASDKException {

    public UnauthenticatedPaymentFlowException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public UnauthenticatedPaymentFlowException(String MESSAGE) {
        super(MESSAGE);
    }
}

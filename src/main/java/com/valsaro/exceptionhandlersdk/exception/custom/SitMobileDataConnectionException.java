/*
 * Adds no state or behaviour to ASDKException, so it exists to be caught by type; both of its
 * constructors forward their arguments unchanged.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class SitMobileDataConnectionException extends ASDKException {

    public SitMobileDataConnectionException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public SitMobileDataConnectionException(String MESSAGE) {
        super(MESSAGE);
    }
}

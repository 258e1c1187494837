/*
 * Carries only what ASDKException holds; handlers match it by type, and the single-argument
 * constructor leaves the error code null.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class BioAlreadyRegisteredException extends ASDKException {

    public BioAlreadyRegisteredException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public BioAlreadyRegisteredException(String MESSAGE) {
        super(MESSAGE);
    }
}

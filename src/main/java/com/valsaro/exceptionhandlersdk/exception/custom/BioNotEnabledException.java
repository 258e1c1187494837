/*
 * Distinguished from other ASDKExceptions only by its type; passing ERRORCODE sets the code,
 * otherwise it stays null.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class BioNotEnabledException extends ASDKException {

    public BioNotEnabledException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public BioNotEnabledException(String MESSAGE) {
        super(MESSAGE);
    }
}

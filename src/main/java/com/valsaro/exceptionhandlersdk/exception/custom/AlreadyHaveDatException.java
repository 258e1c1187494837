/*
 * Adds no state to ASDKException; callers tell it apart by type, and only the two-argument
 * constructor sets a code.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class AlreadyHaveDatException extends ASDKException {

    public AlreadyHaveDatException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public AlreadyHaveDatException(String MESSAGE) {
        super(MESSAGE);
    }
}

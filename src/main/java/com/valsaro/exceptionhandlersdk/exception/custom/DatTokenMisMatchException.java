/*
 * Declares a distinct ASDKException type to catch by class; one constructor passes code and
 * message up, the other message only.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DatTokenMisMatchException extends ASDKException {

    public DatTokenMisMatchException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public DatTokenMisMatchException(String MESSAGE) {
        super(MESSAGE);
    }
}

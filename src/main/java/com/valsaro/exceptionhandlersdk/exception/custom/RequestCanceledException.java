/*
 * A catchable ASDKException subtype with no fields of its own; each constructor hands its
 * arguments to the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class RequestCanceledException extends ASDKException {

    public RequestCanceledException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public RequestCanceledException(String MESSAGE) {
        super(MESSAGE);
    }
}

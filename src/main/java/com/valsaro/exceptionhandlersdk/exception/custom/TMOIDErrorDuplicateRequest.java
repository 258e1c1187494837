/*
 * A catchable ASDKException subtype with no fields of its own; each of its constructors hands its
 * arguments to the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class TMOIDErrorDuplicateRequest extends ASDKException {

    public TMOIDErrorDuplicateRequest(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public TMOIDErrorDuplicateRequest(String MESSAGE) {
        super(MESSAGE);
    }
}

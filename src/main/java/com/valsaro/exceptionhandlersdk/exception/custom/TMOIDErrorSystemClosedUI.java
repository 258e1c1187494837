/*
 * A catchable ASDKException subtype with no fields of its own; each constructor hands its
 * arguments to the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class TMOIDErrorSystemClosedUI extends ASDKException {

    public TMOIDErrorSystemClosedUI(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public TMOIDErrorSystemClosedUI(String MESSAGE) {
        super(MESSAGE);
    }
}

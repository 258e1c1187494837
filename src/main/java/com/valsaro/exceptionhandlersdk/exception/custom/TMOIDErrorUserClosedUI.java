/*
 * Declares a distinct ASDKException type to catch by class; one constructor passes code and
 * message up, the other message only.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class TMOIDErrorUserClosedUI extends ASDKException {

    public TMOIDErrorUserClosedUI(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public TMOIDErrorUserClosedUI(String MESSAGE) {
        super(MESSAGE);
    }
}

/*
 * An ASDKException subtype with no fields; both constructors forward their arguments unchanged to
 * the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class NoFcmException extends ASDKException {

    public NoFcmException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public NoFcmException(String MESSAGE) {
        super(MESSAGE);
    }
}

/*
 * An ASDKException subtype with no fields; both constructors forward their arguments unchanged to
 * the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class WriterException extends ASDKException {

    public WriterException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public WriterException(String MESSAGE) {
        super(MESSAGE);
    }
}

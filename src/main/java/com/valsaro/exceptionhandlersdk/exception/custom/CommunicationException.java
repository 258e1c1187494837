/*
 * A catchable ASDKException subtype with no fields of its own; each constructor hands its
 * arguments to the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class CommunicationException extends ASDKException {

    public CommunicationException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public CommunicationException(String MESSAGE) {
        super(MESSAGE);
    }
}

/*
 * A catchable ASDKException subtype with no fields of its own; each constructor hands its
 * arguments to the matching parent constructor.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DorroTroException extends ASDKException {

    public DorroTroException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public DorroTroException(String MESSAGE) {
        super(MESSAGE);
    }
}

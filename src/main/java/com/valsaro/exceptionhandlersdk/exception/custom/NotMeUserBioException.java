/*
 * Adds no state or behaviour to ASDKException; one constructor passes an error code and message
 * up, the other the message alone.
 */
package com.valsaro.exceptionhandlersdk.exception.custom;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class NotMeUserBioException extends ASDKException {

    public NotMeUserBioException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public NotMeUserBioException(String MESSAGE) {
        super(MESSAGE);
    }
}

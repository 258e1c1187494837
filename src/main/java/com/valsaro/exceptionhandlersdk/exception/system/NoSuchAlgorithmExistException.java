/*
 * Subclass of ASDKException constructed from an error code together with a message, or from a
 * message alone; setMessage is overridden only to call the parent's.
 */
package com.valsaro.exceptionhandlersdk.exception.system;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class NoSuchAlgorithmExistException extends ASDKException {

    public NoSuchAlgorithmExistException(String ERRORCODE, String MESSAGE) {
        super(ERRORCODE, MESSAGE);
    }

    public NoSuchAlgorithmExistException(String MESSAGE) {
        super(MESSAGE);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }
}

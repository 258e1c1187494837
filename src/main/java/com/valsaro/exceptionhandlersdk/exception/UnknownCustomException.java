/*
 * Custom-category SDK exception built from a code and description or from a description alone;
 * setMessage only forwards to ASDKException, so its behaviour matches the parent.
 */
package com.valsaro.exceptionhandlersdk.exception;

public class UnknownCustomException extends ASDKException {

    public UnknownCustomException(String errorCode, String errorDescription) {
        super(errorCode, errorDescription);
    }

    public UnknownCustomException(String errorDescription) {
        super(errorDescription);
    }

    @Override
    public void setMessage(String errorDescription) {
        super.setMessage(errorDescription);
    }

}

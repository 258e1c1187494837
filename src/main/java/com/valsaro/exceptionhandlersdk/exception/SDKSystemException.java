/*
 * Wraps a caught exception with a message for the SDK, defaulting to "An error has occurred"; a
 * message-only constructor covers cases without a cause.
 */
package com.valsaro.exceptionhandlersdk.exception;

public class SDKSystemException extends ASDKException {

    private static final String DEFAULT_MESSAGE = "An error has occurred";

    public SDKSystemException(Exception e, String message) {
        super(e, message);
    }

    public SDKSystemException(Exception e) {
        this(e, DEFAULT_MESSAGE);
    }

    public SDKSystemException(String message) {
        super(message);
    }

}

/*
 * Wraps an IOException in an ASDKException, using the caller's message or, through the
 * one-argument constructor, the fixed DEFAULT_MESSAGE instead.
 */
package com.valsaro.exceptionhandlersdk.exception.io;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.io.IOException;

public class SDKIOException extends ASDKException {
    private static final String DEFAULT_MESSAGE = "An error has occurred";

    public SDKIOException(IOException exception, String message) {
        super(exception, message);
    }

    public SDKIOException(IOException exception) {
        this(exception, DEFAULT_MESSAGE);
    }
}

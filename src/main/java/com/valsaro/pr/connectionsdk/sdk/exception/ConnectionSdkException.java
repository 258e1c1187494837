/*
 * A checked exception for a failed SDK call, built from either a message or a wrapped cause.
 */
package com.valsaro.pr.connectionsdk.sdk.exception;

/**
 * A failed ConnectionSdk call.
 */
public class ConnectionSdkException extends Exception {

    public ConnectionSdkException(String message) {
        super(message);
    }

    public ConnectionSdkException(Throwable cause) {
        super(cause);
    }
}

package com.valsaro.exceptionhandlersdk.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class of the SDK exceptions: an error code (the key of the ExceptionSingleton registries) and a
 * message that the handler may rewrite.
 */
public class ASDKException extends Exception {

    private String code;
    private String message;

    public ASDKException(String message) {
        super(message);
        this.message = message;
    }

    public ASDKException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ASDKException(Throwable cause, String message) {
        super(message, cause);
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStacktrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

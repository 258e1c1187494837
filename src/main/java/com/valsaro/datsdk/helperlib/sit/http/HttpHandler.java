/*
 * Abstract transport: postRequest maps the reply to the given class, postJsonRequest sends raw
 * JSON and returns a string, and release ends use.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public abstract class HttpHandler {
    public abstract <T> T postRequest(BaseRequest request, Class<T> returnClass) throws ASDKException;
    public abstract String postJsonRequest(String jsonRequest) throws ASDKException;
    public abstract void release();
}

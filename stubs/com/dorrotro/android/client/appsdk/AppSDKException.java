// Stand-in for the vendor's UAF client SDK: a client failure carrying its ResultType.
package com.dorrotro.android.client.appsdk;

public class AppSDKException extends RuntimeException {
    private final ResultType resultType;

    public AppSDKException(ResultType resultType) {
        this(resultType, resultType.name());
    }

    public AppSDKException(ResultType resultType, String message) {
        super(message);
        this.resultType = resultType;
    }

    public AppSDKException(ResultType resultType, String message, Throwable cause) {
        super(message, cause);
        this.resultType = resultType;
    }

    public ResultType getResultType() {
        return resultType;
    }
}

// Stand-in for the vendor's UAF client SDK: the status of a client call.
package com.dorrotro.android.client.appsdk;

public enum ResultType {
    SUCCESS,
    FAILURE,
    ALREADY_INITIALIZED,
    NOT_INSTALLED,
    NOT_COMPATIBLE,
    PROTOCOL_ERROR,
    SERVER_ERROR,
    INVALID_SERVER_RESPONSE
}

/*
 * Base for a single reply carrying message-id and response-code, read from JSON through the
 * annotated names or from a parcel in the order id, then code. Only code 1000 counts as success,
 * so 1003 and 1006 both make generateErrorException return a generic exception with a fixed
 * message.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

abstract public class Response extends BaseResponse {
    public static final int STATUS_CODE_REQUEST_SUCCESSFUL = 1000;
    public static final int STATUS_CODE_AKA_CHALLENGE_REQUEST = 1003;
    public static final int STATUS_CODE_AKA_AUTH_FAILED = 1006;

    @SerializedName("message-id")
    private int messageId;
    @SerializedName("response-code")
    private int responseCode = -1;

    protected Response(Parcel in) {
        messageId = in.readInt();
        responseCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeInt(responseCode);
    }

    public int getMessageId() {
        return messageId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isSuccessful() {
        return responseCode == STATUS_CODE_REQUEST_SUCCESSFUL;
    }

    public ASDKException generateErrorException() {
        return isSuccessful() ? null : new ASDKException("msg");
    }
}

/*
 * Base for a single request whose message-id, method and device-id fields are written to JSON
 * under those names through Gson annotations. The message id comes from Utils.getNewInternalUId
 * when the object is built. The parcel form writes the three fields in a fixed order.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.valsaro.datsdk.helperlib.sit.Utils;

abstract public class Request extends BaseRequest {
    @SerializedName("message-id")
    private int messageId = Utils.getNewInternalUId();
    @SerializedName("method")
    private String method;
    @SerializedName("device-id")
    private String deviceId;

    protected Request(Parcel in) {
        // Reads in the same order writeToParcel writes: an int, then two strings.
        messageId = in.readInt();
        method = in.readString();
        deviceId = in.readString();
    }

    public Request(String method, String deviceId) {
        super();

        this.method = method;
        this.deviceId = deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeString(method);
        dest.writeString(deviceId);
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}

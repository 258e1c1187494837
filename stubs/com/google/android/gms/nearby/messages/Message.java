// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
// A found message; for an iBeacon its content is the 16-byte proximity UUID, then major and minor (2 bytes each).
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Message implements Parcelable {
    public static final String MESSAGE_NAMESPACE_RESERVED = "__reserved_namespace";
    public static final String MESSAGE_TYPE_I_BEACON_ID = "__i_beacon_id";

    private final byte[] content;
    private final String namespace;
    private final String type;

    public Message(byte[] content) {
        this(content, "", "");
    }

    public Message(byte[] content, String type) {
        this(content, "", type);
    }

    /**
     * No checks are made here, while the library rejects content or a type longer than its size
     * limits with an exception.
     */
    public Message(byte[] content, String namespace, String type) {
        this.content = content;
        this.namespace = namespace;
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) return false;
        Message other = (Message) o;
        return Arrays.equals(content, other.content) && namespace.equals(other.namespace) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content) * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "Message{namespace='" + namespace + "', type='" + type + "', content=[" + content.length + " bytes]}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(content);
        dest.writeString(namespace);
        dest.writeString(type);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in.createByteArray(), in.readString(), in.readString());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}

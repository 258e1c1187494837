/*
 * Carries NALActivity's access-token result through a Parcel as three fields in a fixed order: the
 * success flag as one byte, the exception by Java serialization and the response as a nested
 * Parcelable. The Parcel constructor and writeToParcel must keep that same order.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

/**
 * The result NALActivity returns to AccessTokenActivityResultContract: the response, or a failure
 * with its exception. A new output counts as a success until setSuccess(false).
 */
public class AccessTokenOutput implements Parcelable {
    private boolean success = true;
    private ASDKException exception;
    private AccessTokenResponse accessTokenResponse;

    public AccessTokenOutput() {
    }

    protected AccessTokenOutput(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        success = in.readByte() != 0;
        exception = (ASDKException) in.readSerializable();
        // The response's own class loader lets the nested Parcelable class be resolved; a null
        // written by writeParcelable reads back as null.
        accessTokenResponse = in.readParcelable(AccessTokenResponse.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR; Android calls it to rebuild
     * single outputs and arrays of them.
     */
    public static final Creator<AccessTokenOutput> CREATOR = new Creator<AccessTokenOutput>() {
        @Override
        public AccessTokenOutput createFromParcel(Parcel in) {
            return new AccessTokenOutput(in);
        }

        @Override
        public AccessTokenOutput[] newArray(int size) {
            return new AccessTokenOutput[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ASDKException getException() {
        return exception;
    }

    public void setException(ASDKException exception) {
        this.exception = exception;
    }

    public AccessTokenResponse getAccessTokenResponse() {
        return accessTokenResponse;
    }

    public void setAccessTokenResponse(AccessTokenResponse accessTokenResponse) {
        this.accessTokenResponse = accessTokenResponse;
    }

    @Override
    public int describeContents() {
        // 0 means the output holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeSerializable(exception);
        dest.writeParcelable(accessTokenResponse, flags);
    }
}

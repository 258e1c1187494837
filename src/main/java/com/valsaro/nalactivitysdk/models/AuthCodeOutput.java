/*
 * Parcels NALActivity's auth-code result as a success byte, a serialized ASDKException and a
 * nested AuthCodeResponse. writeToParcel and the Parcel constructor handle these three in the same
 * order, so a field added to one side has to go in at the same place on the other.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

/**
 * The result NALActivity returns to AuthCodeActivityResultContract: the response, or a failure
 * with its exception. A new output counts as a success until setSuccess(false).
 */
public class AuthCodeOutput implements Parcelable {
    private boolean success = true;
    private ASDKException exception;
    private AuthCodeResponse authCodeResponse;

    public AuthCodeOutput() {
    }

    protected AuthCodeOutput(Parcel in) {
        success = in.readByte() != 0;
        // The cast holds because writeToParcel fills this slot only from the ASDKException field;
        // a null exception on a successful output reads back as null.
        exception = (ASDKException) in.readSerializable();
        authCodeResponse = in.readParcelable(AuthCodeResponse.class.getClassLoader());
    }

    public static final Creator<AuthCodeOutput> CREATOR = new Creator<AuthCodeOutput>() {
        @Override
        public AuthCodeOutput createFromParcel(Parcel in) {
            // Every unparcel goes through the protected constructor, which is why it exists beside
            // the public no-argument one.
            return new AuthCodeOutput(in);
        }

        @Override
        public AuthCodeOutput[] newArray(int size) {
            return new AuthCodeOutput[size];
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

    public AuthCodeResponse getAuthCodeResponse() {
        return authCodeResponse;
    }

    public void setAuthCodeResponse(AuthCodeResponse authCodeResponse) {
        this.authCodeResponse = authCodeResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeSerializable(exception);
        dest.writeParcelable(authCodeResponse, flags);
    }
}

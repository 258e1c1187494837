/*
 * Gson fills both fields from the server's JSON through the no-argument constructor. Parcelling
 * writes msisdn then email, and the Parcel constructor must read them back in the same order, or
 * the values would swap.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What the user typed as user id, as the server echoes it in "user_input": an msisdn or an email.
 */
public class UserInput implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserInput> CREATOR = new Parcelable.Creator<UserInput>() {
        @Override
        public UserInput createFromParcel(Parcel in) {
            return new UserInput(in);
        }

        @Override
        public UserInput[] newArray(int size) {
            return new UserInput[size];
        }
    };

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("email")
    private String email;

    public UserInput() {
        //Constructor
    }

    protected UserInput(Parcel in) {
        // Reads in the same order as writeToParcel writes.
        msisdn = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msisdn);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * Holds a user's identity profile and lets it pass between components as a Parcelable. The profile
 * has a user id, an email, first and last names, and the impu1, impu2 and impi1 values, all read
 * from JSON by Gson. The Parcel constructor and writeToParcel handle the seven strings in one
 * fixed order. toString gives a short summary on several lines.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IamProfile implements Parcelable {
    @SerializedName("impu1")
    private String impu1;
    @SerializedName("impu2")
    private String impu2;
    @SerializedName("userId")
    private String userId;
    @SerializedName("email")
    private String email;
    @SerializedName("impi1")
    private String impi1;
    /**
     * Package-private rather than private, so classes in this package can read or set the names
     * directly without the getters.
     */
    @SerializedName("firstname")
    String firstname;
    @SerializedName("lastname")
    String lastname;

    /**
     * A no-arg constructor that Gson can use to create instances before filling fields; being
     * package-private, code outside this package cannot call it.
     */
    IamProfile() {

    }


    protected IamProfile(Parcel in) {
        impu1 = in.readString();
        impu2 = in.readString();
        userId = in.readString();
        email = in.readString();
        impi1 = in.readString();
        firstname = in.readString();
        lastname = in.readString();
    }

    public String getImpu1() {
        return impu1;
    }

    public String getImpu2() {
        return impu2;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getImpi1() {
        return impi1;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public static final Creator<IamProfile> CREATOR = new Creator<IamProfile>() {
        @Override
        public IamProfile createFromParcel(Parcel in) {
            return new IamProfile(in);
        }

        @Override
        public IamProfile[] newArray(int size) {
            return new IamProfile[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(impu1);
        dest.writeString(impu2);
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeString(impi1);
        dest.writeString(firstname);
        dest.writeString(lastname);
    }

    /**
     * Shows only the user id, email and names, one per line, and leaves out the impu and impi
     * values; a null field prints as "null", for example " emailId: null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append(" userId: ").append(userId).append("\n").append(" emailId: ")
                .append(email).append("\n").append(" firstName: ")
                .append(firstname).append("\n").append(" lastName: ")
                .append(lastname);
        return sb.toString();
    }
}

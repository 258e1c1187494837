/*
 * Wraps one styled text, headerTextNotMe, which the constructor and setter keep non-null by
 * substituting an empty builder, and parcels it as a single CharSequence through TextUtils.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class UserNotMeCustomNal implements Parcelable {
    private SpannableStringBuilder headerTextNotMe;

    public UserNotMeCustomNal(SpannableStringBuilder headerTextNotMe) {
        // The empty default is replaced when a text is given, so passing null yields an empty,
        // separate builder.
        this.headerTextNotMe = new SpannableStringBuilder("");
        if (headerTextNotMe != null) {
            this.headerTextNotMe = headerTextNotMe;
        }
    }

    protected UserNotMeCustomNal(Parcel in) {
        // Reads back what writeToParcel wrote and copies it into a new builder, so the object
        // after a round trip holds its own text.
        headerTextNotMe = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
    }

    public static final Creator<UserNotMeCustomNal> CREATOR = new Creator<UserNotMeCustomNal>() {
        @Override
        public UserNotMeCustomNal createFromParcel(Parcel in) {
            return new UserNotMeCustomNal(in);
        }

        @Override
        public UserNotMeCustomNal[] newArray(int size) {
            return new UserNotMeCustomNal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(headerTextNotMe, dest, flags);
    }

    public SpannableStringBuilder getHeaderTextNotMe() {
        return headerTextNotMe;
    }

    public void setHeaderTextNotMe(SpannableStringBuilder headerTextNotMe) {
        this.headerTextNotMe = headerTextNotMe != null ? headerTextNotMe : new SpannableStringBuilder("");
    }
}

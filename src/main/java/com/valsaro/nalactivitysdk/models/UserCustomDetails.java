/*
 * Groups the custom texts and options for a screen and carries them through a Parcel. The
 * constructor and the three header setters replace null with an empty SpannableStringBuilder, so
 * those texts are never null, while ctaPaymentText, customName and userNotMeCustomNal may be null.
 * writeToParcel and the Parcel constructor handle seven values in one fixed order, with
 * UserNotMeCustomNal parceled as a nested object.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class UserCustomDetails implements Parcelable {
    /**
     * Getters hand back these builders themselves, so a caller editing a returned text changes
     * this object's text as well.
     */
    private SpannableStringBuilder headerText;
    private SpannableStringBuilder defaultReturnHeaderText;
    private SpannableStringBuilder returnHeaderText;
    /**
     * False unless a non-null Boolean is given or the setter is called.
     */
    private boolean isCustomNotMe = false;
    private String customName = "";
    private UserNotMeCustomNal userNotMeCustomNal;
    private SpannableStringBuilder ctaPaymentText;

    public UserCustomDetails(SpannableStringBuilder headerText,
                             SpannableStringBuilder defaultReturnHeaderText,
                             SpannableStringBuilder returnHeaderText,
                             String customName, Boolean isCustomNotMe,
                             UserNotMeCustomNal userNotMeCustomNal, SpannableStringBuilder ctaPaymentText) {
        // Each text that is not supplied gets its own empty builder
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // These defaults are separate builder instances, and the default UserNotMeCustomNal has
        // its own. Appending to one text that was not supplied changes no other text.
        this.headerText = new SpannableStringBuilder("");
        this.defaultReturnHeaderText = new SpannableStringBuilder("");
        this.returnHeaderText = new SpannableStringBuilder("");
        // Assigned as given, so a null customName stays null; the later check only repeats the
        // assignment for non-null values.
        this.customName = customName;
        this.userNotMeCustomNal = new UserNotMeCustomNal(builder);
        if (headerText != null) {
            this.headerText = headerText;
        }

        if (defaultReturnHeaderText != null) {
            this.defaultReturnHeaderText = defaultReturnHeaderText;
        }

        if (returnHeaderText != null) {
            this.returnHeaderText = returnHeaderText;
        }

        // Boxed so callers can pass null; null keeps the default false instead of throwing on
        // unboxing.
        if (isCustomNotMe != null) {
            this.isCustomNotMe = isCustomNotMe;
        }

        if (customName != null) {
            this.customName = customName;
        }

        if (userNotMeCustomNal != null) {
            this.userNotMeCustomNal = userNotMeCustomNal;
        }

        // Unlike the three header texts, a missing ctaPaymentText is left null, and the Parcel
        // constructor keeps that null.
        if (ctaPaymentText != null) {
            this.ctaPaymentText = ctaPaymentText;
        }
    }

    /**
     * Reads in the same order writeToParcel writes. Each text is copied into a new builder, so
     * every text is a separate object after the round trip.
     */
    protected UserCustomDetails(Parcel in) {
        headerText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        defaultReturnHeaderText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        returnHeaderText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        // Read as a single byte where any nonzero value is true; writeToParcel writes 1 or 0.
        isCustomNotMe = in.readByte() != 0;
        customName = in.readString();
        // Yields null when a null userNotMeCustomNal was written.
        userNotMeCustomNal = in.readParcelable(UserNotMeCustomNal.class.getClassLoader());
        // ctaPaymentText alone is checked for null here, since it is the only text that the
        // constructor and setters let be null.
        CharSequence cta = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        ctaPaymentText = cta != null ? new SpannableStringBuilder(cta) : null;
    }

    public static final Creator<UserCustomDetails> CREATOR = new Creator<UserCustomDetails>() {
        @Override
        public UserCustomDetails createFromParcel(Parcel in) {
            return new UserCustomDetails(in);
        }

        @Override
        public UserCustomDetails[] newArray(int size) {
            return new UserCustomDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Texts go out through TextUtils so that spans it can parcel are kept with the characters;
        // the order below must match the Parcel constructor read for read.
        TextUtils.writeToParcel(headerText, dest, flags);
        TextUtils.writeToParcel(defaultReturnHeaderText, dest, flags);
        TextUtils.writeToParcel(returnHeaderText, dest, flags);
        dest.writeByte((byte) (isCustomNotMe ? 1 : 0));
        dest.writeString(customName);
        dest.writeParcelable(userNotMeCustomNal, flags);
        TextUtils.writeToParcel(ctaPaymentText, dest, flags);
    }

    public SpannableStringBuilder getHeaderText() {
        return headerText;
    }

    public void setHeaderText(SpannableStringBuilder headerText) {
        // Null is replaced by a new empty builder, so getHeaderText never returns null.
        this.headerText = headerText != null ? headerText : new SpannableStringBuilder("");
    }

    public SpannableStringBuilder getDefaultReturnHeaderText() {
        return defaultReturnHeaderText;
    }

    public void setDefaultReturnHeaderText(SpannableStringBuilder defaultReturnHeaderText) {
        this.defaultReturnHeaderText = defaultReturnHeaderText != null ? defaultReturnHeaderText : new SpannableStringBuilder("");
    }

    public SpannableStringBuilder getReturnHeaderText() {
        return returnHeaderText;
    }

    public void setReturnHeaderText(SpannableStringBuilder returnHeaderText) {
        this.returnHeaderText = returnHeaderText != null ? returnHeaderText : new SpannableStringBuilder("");
    }

    public boolean isCustomNotMe() {
        return isCustomNotMe;
    }

    public void setCustomNotMe(boolean customNotMe) {
        isCustomNotMe = customNotMe;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        // No null check here, unlike the header text setters.
        this.customName = customName;
    }

    public UserNotMeCustomNal getUserNotMeCustomNal() {
        return userNotMeCustomNal;
    }

    public void setUserNotMeCustomNal(UserNotMeCustomNal userNotMeCustomNal) {
        // Accepts null, which writeToParcel and the Parcel constructor carry through.
        this.userNotMeCustomNal = userNotMeCustomNal;
    }

    public SpannableStringBuilder getCtaPaymentText() {
        return ctaPaymentText;
    }

    public void setCtaPaymentText(SpannableStringBuilder ctaPaymentText) {
        // Null is allowed and survives a round trip through a Parcel.
        this.ctaPaymentText = ctaPaymentText;
    }
}

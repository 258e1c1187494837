/*
 * Carries display options for a screen across Android process or component boundaries by
 * implementing Parcelable. Eight boolean flags, all true by default, decide whether elements are
 * shown, and an optional UserCustomDetails supplies custom texts. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order: seven flags, then the details object,
 * then showDefaultHint. CREATOR is the entry point Android uses to rebuild an instance from a
 * Parcel.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NalView implements Parcelable {
    /**
     * Each flag defaults to true, so an object made with the no-argument constructor shows every
     * element until a setter turns one off.
     */
    private boolean showKLMI = true;
    private boolean showUserId = true;
    private boolean showDefaultReturnHeaderImage = true;
    private boolean showDefaultReturnHeaderText = true;
    private boolean showNotMe = true;
    private boolean showGetTmoidButton = true;
    private boolean showBackButton = true;

    /**
     * Declared apart from the other flags and parceled after userCustomDetails rather than with
     * them, so its position in the stream differs from its place in the field list.
     */
    private boolean showDefaultHint = true;

    public boolean isShowDefaultHint() {
        return showDefaultHint;
    }

    public void setShowDefaultHint(boolean showDefaultHit) {
        this.showDefaultHint = showDefaultHit;
    }

    /**
     * Stays null unless passed to the full constructor or set; a null value is written by
     * writeParcelable and read back as null.
     */
    private UserCustomDetails userCustomDetails;

    public NalView() {
    }

    public NalView(boolean showKLMI,
                   boolean showUserId, boolean showDefaultReturnHeaderImage,
                   boolean showDefaultReturnHeaderText, boolean showNotMe,
                   boolean showGetTmoidButton, boolean showBackButton,
                   boolean showDefaultHint, UserCustomDetails userCustomDetails) {
        this.showKLMI = showKLMI;
        this.showUserId = showUserId;
        this.showDefaultReturnHeaderImage = showDefaultReturnHeaderImage;
        this.showDefaultReturnHeaderText = showDefaultReturnHeaderText;
        this.showNotMe = showNotMe;
        this.showGetTmoidButton = showGetTmoidButton;
        this.showBackButton = showBackButton;
        this.userCustomDetails = userCustomDetails;
        this.showDefaultHint = showDefaultHint;
    }

    /**
     * Each flag comes back true for any nonzero byte, while writeToParcel only writes 1 or 0.
     * Reading showDefaultHint before userCustomDetails would misalign the stream and corrupt both
     * values.
     */
    protected NalView(Parcel in) {
        showKLMI = in.readByte() != 0;
        showUserId = in.readByte() != 0;
        showDefaultReturnHeaderImage = in.readByte() != 0;
        showDefaultReturnHeaderText = in.readByte() != 0;
        showNotMe = in.readByte() != 0;
        showGetTmoidButton = in.readByte() != 0;
        showBackButton = in.readByte() != 0;
        userCustomDetails = in.readParcelable(UserCustomDetails.class.getClassLoader());
        showDefaultHint = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name when unparceling, so its name and
     * modifiers have to stay as they are.
     */
    public static final Creator<NalView> CREATOR = new Creator<NalView>() {
        @Override
        public NalView createFromParcel(Parcel in) {
            return new NalView(in);
        }

        @Override
        public NalView[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcel needs when it reads
            // arrays of this type.
            return new NalView[size];
        }
    };

    public boolean isShowKLMI() {
        return showKLMI;
    }

    public void setShowKLMI(boolean showKLMI) {
        this.showKLMI = showKLMI;
    }

    public boolean isShowUserId() {
        return showUserId;
    }

    public void setShowUserId(boolean showUserId) {
        this.showUserId = showUserId;
    }

    public boolean isShowDefaultReturnHeaderImage() {
        return showDefaultReturnHeaderImage;
    }

    public void setShowDefaultReturnHeaderImage(boolean showDefaultReturnHeaderImage) {
        this.showDefaultReturnHeaderImage = showDefaultReturnHeaderImage;
    }

    public boolean isShowDefaultReturnHeaderText() {
        return showDefaultReturnHeaderText;
    }

    public void setShowDefaultReturnHeaderText(boolean showDefaultReturnHeaderText) {
        this.showDefaultReturnHeaderText = showDefaultReturnHeaderText;
    }

    public boolean isShowNotMe() {
        return showNotMe;
    }

    public void setShowNotMe(boolean showNotMe) {
        this.showNotMe = showNotMe;
    }

    public boolean isShowGetTmoidButton() {
        return showGetTmoidButton;
    }

    public void setShowGetTmoidButton(boolean showGetTmoidButton) {
        this.showGetTmoidButton = showGetTmoidButton;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public UserCustomDetails getUserCustomDetails() {
        return userCustomDetails;
    }

    public void setUserCustomDetails(UserCustomDetails userCustomDetails) {
        this.userCustomDetails = userCustomDetails;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showKLMI ? 1 : 0));
        dest.writeByte((byte) (showUserId ? 1 : 0));
        dest.writeByte((byte) (showDefaultReturnHeaderImage ? 1 : 0));
        dest.writeByte((byte) (showDefaultReturnHeaderText ? 1 : 0));
        dest.writeByte((byte) (showNotMe ? 1 : 0));
        dest.writeByte((byte) (showGetTmoidButton ? 1 : 0));
        dest.writeByte((byte) (showBackButton ? 1 : 0));
        // The flags are passed through so the nested object is written with the same write
        // context.
        dest.writeParcelable(userCustomDetails, flags);
        dest.writeByte((byte) (showDefaultHint ? 1 : 0));
    }
}

/*
 * Gson-mapped line entry holding a bill-cycle string and a list of link types, passed between
 * components as a Parcelable; its only constructor reads from a Parcel.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssociatedLinesItem implements Parcelable {
    @SerializedName("billCyclePeriod")
    private String billCyclePeriod;

    @SerializedName("linkTypes")
    private List<String> linkTypes;

    /**
     * Reads the string and then the string list, the same order that writeToParcel uses.
     */
    protected AssociatedLinesItem(Parcel in) {
        billCyclePeriod = in.readString();
        linkTypes = in.createStringArrayList();
    }

    public static final Creator<AssociatedLinesItem> CREATOR = new Creator<AssociatedLinesItem>() {
        @Override
        public AssociatedLinesItem createFromParcel(Parcel in) {
            return new AssociatedLinesItem(in);
        }

        @Override
        public AssociatedLinesItem[] newArray(int size) {
            return new AssociatedLinesItem[size];
        }
    };

    public String getBillCyclePeriod() {
        return billCyclePeriod;
    }

    public List<String> getLinkTypes() {
        return linkTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billCyclePeriod);
        // Paired with createStringArrayList in the reader, so a null list comes back null.
        dest.writeStringList(linkTypes);
    }
}

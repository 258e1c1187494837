/*
 * Bundles a user's IamProfile, two line lists and a generic key-value map, and moves them through
 * a Parcel in a fixed order. getUserInfoHashMap converts a nested user-info entry of that map into
 * a HashMap by writing it to JSON and parsing it back.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDetails implements Parcelable {

    public static final Parcelable.Creator<UserInfoDetails> CREATOR = new Parcelable.Creator<UserInfoDetails>() {
        @Override
        public UserInfoDetails createFromParcel(Parcel in) {
            return new UserInfoDetails(in);
        }

        @Override
        public UserInfoDetails[] newArray(int size) {
            return new UserInfoDetails[size];
        }
    };

    public UserInfoDetails() {
        //Constructor
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing the order on one side alone
     * would break unparceling.
     */
    protected UserInfoDetails(Parcel in) {
        this.iamProfile = in.readParcelable(IamProfile.class.getClassLoader());
        this.associatedLines = in.createTypedArrayList(AssociatedLinesItem.CREATOR);
        this.extendedLines = in.createTypedArrayList(ExtendedLinesItem.CREATOR);
        // The map may come back as a different Map type, so its entries are copied into a new
        // LinkedTreeMap. A null map comes back as null.
        Map<String, Object> readMap = (Map<String, Object>) in.readSerializable();
        if (readMap != null) {
            this.userInfoMap = new LinkedTreeMap<>();
            this.userInfoMap.putAll(readMap);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(iamProfile, flags);
        dest.writeTypedList(this.associatedLines);
        dest.writeTypedList(this.extendedLines);
        dest.writeSerializable(this.userInfoMap);
    }

    @SerializedName("iamProfile")
    private IamProfile iamProfile;

    @SerializedName("associatedLines")
    private List<AssociatedLinesItem> associatedLines;

    @SerializedName("extendedLines")
    private List<ExtendedLinesItem> extendedLines;

    /**
     * Null until setUserInfoMap is called, or until an unparceled map is copied in.
     */
    @SerializedName("userInfoMap")
    private LinkedTreeMap<String, Object> userInfoMap = null;

    /**
     * Not written to the Parcel, so it holds a value only while set directly on this object.
     */
    private String userInfoJsonString = null;

    public IamProfile getIamProfile() {
        return iamProfile;
    }

    public List<AssociatedLinesItem> getAssociatedLines() {
        return associatedLines;
    }

    public List<ExtendedLinesItem> getExtendedLines() {
        return extendedLines;
    }

    public LinkedTreeMap<String, Object> getUserInfoMap() {
        return userInfoMap;
    }

    public String getUserInfoJsonString() {
        return userInfoJsonString;
    }

    public void setUserInfoJsonString(String userInfoJsonString) {
        this.userInfoJsonString = userInfoJsonString;
    }

    /**
     * Uses the "userInfo" entry when present and otherwise "userInfoMap", then converts it through
     * JSON. For example, {"userInfoMap": {"a": 1}} yields {"a": 1.0}, because Gson parses untyped
     * numbers as Double by default. Returns null when the map is null or holds neither key.
     */
    public HashMap<String, Object> getUserInfoHashMap() {
        if (userInfoMap != null && (userInfoMap.containsKey("userInfo") || userInfoMap.containsKey("userInfoMap"))) {
            Gson gson = new Gson();
            String linkedMapStr = gson.toJson(userInfoMap.containsKey("userInfo")? userInfoMap.get("userInfo"): userInfoMap.get("userInfoMap"));
            AsdkLog.d("Linked map Str:" + linkedMapStr);
            return gson.fromJson(linkedMapStr, new TypeToken<HashMap<String, Object>>() {}.getType());
        }
        return null;
    }

    /**
     * Stores the given map reference directly; no copy is made.
     */
    public void setUserInfoMap(LinkedTreeMap<String, Object> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }


    @Override
    public int describeContents() {
        return 0;
    }
}

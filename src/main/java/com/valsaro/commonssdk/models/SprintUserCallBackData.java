/*
 * Carries a status code and a JSONArray of URLs. Only statusCode passes through a Parcel, and
 * toJsonString renders both instance fields with Gson.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;

public class SprintUserCallBackData implements Parcelable {

    /**
     * Writes statusCode alone, so sprintUrls is not carried and an instance rebuilt from a Parcel
     * has null sprintUrls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
    }

    public static final Parcelable.Creator<SprintUserCallBackData> CREATOR = new Parcelable.Creator<SprintUserCallBackData>() {
        @Override
        public SprintUserCallBackData createFromParcel(Parcel in) {
            return new SprintUserCallBackData(in);
        }

        @Override
        public SprintUserCallBackData[] newArray(int size) {
            return new SprintUserCallBackData[size];
        }
    };

    private JSONArray sprintUrls;
    private int statusCode;


    public JSONArray getSprintUrls() {
        return sprintUrls;
    }

    /**
     * Reads back the single int that writeToParcel writes, in the same position.
     */
    protected SprintUserCallBackData(Parcel in) {
        statusCode= in.readInt();
    }


    public void setSprintUrls(JSONArray sprintUrls) {
        this.sprintUrls = sprintUrls;
    }

    public SprintUserCallBackData() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new pretty-printing Gson on each call; Gson skips static fields, so CREATOR is left
     * out of the output.
     */
    public String toJsonString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}

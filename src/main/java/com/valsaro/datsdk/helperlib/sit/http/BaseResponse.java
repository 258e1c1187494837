package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A reply of the SitSes server, read from JSON.
 */
public abstract class BaseResponse implements Parcelable {

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

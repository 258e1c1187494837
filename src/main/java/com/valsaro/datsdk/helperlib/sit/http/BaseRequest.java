package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A request to the SitSes server; it travels as JSON.
 */
public abstract class BaseRequest implements Parcelable {

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

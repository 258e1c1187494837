package com.valsaro.ras.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a sign-out reply; Gson fills it.
 */
public class Logout {

    @SerializedName("isSignedOut")
    private Boolean isSignedOut;

    public Boolean getIsSignedOut() {
        return isSignedOut;
    }
}

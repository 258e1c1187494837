/*
 * Gson model holding a user's msisdn and email, read from JSON keys of the same names, with
 * getters only.
 */
package com.valsaro.forgotpassword.model;

import com.google.gson.annotations.SerializedName;

public class UserInput {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public String getMsisdn() {
        return msisdn;
    }
}

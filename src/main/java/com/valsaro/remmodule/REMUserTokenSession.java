/*
 * Holds four strings for a user token session behind plain accessors; with a default Gson
 * instance, three of them are matched to JSON keys by their field names.
 */
package com.valsaro.remmodule;

import com.google.gson.annotations.SerializedName;

public class REMUserTokenSession {
    private String ssoSessionExpiryDate;
    private String userId;
    private String uuid;

    /**
     * Gson maps the JSON key response_selection to this camel-case field, both when parsing and
     * when writing.
     */
    @SerializedName("response_selection")
    private String responseSelection;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSsoSessionExpiryDate() {
        return ssoSessionExpiryDate;
    }

    public void setSsoSessionExpiryDate(String ssoSessionExpiryDate) {
        this.ssoSessionExpiryDate = ssoSessionExpiryDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResponseSelection() {
        return responseSelection;
    }

    public void setResponseSelection(String responseSelection) {
        this.responseSelection = responseSelection;
    }
}

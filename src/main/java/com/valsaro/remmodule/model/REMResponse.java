package com.valsaro.remmodule.model;

/**
 * The HTTP status of a REM report post and, for a 200, the body the server returned.
 */
public class REMResponse {

    private int responseCode;
    private String responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}

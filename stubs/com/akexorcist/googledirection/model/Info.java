// Stand-in for com.akexorcist.googledirection.model.Info (GoogleDirection library, not served by any
// registry): a distance (metres) or duration (seconds) with its display text.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

public class Info {
    @SerializedName("text")
    private String text;
    @SerializedName("value")
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}

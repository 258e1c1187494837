// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** A setting and whether it is on. */
public class Setting {
    @SerializedName("setting_name")
    private String settingName;
    @SerializedName("is_allowed")
    private Boolean isAllowed;

    public Setting withSettingName(String settingName) { this.settingName = settingName; return this; }
    public Setting withIsAllowed(Boolean isAllowed) { this.isAllowed = isAllowed; return this; }
}

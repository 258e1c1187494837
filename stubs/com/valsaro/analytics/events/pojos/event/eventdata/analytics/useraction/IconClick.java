// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;

/** A click on an icon. */
public class IconClick extends ControlClick {
    @SerializedName("action")
    private String action;
    @SerializedName("icon_id")
    private String iconId;

    public IconClick withAction(String action) { this.action = action; return this; }
    public IconClick withIconId(String iconId) { this.iconId = iconId; return this; }
}

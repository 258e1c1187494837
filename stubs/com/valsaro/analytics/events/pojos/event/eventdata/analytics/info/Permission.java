// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** An OS permission and whether it is granted. */
public class Permission {
    @SerializedName("permission_name")
    private String permissionName;
    @SerializedName("is_allowed")
    private Boolean isAllowed;

    public Permission withPermissionName(String permissionName) { this.permissionName = permissionName; return this; }
    public Permission withIsAllowed(Boolean isAllowed) { this.isAllowed = isAllowed; return this; }
}

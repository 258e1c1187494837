// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

/** An OS permission and whether it is granted. */
public class Permission {
    private String permissionName;
    private Boolean isAllowed;

    public Permission withPermissionName(String permissionName) { this.permissionName = permissionName; return this; }
    public Permission withIsAllowed(Boolean isAllowed) { this.isAllowed = isAllowed; return this; }
}

// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import java.util.Date;

/** Install, upgrade and launch times of the app. */
public class AppInfo {
    @SerializedName("install_timestamp")
    private Date installTimestamp;
    @SerializedName("upgrade_timestamp")
    private Date upgradeTimestamp;
    @SerializedName("first_launch_timestamp")
    private Date firstLaunchTimestamp;
    @SerializedName("last_launch_timestamp")
    private Date lastLaunchTimestamp;

    public AppInfo withInstallTimestamp(Date installTimestamp) { this.installTimestamp = installTimestamp; return this; }
    public AppInfo withUpgradeTimestamp(Date upgradeTimestamp) { this.upgradeTimestamp = upgradeTimestamp; return this; }
    public AppInfo withFirstLaunchTimestamp(Date firstLaunchTimestamp) { this.firstLaunchTimestamp = firstLaunchTimestamp; return this; }
    public AppInfo withLastLaunchTimestamp(Date lastLaunchTimestamp) { this.lastLaunchTimestamp = lastLaunchTimestamp; return this; }
}

// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** How the app was installed. */
public class InstallReferrerDetails extends InfoObjectEvent {
    @SerializedName("install_begin_time")
    private Long installBeginTime;
    @SerializedName("install_referrer")
    private String installReferrer;
    @SerializedName("referrer_click_timestamp")
    private Long referrerClickTimestamp;

    public InstallReferrerDetails withInstallBeginTime(Long installBeginTime) { this.installBeginTime = installBeginTime; return this; }
    public InstallReferrerDetails withInstallReferrer(String installReferrer) { this.installReferrer = installReferrer; return this; }
    public InstallReferrerDetails withReferrerClickTimestamp(Long referrerClickTimestamp) { this.referrerClickTimestamp = referrerClickTimestamp; return this; }
}

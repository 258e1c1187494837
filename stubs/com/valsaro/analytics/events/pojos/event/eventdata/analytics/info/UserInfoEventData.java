// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** User info event. */
public class UserInfoEventData extends InfoObjectEvent {
    @SerializedName("user_info")
    private SubscriberDetail userInfo;

    public UserInfoEventData withUserInfo(SubscriberDetail userInfo) { this.userInfo = userInfo; return this; }
}

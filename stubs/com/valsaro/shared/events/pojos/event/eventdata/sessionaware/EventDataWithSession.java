// Stand-in for the event POJO library com.valsaro.shared.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.shared.events.pojos.event.eventdata.sessionaware;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import java.util.Date;

/** Event data that carries session, software and timing info. */
public class EventDataWithSession extends BaseEventData {
    @SerializedName("session_info")
    private SessionInfo sessionInfo;
    @SerializedName("do_not_sell_flag")
    private Boolean doNotSellFlag;
    @SerializedName("software_info")
    private SoftwareInfo softwareInfo;
    @SerializedName("timestamp")
    private Date timestamp;

    public EventDataWithSession withSessionInfo(SessionInfo sessionInfo) { this.sessionInfo = sessionInfo; return this; }
    public EventDataWithSession withDoNotSellFlag(Boolean doNotSellFlag) { this.doNotSellFlag = doNotSellFlag; return this; }
    public EventDataWithSession withSoftwareInfo(SoftwareInfo softwareInfo) { this.softwareInfo = softwareInfo; return this; }
    public EventDataWithSession withTimestamp(Date timestamp) { this.timestamp = timestamp; return this; }
}

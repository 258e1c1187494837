// Stand-in for the event POJO library com.valsaro.tmoid.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.tmoid.events.pojos.event.eventdata.tmoid;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

/** A login event of the sign-in SDK. */
public class LoginEvent extends EventDataWithSession {
    @SerializedName("login_trans_id")
    private String loginTransId;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("tmoid_sdk")
    private SoftwareInfo tmoidSdk;
    @SerializedName("analytics_sdk")
    private SoftwareInfo analyticsSdk;

    public LoginEvent withLoginTransId(String loginTransId) { this.loginTransId = loginTransId; return this; }
    public LoginEvent withLoginType(String loginType) { this.loginType = loginType; return this; }
    public LoginEvent withTokenType(String tokenType) { this.tokenType = tokenType; return this; }
    public LoginEvent withTmoidSdk(SoftwareInfo tmoidSdk) { this.tmoidSdk = tmoidSdk; return this; }
    public LoginEvent withAnalyticsSdk(SoftwareInfo analyticsSdk) { this.analyticsSdk = analyticsSdk; return this; }
}

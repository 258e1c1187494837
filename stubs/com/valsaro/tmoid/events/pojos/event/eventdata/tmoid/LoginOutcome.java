// Stand-in for the event POJO library com.valsaro.tmoid.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.tmoid.events.pojos.event.eventdata.tmoid;

import com.google.gson.annotations.SerializedName;

/** The outcome of a login. */
public class LoginOutcome extends LoginEvent {
    @SerializedName("login_succeeded")
    private Boolean loginSucceeded;
    @SerializedName("login_fail_reason")
    private String loginFailReason;
    @SerializedName("duration")
    private Long duration;

    public LoginOutcome withLoginSucceeded(Boolean loginSucceeded) { this.loginSucceeded = loginSucceeded; return this; }
    public LoginOutcome withLoginFailReason(String loginFailReason) { this.loginFailReason = loginFailReason; return this; }
    public LoginOutcome withDuration(Long duration) { this.duration = duration; return this; }
}

// Stand-in for the event POJO library com.valsaro.tmoid.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.tmoid.events.pojos.event.eventdata.tmoid;

/** The outcome of a login. */
public class LoginOutcome extends LoginEvent {
    private Boolean loginSucceeded;
    private String loginFailReason;
    private Long duration;

    public LoginOutcome withLoginSucceeded(Boolean loginSucceeded) { this.loginSucceeded = loginSucceeded; return this; }
    public LoginOutcome withLoginFailReason(String loginFailReason) { this.loginFailReason = loginFailReason; return this; }
    public LoginOutcome withDuration(Long duration) { this.duration = duration; return this; }
}

// Stand-in for the event POJO library com.valsaro.tmoid.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.tmoid.events.pojos.event.eventdata.tmoid;

/** A login the user started. */
public class LoginAttempt extends LoginEvent {
}

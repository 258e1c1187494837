/*
 * Holds a user's profile as read from or written to JSON by Gson, plus local session state. The
 * annotations map the server's capitalized keys (Id, Token, Email, FirstName, LastName) and also
 * accept lowercase alternates when reading. Fields marked @Expose(serialize = false) are read but
 * left out on write when Gson is set to honour @Expose. hasValidToken decides whether the session
 * is still usable from loggedIn and the dateTime stamp.
 */
package com.valsaro.pets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserProfile {

    private String userId;
    @Expose
    @SerializedName("Id")
    private String userIDFlipi;

    @SerializedName(value = "Token", alternate = {"token"})
    private String Token;
    public String FlippiToken;

    @Expose
    @SerializedName(value = "Email", alternate = {"email"})
    private String email;
    /**
     * Has a getter but no setter, so code outside sets it only through the public field or by
     * deserialization.
     */
    @Expose(serialize = false)
    public int iD;
    @Expose(serialize = false)
    private String impi1;
    @Expose(serialize = false)
    private String impu1;
    @Expose(serialize = false)
    private String impu2;
    @Expose
    @SerializedName(value = "FirstName", alternate = {"firstname"})
    private String firstname;
    @Expose
    @SerializedName(value = "LastName", alternate = {"lastname"})
    private String lastname;

    /**
     * Epoch milliseconds; hasValidToken compares it against the current clock.
     */
    private Long dateTime;
    private String status;
    private String timeZone;
    private Boolean loggedIn;
    private Boolean viewedTerms;

    public Boolean getViewedTerms() {
        return viewedTerms;
    }

    public void setViewedTerms(Boolean viewedTerms) {
        this.viewedTerms = viewedTerms;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public String getImpu1() {
        return impu1;
    }

    public void setImpu1(String impu1) {
        this.impu1 = impu1;
    }

    public String getImpu2() {
        return impu2;
    }

    public void setImpu2(String impu2) {
        this.impu2 = impu2;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImpi1() {
        return impi1;
    }

    public void setImpi1(String impi1) {
        this.impi1 = impi1;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getiD() {
        return iD;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getFlippiToken() {
        return FlippiToken;
    }

    public void setFlippiToken(String flippiToken) {
        FlippiToken = flippiToken;
    }


    public String getUserIDFlipi() {
        return userIDFlipi;
    }

    public void setUserIDFlipi(String userIDFlipi) {
        this.userIDFlipi = userIDFlipi;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Boolean hasValidToken(){
        // A null loggedIn returns false here, which also keeps the unboxing on the next line from
        // throwing.
        if(loggedIn == null){
            return false;
        }
        // True only when logged in and dateTime is strictly later than now. For example, now plus
        // 60000 gives true, while exactly now gives false.
        return loggedIn && this.dateTime != null && (this.dateTime.compareTo(new Date().getTime()) > 0);
    }

}

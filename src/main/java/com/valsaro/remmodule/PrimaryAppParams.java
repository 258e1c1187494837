/*
 * Holds the fields of one reporting transaction as a plain data object, and Gson maps each field
 * to the upper-case key in its annotation. Its getters and setters just read and write those
 * fields. The one setter with a side effect is the login id setter, which also writes the id into
 * the auth params map as login_hint when that map is already present and non-empty. The nested
 * Builder fills only some of the fields and calls the setters in an order that lets this mirroring
 * happen. Status starts as failed both here and in the Builder, so a report counts as failed until
 * something sets it otherwise.
 */
package com.valsaro.remmodule;

import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.List;
import java.util.Map;

/**
 * Class for primary app parameters.
 *
 */
public class PrimaryAppParams {

    @SerializedName("TRANS_ID")
    private String transId;
    @SerializedName("CLIENT_ID")
    private String clientId;
    @SerializedName("SDK_NAME")
    private String sdkName;
    @SerializedName("SDK_ID")
    private String sdkId;
    @SerializedName("LOGIN_ID")
    private String loginId;
    @SerializedName("KEEP_ME_LOGGED_IN")
    private String keepMeLoggedIn;
    @SerializedName("TRANS_START")
    private String transStart;
    @SerializedName("TRANS_END")
    private String transEnd;
    @SerializedName("INITIATING_ACTION")
    private String initiatingAction;
    @SerializedName("SSO_TTL_REMAINING")
    private String ssoTtlRemaining;
    @SerializedName("UUID")
    private String uuid;
    @SerializedName("NETWORK_TYPE")
    private String networkType;
    /**
     * Defaults to failed, so an object created without an explicit status reports failure; this
     * includes the empty one REMReport creates lazily. setStatus can replace it with any value,
     * null included.
     */
    @SerializedName("STATUS")
    private String status = "failed";
    @SerializedName("RESPONSE_SELECTION")
    private String responseSelection;
    @SerializedName("APP_VERSION")
    private String appVersion;
    @SerializedName("FLOW")
    private String flow;
    /**
     * Stored by reference, not copied, so the login_hint entry that setLOGINID writes also appears
     * in the map the caller passed to setAUTHPARAMS or to the Builder.
     */
    @SerializedName("AUTH_PARAMS")
    private Map<String, String> authParams;
    @SerializedName("ERROR_CODE")
    private String errorCode;
    @SerializedName("ERROR_DESCRIPTION")
    private String errorDescription;
    @SerializedName("SESSION_ACTIONS")
    private List<SessionAction> sessionActions;
    @SerializedName("APP_NAME")
    private String appName;
    @SerializedName("MICRO_SERVICE_ENV")
    private String microServiceEnv;
    @SerializedName("FLOW_COMPONENT")
    private String flowComponent;
    @SerializedName("SYSTEM_MESSAGE")
    private String systemMessage;
    @SerializedName("USER_MESSAGE")
    private String userMessage;
    @SerializedName("IS_DEVICE_BIO_CAPABLE")
    private String isDeviceBioCapable;
    @SerializedName("IS_DEVICE_BIO_ENROLLED")
    private String isDeviceBioEnrolled;
    @SerializedName("IS_DEVICE_BIO_REGISTERED")
    private String isDeviceBioRegistered;
    @SerializedName("BIOMETRY_TYPE")
    private String biometryType;
    @SerializedName("IS_PUSH_NOTIFICATION_ENABLED")
    private String isPushNotificationEnabled;
    @SerializedName("FAILURE_REASON")
    private String failureReason;

    public String getTRANSID() {
        return transId;
    }

    public void setTRANSID(String transId) {
        this.transId = transId;
    }

    public String getCLIENTID() {
        return clientId;
    }

    public void setCLIENTID(String clientId) {
        this.clientId = clientId;
    }

    public String getSDKNAME() {
        return sdkName;
    }

    public void setSDKNAME(String sdkname) {
        this.sdkName = sdkname;
    }

    public String getLOGINID() {
        return loginId;
    }

    /**
     * Stores the id and, only when auth params are already set and hold at least one entry, also
     * records it under login_hint. Order matters: with authParams {scope=x}, calling this with u1
     * gives {scope=x, login_hint=u1}, but if setAUTHPARAMS runs afterwards the new map gets no
     * hint. A null or empty map is left unchanged. Gson fills fields directly when deserializing,
     * so this mirroring happens only when the setter is called.
     */
    public void setLOGINID(String loginId) {
        this.loginId = loginId;
        // Mirror the login id into the auth params as the login hint
        if (this.authParams != null && authParams.size() > 0) {
            // Replaces any login_hint entry already in the map with the new id.
            this.authParams.put("login_hint", this.loginId);
        }
    }

    public String getTRANSSTART() {
        return transStart;
    }

    public void setTRANSSTART(String transStart) {
        this.transStart = transStart;
    }

    public String getTRANSEND() {
        return transEnd;
    }

    public void setTRANSEND(String transEnd) {
        this.transEnd = transEnd;
    }

    public String getINITIATINGACTION() {
        return initiatingAction;
    }

    public void setINITIATINGACTION(String initiatingAction) {
        this.initiatingAction = initiatingAction;
    }

    public String getSSOTTLREMAINING() {
        return ssoTtlRemaining;
    }

    public void setSSOTTLREMAINING(String ssoTTLRemaining) {
        this.ssoTtlRemaining = ssoTTLRemaining;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNETWORKTYPE() {
        return networkType;
    }

    public void setNETWORKTYPE(String networkType) {
        this.networkType = networkType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null, which replaces the failed default.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRESPONSESELECTION() {
        return responseSelection;
    }

    public void setRESPONSESELECTION(String responseSelection) {
        this.responseSelection = responseSelection;
    }

    public String getSDKID() {
        return sdkId;
    }

    public void setSDKID(String sdkId) {
        this.sdkId = sdkId;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setERRORCODE(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setERRORDESCRIPTION(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getAPPVERSION() {
        return appVersion;
    }

    public void setAPPVERSION(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object and in the
     * JSON that REMReport builds from it.
     */
    public Map<String, String> getAUTHPARAMS() {
        return authParams;
    }

    /**
     * Replaces the map without adding login_hint, even if a login id is already set; set the map
     * before the login id when both are needed.
     */
    public void setAUTHPARAMS(Map<String, String> authParams) {
        this.authParams = authParams;
    }

    public String getSYSTEMMESSAGE() {
        return systemMessage;
    }

    public void setSYSTEMMESSAGE(String systemMessage) {
        this.systemMessage = systemMessage;
    }

    public String getUSERMESSAGE() {
        return userMessage;
    }

    public void setUSERMESSAGE(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getAPPNAME() {
        return appName;
    }

    public void setAPPNAME(String appName) {
        this.appName = appName;
    }

    public String getMICROSERVICEENV() {
        return microServiceEnv;
    }

    public void setMICROSERVICEENV(String microServiceEnv) {
        this.microServiceEnv = microServiceEnv;
    }

    public String getFLOWCOMPONENT() {
        return flowComponent;
    }

    public void setFLOWCOMPONENT(String flowComponent) {
        this.flowComponent = flowComponent;
    }

    public String getKEEPMELOGGEDIN() {
        return keepMeLoggedIn;
    }

    public void setKEEPMELOGGEDIN(String keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
    }

    public String getISDEVICEBIOCAPABLE() {
        return isDeviceBioCapable;
    }

    public void setISDEVICEBIOCAPABLE(String isDeviceBioCapable) {
        this.isDeviceBioCapable = isDeviceBioCapable;
    }

    public String getISDEVICEBIOENROLLED() {
        return isDeviceBioEnrolled;
    }

    public void setISDEVICEBIOENROLLED(String isDeviceBioEnrolled) {
        this.isDeviceBioEnrolled = isDeviceBioEnrolled;
    }

    public String getISDEVICEBIOREGISTERED() {
        return isDeviceBioRegistered;
    }

    public void setISDEVICEBIOREGISTERED(String isDeviceBioRegistered) {
        this.isDeviceBioRegistered = isDeviceBioRegistered;
    }

    public String getBIOMETRYTYPE() {
        return biometryType;
    }

    public void setBIOMETRYTYPE(String biometryType) {
        this.biometryType = biometryType;
    }

    public String getISPUSHNOTIFICATIONENABLED() {
        return isPushNotificationEnabled;
    }

    public void setISPUSHNOTIFICATIONENABLED(String isPushNotificationEnabled) {
        this.isPushNotificationEnabled = isPushNotificationEnabled;
    }

    public String getFAILUREREASON() {
        return failureReason;
    }

    public void setFAILUREREASON(String failureReason) {
        this.failureReason = failureReason;
    }


    /**
     * Collects ten of the fields and copies them into a new PrimaryAppParams in build(). Every
     * other field, such as the ids and the device flags, stays null on the result until it is set
     * directly.
     */
    public static final class Builder {// NOSONAR
        private String ssoTtlRemaining;
        private String transId;
        private Map<String, String> authParams;
        private String flow;
        private String loginId;
        /**
         * Matches the class default, so build() keeps status failed unless status(...) was called.
         */
        private String status = "failed";
        private String systemMessage;
        private String userMessage;
        private String flowComponent;
        private String failureReason;

        public Builder ssottlremaining(String ssottl) {
            this.ssoTtlRemaining = ssottl;
            return this;
        }

        public Builder transid(String transId) {
            this.transId = transId;
            return this;
        }

        public Builder flow(String flow) {
            this.flow = flow;
            return this;
        }

        /**
         * A null or empty id given here is dropped in build(), which leaves the built object's
         * login id null.
         */
        public Builder loginid(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * The map is passed on by reference; if a non-empty login id is also set, build() adds
         * login_hint to this very map.
         */
        public Builder authparams(Map<String, String> authParams) {
            this.authParams = authParams;
            return this;
        }

        public Builder systemmessage(String message) {
            this.systemMessage = message;
            return this;
        }

        public Builder usermessage(String message) {
            this.userMessage = message;
            return this;
        }

        public Builder failureReason(String value) {
            this.failureReason = value;
            return this;
        }

        public Builder flowcomponent(String flowComponent) {
            this.flowComponent = flowComponent;
            return this;
        }


        /**
         * Creates a fresh object on each call, so one Builder can produce several reports, but
         * they all share the same auth params map and each build writes login_hint into it again.
         */
        public PrimaryAppParams build() {
            PrimaryAppParams primaryAppParams = new PrimaryAppParams();
            primaryAppParams.setSSOTTLREMAINING(ssoTtlRemaining);
            primaryAppParams.setTRANSID(transId);
            // Must run before setLOGINID, because that setter only mirrors into a map that is
            // already present; swapping these two calls would drop login_hint.
            primaryAppParams.setAUTHPARAMS(authParams);
            primaryAppParams.setFlow(flow);
            // Skipping null or empty ids keeps the field null and avoids writing an empty
            // login_hint. For example, loginid("") with authParams {scope=x} builds an object
            // whose map stays {scope=x}.
            if (loginId != null && !loginId.isEmpty())
                primaryAppParams.setLOGINID(loginId);
            // Called unconditionally, so a status(null) call on the Builder yields null rather
            // than failed.
            primaryAppParams.setStatus(status);
            primaryAppParams.setSYSTEMMESSAGE(systemMessage);
            primaryAppParams.setUSERMESSAGE(userMessage);
            primaryAppParams.setFLOWCOMPONENT(flowComponent);
            primaryAppParams.setFAILUREREASON(failureReason);
            return primaryAppParams;
        }
    }

}

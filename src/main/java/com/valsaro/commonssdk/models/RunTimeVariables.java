/*
 * Holds process-wide SDK session and configuration state in a single eagerly created instance that
 * every caller reaches through getInstance. Each value is a plain field with a getter and setter,
 * so one part of the SDK writes a flag or ID and another part reads it later from the same object.
 * Feature switches are kept separately in a map keyed by the ConfigService constant name, and any
 * service never switched reads as enabled. Nothing is synchronized, and no field is volatile, so
 * callers on different threads must order their own writes and reads.
 */
package com.valsaro.commonssdk.models;

import com.apiguard3.APIGuard;
import com.valsaro.environmentsdk.Environment;

import java.util.HashMap;
import java.util.Map;

public class RunTimeVariables {


    /**
     * Built once during class initialization; the constructor is private, so this is the only
     * instance and all state below is shared by every caller.
     */
    private static final RunTimeVariables ourInstance = new RunTimeVariables();
    /**
     * Starts as the name string of the PROD constant; setEnvironment later replaces it with
     * whatever string it is given, without checking it against the Environment constants.
     */
    private String environment = Environment.PROD.name();
    private boolean isAkaTokenReceived = false;
    private boolean isSilentLogin = false;
    private String clientId;
    private String transId;
    private boolean isAccessToken = false;
    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    private boolean clearCache = true;
    private String webViewAction;
    private String displayType;
    private int language;
    private boolean isAuthCode;
    private boolean isNotMeUser = false;
    private LoginState login;
    private String notMeSessionId;
    private String notMeSessionTtl;
    private String notMeUUID;
    private String notMeUserId;
    private String userId;
    private boolean keepMeLogin = false;
    private String fcmId;
    private boolean turnSpinnerOff;
    private boolean isSpinnerBackgroundClear = false;
    private boolean isBioRegistered = false;
    /**
     * Starts as an empty string, so getFallBackLoginMessage returns non-null until a caller sets
     * null.
     */
    private String fallBackLoginMessage = "";
    private String encodeDevicePublicKey;
    private boolean isAgentInitialized = false;
    private boolean canShowBioAuthenticationAfterLogout = false;
    private boolean isFromLogout = false;
    private boolean isFromNal = false;
    private boolean webFlowToolbarVisibility = false;
    private boolean webFlowToolbarCustomized = false;
    private boolean webFlowToolbarCloseIconClicked = false;

    private boolean webSession = false;
    private int webFlowToolbarColor;
    private int webFlowToolbarCloseIcon;
    private String storedDatRemReport;

    /**
     * Keys are ConfigService constant names, not the constants themselves; a missing key means
     * enabled, as configServiceEnabled shows. A plain HashMap with no locking.
     */
    private HashMap<String, Boolean> configurationMap = new HashMap<>();



    /**
     * 24*60*60 is computed in int arithmetic as 86400 and widened to long; setPopTokenTTL replaces
     * it with no range check.
     */
    private long popTokenTTL = 24*60*60;
    /**
     * Starts at 4; setDatRefreshRate accepts any long, including zero or negative values.
     */
    private long datRefreshRate = 4;

    public boolean isWebSession() {
        return webSession;
    }

    public void setWebSession(boolean webSession) {
        this.webSession = webSession;
    }

    public String getStoredDatRemReport() {
        return storedDatRemReport;
    }

    public void setStoredDatRemReport(String storedDatRemReport) {
        this.storedDatRemReport = storedDatRemReport;
    }

    /**
     * Stores the flag under configServiceName.name(), so a second call for the same service
     * overwrites the first. The flag should not be null: configServiceEnabled unboxes the stored
     * Boolean into a boolean, and unboxing null throws NullPointerException.
     */
    public void setConfigServiceEnabled(ConfigService configServiceName, Boolean isServiceEnabled) {
        this.configurationMap.put(configServiceName.name(), isServiceEnabled);
    }

    /**
     * Returns the stored flag, or true when none is stored. For example, before any
     * setConfigServiceEnabled call every service reads true; after setConfigServiceEnabled(X,
     * false), X reads false while the others still read true.
     */
    public boolean configServiceEnabled(ConfigService configServiceName) {
        if(this.configurationMap.containsKey(configServiceName.name()))
            return this.configurationMap.get(configServiceName.name());
        else
            return true;
    }

    public long getPopTokenTTL() {
        return popTokenTTL;
    }

    public void setPopTokenTTL(long popTokenTTL) {
        this.popTokenTTL = popTokenTTL;
    }

    public long getDatRefreshRate() {
        return datRefreshRate;
    }

    public void setDatRefreshRate(long datRefreshRate) {
        this.datRefreshRate = datRefreshRate;
    }

    /**
     * Defaults to false until setConfigServiceCalled is called.
     */
    private boolean isConfigServiceCalled;

    public boolean isConfigServiceCalled() {
        return isConfigServiceCalled;
    }

    public void setConfigServiceCalled(boolean configServiceCalled) {
        isConfigServiceCalled = configServiceCalled;
    }

    // Default true only
    private boolean shouldDeleteCookies = true;

    public boolean isShouldDeleteCookies() {
        return shouldDeleteCookies;
    }

    public void setShouldDeleteCookies(boolean shouldDeleteCookies) {
        this.shouldDeleteCookies = shouldDeleteCookies;
    }

    public String getNotMeAccessToken() {
        return notMeAccessToken;
    }

    public void setNotMeAccessToken(String notMeAccessToken) {
        this.notMeAccessToken = notMeAccessToken;
    }

    private String notMeAccessToken;

    public Map<String, String> getOauthParams() {
        return oauthParams;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes the caller makes to
     * that map show through getOauthParams.
     */
    public void setOauthParams(Map<String, String> oauthParams) {
        this.oauthParams = oauthParams;
    }

    private Map<String, String> oauthParams;

    public boolean isLifeCycleEventsEnabled() {
        return LifeCycleEventsEnabled;
    }

    public void setLifeCycleEventsEnabled(boolean lifeCycleEventsEnabled) {
        LifeCycleEventsEnabled = lifeCycleEventsEnabled;
    }

    private boolean LifeCycleEventsEnabled;

    private boolean isShapeEnabled;

    /**
     * Null until setApiGuard is called; getApiGuard returns exactly what was stored.
     */
    private APIGuard apiGuard;

    public APIGuard getApiGuard() {
        return apiGuard;
    }

    public void setApiGuard(APIGuard apiGuard) {
        this.apiGuard = apiGuard;
    }

    private String sdkVersion;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public boolean isRnRConfigTextHint() {
        return rnRConfigTextHint;
    }

    public void setRnRConfigTextHint(boolean rnRConfigTextHint) {
        this.rnRConfigTextHint = rnRConfigTextHint;
    }

    private boolean rnRConfigTextHint;

    /**
     * Private, so getInstance is the only way in. Field initializers such as environment and
     * clearCache have already run when this body executes. Setting sdkVersion to "" makes
     * getSdkVersion return "" rather than null until a setter changes it.
     */
    private RunTimeVariables() {
        this.sdkVersion = "";
    }

    public boolean isShapeEnabled() {
        return isShapeEnabled;
    }

    public void setShapeEnabled(boolean shapeEnabled) {
        isShapeEnabled = shapeEnabled;
    }


    /**
     * Returns the same object on every call, so a value set through one reference is seen through
     * every other reference on the same thread.
     */
    public static RunTimeVariables getInstance() {
        return ourInstance;
    }

    public boolean isAkaTokenReceived() {
        return isAkaTokenReceived;
    }

    public void setAkaTokenReceived(boolean akaTokenReceived) {
        isAkaTokenReceived = akaTokenReceived;
    }

    public boolean isSilentLogin() {
        return isSilentLogin;
    }

    public void setSilentLogin(boolean silentLogin) {
        isSilentLogin = silentLogin;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * No validation: any string, including null, replaces the PROD default.
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public boolean isAccessToken() {
        return isAccessToken;
    }

    public void setAccessToken(boolean accessToken) {
        isAccessToken = accessToken;
    }

    public String getWebViewAction() {
        return webViewAction;
    }

    public void setWebViewAction(String action) {
        this.webViewAction = action;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * An int that stays 0 until setLanguage is called.
     */
    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Null until setLogin is called; no default LoginState is assigned.
     */
    public LoginState getLogin() {
        return login;
    }

    public void setLogin(LoginState login) {
        this.login = login;
    }

    public void setUserId(String userIdentifier) {
        this.userId = userIdentifier;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean isAuthCode() {
        return isAuthCode;
    }

    public void setAuthCode(boolean authCode) {
        isAuthCode = authCode;
    }

    public boolean isNotMeUser() {
        return isNotMeUser;
    }

    public void setNotMeUser(boolean notMeUser) {
        isNotMeUser = notMeUser;
    }

    public String getNotMeSessionId() {
        return notMeSessionId;
    }

    public void setNotMeSessionId(String notMeSessionId) {
        this.notMeSessionId = notMeSessionId;
    }

    public String getNotMeSessionTtl() {
        return notMeSessionTtl;
    }

    public void setNotMeSessionTtl(String notMeSessionTtl) {
        this.notMeSessionTtl = notMeSessionTtl;
    }

    public String getNotMeUUID() {
        return notMeUUID;
    }

    public void setNotMeUUID(String notMeUUID) {
        this.notMeUUID = notMeUUID;
    }

    public String getNotMeUserId() {
        return notMeUserId;
    }

    public void setNotMeUserId(String notMeUserId) {
        this.notMeUserId = notMeUserId;
    }

    public boolean isKeepMeLogin() {
        return keepMeLogin;
    }

    public void setKeepMeLogin(boolean keepMeLogin) {
        this.keepMeLogin = keepMeLogin;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public boolean isTurnSpinnerOff() {
        return turnSpinnerOff;
    }

    public void setTurnSpinnerOff(boolean turnSpinnerOff) {
        this.turnSpinnerOff = turnSpinnerOff;
    }

    /**
     * Writes isSpinnerBackgroundClear, which is read back through getIsSpinnerBackgroundClear;
     * this pair does not follow the is/set naming used by the other flags.
     */
    public void setClearProgressSpinnerBackground(boolean spinnerBackgroundFlag) {
        this.isSpinnerBackgroundClear = spinnerBackgroundFlag;
    }

    public boolean getIsSpinnerBackgroundClear() {
        return isSpinnerBackgroundClear;
    }

    public boolean isBioRegistered() {
        return isBioRegistered;
    }

    public void setBioRegistered(boolean bioRegistered) {
        isBioRegistered = bioRegistered;
    }

    public String getFallBackLoginMessage() {
        return fallBackLoginMessage;
    }

    public void setFallBackLoginMessage(String fallBackLoginMessage) {
        this.fallBackLoginMessage = fallBackLoginMessage;
    }

    public String getEncodeDevicePublicKey() {
        return encodeDevicePublicKey;
    }

    public void setEncodeDevicePublicKey(String encodeDevicePublicKey) {
        this.encodeDevicePublicKey = encodeDevicePublicKey;
    }

    public boolean isAgentInitialized() {
        return isAgentInitialized;
    }

    public void setAgentInitialized(boolean agentInitialized) {
        isAgentInitialized = agentInitialized;
    }

    public boolean isCanShowBioAuthenticationAfterLogout() {
        return canShowBioAuthenticationAfterLogout;
    }

    public void setCanShowBioAuthenticationAfterLogout(boolean canShowBioAuthenticationAfterLogout) {
        this.canShowBioAuthenticationAfterLogout = canShowBioAuthenticationAfterLogout;
    }

    public boolean isFromLogout() {
        return isFromLogout;
    }

    public void setFromLogout(boolean fromLogout) {
        isFromLogout = fromLogout;
    }

    public boolean isFromNal() {
        return isFromNal;
    }

    public void setFromNal(boolean fromNal) {
        isFromNal = fromNal;
    }

    public boolean isWebFlowToolbarVisible() {
        return webFlowToolbarVisibility;
    }

    /**
     * Sets the flag read by isWebFlowToolbarVisible, whatever the parameter name says.
     */
    public void setWebFlowToolbarVisibility(boolean webFlowToolbarCloseIconVisibility) {
        this.webFlowToolbarVisibility = webFlowToolbarCloseIconVisibility;
    }

    /**
     * Stays 0 until setWebFlowToolbarColor is called, as does webFlowToolbarCloseIcon.
     */
    public int getWebFlowToolbarColor() {
        return webFlowToolbarColor;
    }

    public void setWebFlowToolbarColor(int webFlowToolbarColor) {
        this.webFlowToolbarColor = webFlowToolbarColor;
    }

    public int getWebFlowToolbarCloseIcon() {
        return webFlowToolbarCloseIcon;
    }

    public void setWebFlowToolbarCloseIcon(int webFlowToolbarCloseIcon) {
        this.webFlowToolbarCloseIcon = webFlowToolbarCloseIcon;
    }

    public boolean isWebFlowToolbarCloseIconClicked() {
        return webFlowToolbarCloseIconClicked;
    }

    public void setWebFlowToolbarCloseIconClicked(boolean webFlowToolbarCloseIconClicked) {
        this.webFlowToolbarCloseIconClicked = webFlowToolbarCloseIconClicked;
    }

    public boolean isWebFlowToolbarCustomized() {
        return webFlowToolbarCustomized;
    }

    public void setWebFlowToolbarCustomized(boolean webFlowToolbarCustomized) {
        this.webFlowToolbarCustomized = webFlowToolbarCustomized;
    }

}

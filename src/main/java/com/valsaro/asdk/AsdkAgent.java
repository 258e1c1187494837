package com.valsaro.asdk;

import android.app.Activity;
import android.content.Context;

import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.ras.model.LogoutResponse;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

/**
 * Public entry point of the SDK. Setters here store flags that the matching is/get methods read
 * back. Token and biometric flows return RxJava Observables, and the sign... methods build PoP
 * bound headers.
 */
public interface AsdkAgent {

    /**
     * Used to initialize the application component.
     *
     * @param context The application context
     * @param environment The environment you are testing against
     * @throws ASDKException Any error that occurs
     */
    void setEnvironment(Context context, Environment environment) throws ASDKException;

    /**
     * Used to update the current user's client ID.
     *
     * @param context The application activity context
     * @param userEnteredClientID The 1st-party client ID
     * @throws ASDKException Error that occurs when updating values to shared preferences
     */
    void updateClientID(Context context, String userEnteredClientID) throws ASDKException;

    /**
     * Used to set the app language.
     *
     * @param activity The activity context
     * @param appLocale The app locale
     * @throws ASDKException Error setting up app locale
     */
    void setAppLanguage(Activity activity, AppLocale appLocale) throws ASDKException;

    /**
     * Used to set if absolutely no SPINNER indicator and partial transparent black background is shown during
     * normal user action.
     *
     * @param isClearBackground Used to set if absolutely no SPINNER and partial transparent black
     * background is shown
     */
    void setProgressSpinnerBackgroundClear(boolean isClearBackground);

    /**
     * True means SPINNER is never shown, else false to show SPINNER: default behavior to show spinner.
     *
     * @param removeProgressSpinner If true, spinner is hidden during action
     */
    void setRemoveProgressSpinner(boolean removeProgressSpinner);

    /**
     * True means the DAT will be refreshed, else false.
     *
     * @param isRefresh If true, the DAT is be refreshed
     */
    void setDatRefresh(boolean isRefresh);

    /**
     * True if Optional MSISDN.
     *
     * @param isOptionalMsisdn If true, MSISDN is marked optional
     */
    void setOptionalMsisdn(boolean isOptionalMsisdn);

    /**
     * Takes a NalView from the NAL activity module. It declares no checked exception, unlike
     * setEnvironment and updateClientID.
     */
    void setNalOverride(NalView nalView);

    /**
     * Enables or disables biometrics.
     *
     * @param isBioEnabled is biometrics enabled.
     */
    void setBioEnabled(boolean isBioEnabled);

    /**
     * Sets the text hint configuration.
     *
     * @param useOauthUrl The text hint configuration value
     */
    void setTextHintConfig(boolean useOauthUrl);

    /**
     * To Show the Close button on webflows and the margin to fit it in the screen.
     *
     * @param isVisible if true shows the close button in all webflows
     * @param xMargin margin on x-axis
     * @param yMargin margin on y-axis
     */
    void showCloseButtonOnWebflow(boolean isVisible, int xMargin, int yMargin);

    /**
     * A method that takes boolean value and show or hide button
     *
     * @param isVisible Set true to show close icon in nal else false
     */
    void showCloseButtonOnWebflow(boolean isVisible);

    /**
     * Requests the SessionInstanceToken.
     */
    void getSessionInstanceToken();

    /**
     * Enable/disable strict lifecycle events.
     *
     * @param isSCAEnable False when Strict Lifecycle Events is OFF
     */
    void setLifeCycleEventsEnable(boolean isSCAEnable);

    /**
     * Used to set the display type for the native activity layout for the sub path type.
     *
     * @param displayType display type of native activity layout
     */
    void setDisplayType(String displayType);


    /**
     * Returns void and declares no checked exception, so the outcome is reported only through the
     * two listeners, the same as clearUserInfo.
     */
    void clearUserInfoOnly(final Activity activity, final SuccessListener successCallback, final ErrorListener errorCallBack);

    /**
     * Performs a logout and clears out everything in all shared preferences.
     *
     * @param activity The activity context
     * @param successListener Method called on success
     * @param errorListener Method called on error
     */
    void clearUserInfo(final Activity activity, final SuccessListener successListener, final ErrorListener errorListener);

    /**
     * Destroy only required user specific parameter to start new registration flow.
     */
    void clearAppStorage();

    /**
     * Destroy the agent.
     */
    void destroyAgent();

    /**
     * Returns true if Push Notification is enabled.
     *
     * @return Current push notification is enabled
     */
    boolean isPushNotificationEnabled();

    /**
     * Returns DAT return type (Plain or Extended).
     *
     * @return Dat type value
     */
    int getDatType();

    /**
     * Get the sprint data to be returned back after app activation.
     *
     * @return SprintUserCallBackData
     */
    SprintUserCallBackData getSprintData();

    /**
     * Sets the sprint activation data back to SDK.
     *
     * @param sprintData Sprint activation data after activation
     */
    void setSprintData(SprintUserCallBackData sprintData);

    /**
     * Sets whether to show biometric authentication after logout
     *
     * @param showBioAuthenticationAfterLogout show bio auth flag
     */
    void showBioAuthenticationAfterLogout(boolean showBioAuthenticationAfterLogout);

    /**
     * These three biometric checks return plain booleans and declare no checked exceptions, so
     * they can be called without a try block.
     */
    boolean isBioRegistered();

    boolean isBioEnrolled();

    boolean isBioCapable();

    /**
     * Reads back the value given to setProgressSpinnerBackgroundClear.
     */
    boolean isProgressSpinnerBackgroundClear();

    /**
     * Gets value to know if user is SPINNER OFF or not.
     *
     * @return true if SPINNER is not shown.
     */
    boolean isSpinnerGone();

    /**
     * Returns true if to request identifier.
     *
     * @return true if optional
     */
    boolean isOptionalMsisdn();

    /**
     * Gets the current biometric setting.
     *
     * @return true if biometrics is enabled
     */
    boolean isBioEnabled();

    /**
     * Returns whether the sprint configuration is used.
     *
     * @return true if sprint configuration is used
     */
    boolean isSprintConfig();

    /**
     * Returns whether the DAT is set to be refreshed.
     *
     * @return boolean value showing if DAT refresh is set
     */
    boolean isDatRefreshed();

    /**
     * Returns true if Bio Aka should not execute.
     *
     * @return boolean used for bio check
     */
    boolean isAKAOff();

    /**
     * Method of the get current DAT form settings preferences.
     *
     * @param datType dat type: plain or extended DAT
     * @return currentDat in saved preferences
     */
    @Deprecated
    String getCurrentDat(int datType);

    /**
     * Method of the get current DAT form settings preferences.
     *
     * @return currentDat - Plain DAT by default
     */
    @Deprecated
    String getCurrentDat();

    /**
     * Returns true if not me user.
     *
     * @return is not me user
     */
    boolean isNotMeUser();

    /**
     * Sets value to disable AKA.
     *
     * @param setAKAOff Used for bio check
     */
    void setAKAOff(boolean setAKAOff);

    /**
     * Register/Enrollment of new user with user credentials and will return access token.
     *
     * @param activity The application activity
     * @param params Contains all data like identifier,username,uuid,etc to be passed to the server for login
     * @return the logged in user AccessToken object
     * @throws ASDKException Error with invalid parameters
     */
    Observable<AccessTokenResponse> registerBio(Activity activity, final Map<String, String> params) throws ASDKException;

    /**
     * Registration/Enrollment of biometric for the existing users with user credentials and will return access token.
     *
     * @param activity The application activity
     * @param params Contains all data like identifier,username,uuid,etc to be passed to the server for login
     * @return the logged in user AuthCodeResponse object
     * @throws ASDKException The exception which can occur with invalid params passed in the map
     */
    Observable<AuthCodeResponse> registerBioAuthCode(Activity activity, Map<String, String> params) throws ASDKException;

    /**
     * Get the DAT (Digital Auth token) data.
     *
     * @return the DatResponse object containing the DAT
     */
    Observable<DatResponse> getDat();

    /**
     * Plain boolean check with no checked exception, unlike getNetworkEnrichedDAT, which declares
     * ASDKException.
     */
    boolean canGetEnrichedDat();

    /**
     * Plain boolean check with no checked exception, unlike getAKADAT, which declares
     * ASDKException.
     */
    boolean canGetAkaDat();

    /**
     * DeRegisters user from FaceId or TouchId.
     *
     * @param activity The current activity
     * @param params Contains all data like identifier,username,uuid,etc to be passed to the server for login
     * @return BasDeregisterResponse object denoting the result of the deregistration process
     * @throws ASDKException Error with dat or invalid parameters that caused auth to fail
     */
    Observable<BasDeregisterResponse> deRegisterBio(Activity activity,
                                                    final Map<String, String> params) throws ASDKException;

    /**
     * The result is a raw String rather than a model type, so any parsing is left to the caller.
     * No checked exception is declared.
     */
    Observable<String> getProfileDetails(Context context, String username, String password);

    /**
     * Authenticates user using FaceID or TouchID and returns an access token.
     *
     * @param activity The current activity
     * @param params Contains all data like identifier,username,uuid,etc to be passed to the server for login
     * @return the logged in user AccessToken object
     * @throws ASDKException Error initializing Nok Nok or invalid parameters
     */
    Observable<AccessTokenResponse> authenticateBio(Activity activity,
                                                    Map<String, String> params) throws ASDKException;

    /**
     * Authenticates user using FaceID or TouchID and returns an authcode.
     *
     * @param activity The current activity
     * @param params Contains all data like identifier,username,uuid,etc to be passed to the server for login
     * @return the logged in user AuthCodeResponse object
     * @throws ASDKException Error with invalid parameters
     */
    Observable<AuthCodeResponse> authenticateBioAuthCode(Activity activity,
                                                         Map<String, String> params) throws ASDKException;

    /**
     * Used to log in a new or existing user with a Samsung account token.
     *
     * @param context The ActivityContext
     * @param params The Samsung authorization code is the only required param
     * @return AccessTokenResponse from the server
     */
    Observable<AccessTokenResponse> requestAccessToken(Context context, Map<String, String> params);

    /**
     * Same Context and params as requestAccessToken plus a separate 2FA code. Unlike
     * requestAccessToken it declares ASDKException, so it can fail before any Observable is
     * returned.
     */
    Observable<AccessTokenResponse> requestAccessTokenWith2FA(Context context, Map<String, String> params, String twoFAAuthCode) throws ASDKException;

    /**
     * Used to log in a new user with a Samsung account token.
     *
     * @param context The ActivityContext
     * @param params The only required param is Samsung authorization code
     * @param samsungToken A Samsung token
     * @return AccessTokenResponse from the server
     */
    Observable<AccessTokenResponse> requestAccessTokenSignUp(Context context, Map<String, String> params, String samsungToken);


    /**
     * Used to log in an existing user with a Samsung account token.
     *
     * @param context The ActivityContext
     * @param params The Samsung authorization code is the only required param
     * @return AuthCodeResponse from the server
     */
    Observable<AuthCodeResponse> requestAuthCode(Context context, Map<String, String> params);

    /**
     * Used to get the current access token based on the current session ID.
     *
     * @return AccessToken that is currently active
     */
    AccessToken getCurrentAccessToken() throws ASDKException;
    /**
     * Returns the access token expiry status.
     *
     * @return isAccessTokenExpired access token expired
     */
    boolean isAccessTokenExpired();

    /**
     * Returns the current DAT token if it is available.
     *
     * @return dat token
     */
    Observable<DatResponse> getDatSilent() throws ASDKException;

    /**
     * Returns the current DAT token if it is available.
     *
     * @return dat token
     */
    Observable<DatResponse> getDatSilentWithTimeOut() throws ASDKException;

    /**
     * This api gets the dat token from Dat directly.
     *
     * @return dat token
     * @throws ASDKException if there is some problem with devices like rooted or outdated
     */
    String getAkaToken() throws ASDKException;

    /**
     * Returns a DatResponse stream, whereas getAkaToken returns a bare String and declares the
     * same exception.
     */
    Observable<DatResponse> getAKADAT() throws ASDKException;

    /**
     * Returns a Date, so callers compare it with the current time themselves. It declares
     * ASDKException, unlike isDatExpired.
     */
    Date getDatExpiry() throws ASDKException;

    /**
     * Logout the user and clear all user data LOCALLY and do some server call.
     *
     * @param params Required param is access token
     * @return LogoutResponse from the server
     */
    Observable<LogoutResponse> logout(Map<String, String> params);

    /**
     * Get the network enriched DAT from the server.
     *
     * @return the DatResponse object containing the DAT
     */
    Observable<DatResponse> getNetworkEnrichedDAT() throws ASDKException;

    /**
     * Returns a plain boolean and declares no checked exception, unlike getDatExpiry.
     */
    boolean isDatExpired();

    /**
     * Returns the current MSISDN if it is available.
     *
     * @return current msisdn as string
     * @throws ASDKException Current user does not have a valid MSISDN associated
     */
    String getUserId() throws ASDKException;

    /**
     * Opens the profile page with custom title for action bar.
     *
     * @param activity The activity that started
     * @param applicationId The application ID
     * @param url The url to open in NAL activity
     * @param customHeaders The extra headers needed for post request and contains key as header name and value as
     * header value
     */
    void getEUIProfileAppURL(Activity activity, String applicationId, String url,
                             Map<String, String> customHeaders);

    /**
     * Manages push notification token to the server.
     *
     * @param accessToken The access token
     * @param tokenStatus The push token status
     * @param appVersion The application version that is passed by the application
     * @param deviceId The device ID to send
     * @param osVersion The OS version that is passed by the application and also required by the server
     * @return true if successfully registered with server
     */
    boolean managePushToken(String accessToken, int tokenStatus, String appVersion, String deviceId, String osVersion) throws ASDKException;

    /**
     * Generates PoP bound header with the given url.
     *
     * @param requestUrl url to which the request is made
     * @return PoP bound header
     * @throws Exception Exception from service or invalid params
     */
    String signGetWithPopWithBase64(final String requestUrl, Map<String, String> h) throws Exception;

    /**
     * Same as the two-argument form with an added removePadding flag for the Base64 output; the
     * header map is still the only place headers are passed in.
     */
    String signGetWithPopWithBase64(String requestUrl, Map<String, String> h, final boolean removePadding) throws Exception;

    /**
     * Takes the request as an HttpURLConnection instead of a URL string and a separate header map.
     */
    String signGetWithPopWithBase64(final HttpURLConnection obj) throws Exception;

    String signGetWithPopWithBase64(final HttpURLConnection obj,final boolean removePadding) throws Exception;

    /**
     * Unlike the WithBase64 variants, this one has no removePadding overload.
     */
    String signGetWithPop(final HttpURLConnection obj) throws Exception;

    /**
     * Generates PoP bound header with the current time and the given url.
     *
     * @param obj The http URL --request object
     * @return PoP bound header
     * @throws Exception Exception from service or invalid params
     */
    String signPostWithPopWithBase64(final HttpURLConnection obj, final String body) throws Exception;
    /**
     * Connection-based POST signing with the removePadding flag; the body is passed separately.
     */
    String signPostWithPopWithBase64(final HttpURLConnection obj, final String body, final boolean removePadding) throws Exception;
    /**
     * Map-based POST signing has no URL argument; only the header map and body describe the
     * request.
     */
    String signPostWithPopWithBase64(final Map<String,String> h, final String body) throws Exception;
    String signPostWithPopWithBase64(final Map<String,String> h, final String body, final boolean removePadding) throws Exception;

    /**
     * Unlike the WithBase64 variants, this one has no removePadding overload.
     */
    String signPostWithPop(final HttpURLConnection obj, final String body) throws Exception;

    /**
     * The only PUT variant, so removePadding must always be given.
     */
    String signPutWithPopWithBase64(final Map<String,String> headers, final String body,final boolean removePadding) throws Exception;

    /**
     * Generates PoP bound header for a delete request.
     *
     * @param headers The request headers
     * @return PoP bound header
     * @throws Exception Exception from service or invalid params
     */
    String signDeleteWithPopWithBase64(final Map<String,String> headers, final String body,final boolean removePadding) throws Exception;
    /**
     * Takes the same three values as the overload above in a different order, body first. Because
     * String and Map differ, the order of the arguments alone decides which overload is bound at
     * compile time.
     */
    String signDeleteWithPopWithBase64(final String body, final Map<String, String> headers,final boolean removePadding) throws Exception;


    /**
     * Error callback used by clearUserInfo and clearUserInfoOnly; it receives the ASDKException
     * directly rather than a generic Throwable.
     */
    interface ErrorListener {
        void onError(ASDKException exception);
    }

    /**
     * Success callback with no arguments; success carries no data back to the caller.
     */
    interface SuccessListener {
        void onSuccess();
    }

}

/*
 * Parses the server's JSON replies to access-token and auth-code requests and checks whether the
 * stored single sign-on session is still valid. Parsed data (session id, TTL, uuid, user id and
 * raw token JSON) goes to RasPrefs for a regular user or to the RunTimeVariables singleton for a
 * not-me user. Both parsers follow one path: build a JSONObject, convert it with
 * jsonToRasAccessToken or jsonToAuthCode, record the user id, store session fields when the reply
 * has no actions, then turn status codes and error keys into exceptions. Session checks compare a
 * TTL string in DATE_FORMAT against DatPop's time manager, falling back to the device clock. A
 * static RasPrefs is shared between calls: isSessionValid or isSessionTtlEmpty creates it, release
 * drops it, and clearSession and updateAccessTokenWithFirstName depend on it existing.
 */
package com.valsaro.ras.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.models.UserInput;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.DatPop;
import com.valsaro.ras.profile.ProfileTaskImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * Pattern for session TTL strings: English day name, day, month abbreviation, year, 24-hour
     * time and zone. It is always parsed with Locale.US so day and month names match on devices
     * set to other locales.
     */
    private final static String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private static final String STATUS_CODE = "statusCode";
    private static final String MSISDN = "msisdn";
    private static final String EMAIL = "email";
    public static final String KEY_TOKEN = "token";
    /**
     * Literal fragment that a compact JSON body contains when its statusCode is the number 303.
     */
    public static final String SPRINT_USER_STATUS_303 = "\"statusCode\":303";
    private static final String ERROR_DESCRIPTION = "error_description";
    private static final String ERROR = "error";
    /**
     * Shared converter that jsonToRasAccessToken and jsonToAuthCode use to build model objects
     * from JSON text.
     */
    private static final JsonUtils JSON_UTILS = new JsonUtils();

    /**
     * Prefs shared across static calls. isSessionValid replaces it on every regular-user check and
     * isSessionTtlEmpty creates it only when null. clearSession and updateAccessTokenWithFirstName
     * read it without creating it, and release sets it back to null.
     */
    private static RasPrefs rasPrefs;

    /**
     * JSON key whose presence, at the top level or inside the token object, makes getWebAction
     * return that JSON.
     */
    private static final String WEBVIEW_ACTION = "actions";
    /**
     * A not-me user is checked against runtime values only, and a regular user against the session
     * id and TTL kept in prefs. Both the id and the TTL must be non-empty, otherwise the result is
     * false. A TTL that does not parse raises a system exception instead of returning false.
     */
    public static boolean isSessionValid(Context context) throws ASDKException {

        boolean sessionValid = false;

        if (RunTimeVariables.getInstance().isNotMeUser()) {
            sessionValid = isNotMeSessionValid();
        } else {
            // Recreated from the given context on every regular-user check, which also makes the
            // shared instance available to clearSession.
            rasPrefs = new RasPrefs(context);
            String ssoSessionId = rasPrefs.get("com.valsaro.rassdk_session_id");
            String ssoSessionTtl = rasPrefs.get("com.valsaro.rassdk_session_ttl");
            if (!TextUtils.isEmpty(ssoSessionId) && !TextUtils.isEmpty(ssoSessionTtl)) {
                try {
                    Date expiryDate = stringToDate(
                            new SimpleDateFormat(DATE_FORMAT, Locale.US), ssoSessionTtl);
                    // A non-positive time-manager value means no usable time, so the device clock
                    // is used instead. Valid means the expiry is strictly later than now, so an
                    // expiry equal to now counts as expired.
                    long now = DatPop.timeManager.timeNow();
                    sessionValid = expiryDate.after((now > 0) ? new Date(now) : new Date());
                } catch (ASDKException e) {
                    AsdkLog.e(e);
                    // The PARSE exception from stringToDate is wrapped once more as a system
                    // exception that carries its message.
                    throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
                }
            }
        }
        return sessionValid;
    }

    /**
     * Returns the whole seconds left until the TTL, measured against network time. Example: an
     * expiry 90.9 s after now gives 90900 ms / 1000 = 90, and an expiry in the past gives a
     * negative number. A TTL that fails to parse and an ASDKException from the network time lookup
     * both give 0, which looks the same as an expiry exactly now.
     */
    public static long sessionExpirationRemaining(Context context, String sessionTtl) {
        long diff = 0;
        try {
            long now = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            Date expiryDate = simpleDateFormat.parse(sessionTtl);
            diff = (expiryDate.getTime() - now) / 1000L;
        } catch (ParseException | ASDKException e) {
            // Unparseable TTL or no network time: report no time remaining
        }
        return diff;
    }

    /**
     * Same check as the regular path, but the id and TTL come from runtime variables. Only the id
     * is tested for emptiness, so an empty TTL reaches the parser and raises a system exception.
     */
    public static boolean isNotMeSessionValid() throws ASDKException {

        boolean sessionValid = false;
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        String ssoSessionId = runTimeVariables.getNotMeSessionId();
        String ssoSessionTtl = runTimeVariables.getNotMeSessionTtl();

        if (ssoSessionId != null && ssoSessionId.length() > 0) {
            try {
                Date expiryDate = stringToDate(
                        new SimpleDateFormat(DATE_FORMAT, Locale.US), ssoSessionTtl);
                long now = DatPop.timeManager.timeNow();
                sessionValid = expiryDate.after((now > 0) ? new Date(now) : new Date());
            } catch (ASDKException e) {
                AsdkLog.e(e);
                throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
            }
        }
        return sessionValid;
    }

    /**
     * Variant for callers that hold their own id and TTL. It reads no stored state and follows the
     * same rules as isNotMeSessionValid.
     */
    public static boolean isSessionValid(String ssoSessionId, String ssoSessionTtl) throws ASDKException {
        boolean sessionValid = false;
        if (ssoSessionId != null && ssoSessionId.length() > 0) {
            try {
                Date expiryDate = stringToDate(
                        new SimpleDateFormat(DATE_FORMAT, Locale.US), ssoSessionTtl);
                long now = DatPop.timeManager.timeNow();
                sessionValid = expiryDate.after((now > 0) ? new Date(now) : new Date());
            } catch (ASDKException e) {
                AsdkLog.e(e);
                throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
            }
        }
        return sessionValid;
    }

    /**
     * Wraps DateFormat.parse so that a ParseException becomes an ASDKException with code PARSE. On
     * success parse returns a Date, so callers never receive null.
     */
    public static Date stringToDate(final DateFormat dateFormat, final String dateStr) throws ASDKException {
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            AsdkLog.d("Date ParseException: " + e.getMessage());
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }
        return date;
    }


    /**
     * True when the TTL for the current kind of user is an empty string. For a regular user it
     * creates the shared prefs if they are missing, which lets clearSession run afterwards.
     */
    public static boolean isSessionTtlEmpty(Context context) throws ASDKException {
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            return RunTimeVariables.getInstance().getNotMeSessionTtl().isEmpty();
        } else {
            if (rasPrefs == null) {
                rasPrefs = new RasPrefs(context);
            }
            return rasPrefs.get("com.valsaro.rassdk_session_ttl").isEmpty();
        }
    }

    /**
     * Removes only the session id and TTL; the stored token, uuid and user id stay. It uses the
     * shared prefs, so isSessionValid or isSessionTtlEmpty must have created them first.
     */
    public static void clearSession() throws ASDKException {
        rasPrefs.remove("com.valsaro.rassdk_session_id");
        rasPrefs.remove("com.valsaro.rassdk_session_ttl");
    }

    /**
     * Switches not-me mode off and blanks its TTL, session id and token. The not-me uuid and user
     * id written during parsing are left as they are.
     */
    public static void clearNotMeUser() {
        RunTimeVariables.getInstance().setNotMeUser(false);
        RunTimeVariables.getInstance().setNotMeSessionTtl("");
        RunTimeVariables.getInstance().setNotMeSessionId("");
        RunTimeVariables.getInstance().setNotMeAccessToken("");
    }

    /**
     * Passes -1 as the result code, meaning no HTTP code is known, so the response code is taken
     * from the body's statusCode.
     */
    public static AccessTokenResponse parseRasAccessTokenResponse(String msisdn, String response,
                                                                  List<SessionAction> actionList,
                                                                  RasPrefs rasPref, String dat) throws Exception {
        return parseRasAccessTokenResponse(msisdn, response, -1, actionList, rasPref, dat);
    }

    /**
     * Parses a token reply, stores its session data and turns error markers into exceptions. A
     * numeric statusCode of 203 makes the body be read as an auth code; any other body is read as
     * an access token. When conversion yields a model, the user id is recorded. If the reply has
     * no actions, the session fields are stored and a profile call may start. actionList is copied
     * into the response and cleared only on a normal return.
     */
    public static AccessTokenResponse parseRasAccessTokenResponse(String msisdn, String response, int resultCode,
                                                                  List<SessionAction> actionList,
                                                                  RasPrefs rasPref, String dat) throws Exception {

        AsdkLog.v("ParsedRasAccessTokenResponse received");
        JSONObject jsonObject;
        AccessTokenResponse accessTokenResponse;
        AccessToken accessToken;
        AuthCode authCode;
        boolean tokenIsNull = true;

        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            AsdkLog.e(e);
            // Codes 404 through 500 inclusive give FALLBACK_LOGIN with the code as its detail.
            // Codes such as 403 or 501 fall through to PARSE.
            if (resultCode > 403 && resultCode <= 500) {
                throw ExceptionHandler.getInstance().
                        getServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(resultCode));
            }
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }
        // A 203 body is converted with isFallBack true, so its JSON is stored under the
        // access-token key rather than the auth-code key.
        boolean authCodeFlag = jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 203;
        if (!authCodeFlag) {
            accessToken = Utility.jsonToRasAccessToken(response, rasPref);
            // Null here means the body had an error or error_description key. The else branch at
            // the bottom then removes the stored user id.
            tokenIsNull = (accessToken == null);
            // The response gets its own copy of actionList, so clearing the caller's list at the
            // end leaves the response's actions intact.
            accessTokenResponse = new AccessTokenResponse(accessToken, new ArrayList<>(actionList), getWebAction(response));
        } else {
            authCode = Utility.jsonToAuthCode(response, rasPref, true);
            tokenIsNull = authCode == null;
            accessTokenResponse = new AccessTokenResponse(authCode, new ArrayList<>(actionList), getWebAction(response));
        }
        if (!tokenIsNull) {
            // A real HTTP code is kept as the response code. With -1 the code is set from the
            // body's status further down.
            if (resultCode > 0) {
                accessTokenResponse.setResponseCode(resultCode);
            }
            boolean actionIsEmpty = accessTokenResponse.getAction() == null || accessTokenResponse.getAction().isEmpty();
            String accessTokenStatusCode = "0";
            String accessSsoSessionId;
            String accessSsoSessionTtl;
            String accessUuid;
            String accessUserInputString;
            UserInput userInput = null;
            if (accessTokenResponse.getAccessToken() != null) {
                // A missing or empty statusCode counts as "0" so that Integer.parseInt below
                // always receives text. A non-numeric status would throw NumberFormatException out
                // of this method.
                accessTokenStatusCode = (accessTokenResponse.getAccessToken().getStatusCode() == null ||
                        accessTokenResponse.getAccessToken().getStatusCode().isEmpty()) ? "0" : accessTokenResponse.getAccessToken().getStatusCode();
                accessSsoSessionId = accessTokenResponse.getAccessToken().getSsoSessionId();
                accessSsoSessionTtl = accessTokenResponse.getAccessToken().getSsoSessionTtl();
                accessUuid = accessTokenResponse.getAccessToken().getUuid();
                userInput = accessTokenResponse.getAccessToken().getUserInput();
                accessUserInputString = accessTokenResponse.getAccessToken().getUser_input();
            } else if (accessTokenResponse.getAuthCode() != null) {
                accessTokenStatusCode = (accessTokenResponse.getAuthCode().getStatusCode() == null ||
                        accessTokenResponse.getAuthCode().getStatusCode().isEmpty()) ? "0" : accessTokenResponse.getAuthCode().getStatusCode();
                accessSsoSessionId = accessTokenResponse.getAuthCode().getSsoSessionId();
                accessSsoSessionTtl = accessTokenResponse.getAuthCode().getSsoSessionTtl();
                accessUuid = accessTokenResponse.getAuthCode().getUuid();
                userInput = accessTokenResponse.getAuthCode().getUserInput();
                accessUserInputString = accessTokenResponse.getAuthCode().getUserInputString();
            } else {
                // Neither an access token nor an auth code is available
                accessSsoSessionId = null;
                accessSsoSessionTtl = null;
                accessUuid = null;
                accessUserInputString = null;
            }
            // True only when neither model exists. In that case the session fields stay null and
            // nothing below is stored.
            boolean noTokenData = accessTokenResponse.getAccessToken() == null
                    && accessTokenResponse.getAuthCode() == null;
            // Example: resultCode -1 with body statusCode "200" sets the response code to 200. A
            // resultCode of 200 was already set above and stays.
            if (resultCode == -1) {
                accessTokenResponse.setResponseCode(Integer.parseInt(accessTokenStatusCode));
            }
            int statusCode = Integer.parseInt(accessTokenStatusCode);
            // Status 303 ends processing early. A regular user loses the stored user id, and the
            // response carries the body's top-level status and urls array. No user id, session
            // data or error mapping is applied.
            if (statusCode == 303) {
                if (!RunTimeVariables.getInstance().isNotMeUser()) {
                    rasPref.remove("com.valsaro.userId");
                }
                accessTokenResponse.setSprintUserCallBackData(getSprintUserCallBackData(jsonObject));
                return accessTokenResponse;
            }

            // The user id comes from, in priority order: a UserInput model with a msisdn or email,
            // then the raw user-input JSON string, then the msisdn argument.
            if (userInput != null && ((userInput.getMsisdn() != null && !userInput.getMsisdn().isEmpty())
                    || (userInput.getEmail() != null && !userInput.getEmail().isEmpty()))) {
                storeUserInput(userInput, rasPref);
            } else if (accessUserInputString != null && !accessUserInputString.isEmpty()) {
                getUserIdFromJson(accessUserInputString, rasPref);
            } else if (msisdn != null && !msisdn.isEmpty()) {
                storeUserId(msisdn, rasPref);
            }

            // Session fields are stored only when the response carries no actions. While actions
            // are pending, nothing here is written.
            if (actionIsEmpty) {
                if (statusCode == 303) {
                    accessTokenResponse.setSprintUserCallBackData(getSprintUserCallBackData(jsonObject));
                } else if (!noTokenData) {
                    // A not-me session lives only in runtime variables, and a non-empty msisdn
                    // argument becomes the not-me user id. Each field is written only when
                    // non-empty, so a partial reply keeps earlier values.
                    if (RunTimeVariables.getInstance().isNotMeUser()) {
                        // Set all the values to runtime
                        if (accessSsoSessionId != null && !accessSsoSessionId.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeSessionId(accessSsoSessionId);
                        }
                        if (accessSsoSessionTtl != null && !accessSsoSessionTtl.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeSessionTtl(accessSsoSessionTtl);
                        }
                        if (accessUuid != null && !accessUuid.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeUUID(accessUuid);
                        }
                        if (msisdn != null && !msisdn.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeUserId(msisdn);
                        }
                    } else {
                        // Set all the values to prefs
                        if (accessSsoSessionId != null && !accessSsoSessionId.isEmpty()) {
                            rasPref.store("com.valsaro.rassdk_session_id", accessSsoSessionId);
                        }
                        if (accessSsoSessionTtl != null && !accessSsoSessionTtl.isEmpty()) {
                            rasPref.store("com.valsaro.rassdk_session_ttl", accessSsoSessionTtl);
                        }
                        if (accessUuid != null && !accessUuid.isEmpty()) {
                            rasPref.store("com.valsaro.uuid", accessUuid);
                        }
                        // A stored user id, possibly written moments ago by the user-id step
                        // above, is never replaced by the msisdn argument.
                        String storedMsisdn = rasPref.get("com.valsaro.userId");
                        if (storedMsisdn.isEmpty() && msisdn != null && !msisdn.isEmpty()) {
                            rasPref.store("com.valsaro.userId", msisdn);
                        }
                        // Runs only for regular users, after the session is stored. It needs a
                        // stored user id, an access token and a non-empty dat, otherwise it does
                        // nothing.
                        callProfile(rasPref, RunTimeVariables.getInstance().getTransId(), accessTokenResponse, dat);
                    }
                }
            }
        } else {
            // A body with error keys yields no model. A regular user then loses the stored user
            // id, while not-me runtime values stay.
            if (!RunTimeVariables.getInstance().isNotMeUser()) {
                rasPref.remove("com.valsaro.userId");
            }
        }
        // Runs before any exception below, so the fallback message reflects this body even when a
        // throw follows.
        getFallBackMessage(response);
        // The checks run in this order and the first match throws: 401, then error "sign_up", then
        // any body text containing responseDataJSON in any letter case, then codes 404–500. Only a
        // body that passes all of them gets its error description attached.
        if (resultCode == 401) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.DAT_TOKEN_MISMATCH,
                    ExceptionCode.DAT_TOKEN_MISMATCH.error_description);
        }
        /* {"error_description":"User needs to Sign up
         before getting the AuthCode","error":"sign_up"}*/
        if (jsonObject.has(ERROR)) {
            String errorBJson = jsonObject.getString(ERROR).trim();
            if (!errorBJson.isEmpty() && errorBJson.equals("sign_up")) {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.BAD_REQUEST, errorBJson);
            }
        }
        // Both sides are upper-cased, so the key matches in any letter case anywhere in the body,
        // including inside string values. The whole body becomes the exception detail.
        if (response.toUpperCase().contains("responseDataJSON".toUpperCase())) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.BAD_REQUEST, response);
        }
        if (resultCode > 403 && resultCode <= 500) {
            throw ExceptionHandler.getInstance().
                    getServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(resultCode));
        }
        // The description is attached together with the HTTP code. With the -1 overload, this
        // replaces the code taken from the body with -1.
        if (jsonObject.has(ERROR_DESCRIPTION)) {
            String errorBJson = jsonObject.getString(ERROR_DESCRIPTION).trim();
            if (!errorBJson.isEmpty()) {
                accessTokenResponse.setErrorDescription(errorBJson);
                accessTokenResponse.setResponseCode(resultCode);
            }
        }
        // The caller's list is cleared only on this normal path; any exception above leaves it
        // untouched.
        actionList.clear();
        return accessTokenResponse;
    }

    /**
     * Blanks the shared fallback message first, so text from an earlier reply never lingers. It
     * then copies error_description into the message only when the FALLBACK_LOGIN config service
     * is not enabled. A body that fails to parse is only logged.
     */
    private static void getFallBackMessage(String response) {
        RunTimeVariables.getInstance().setFallBackLoginMessage("");
        if (!RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.FALLBACK_LOGIN)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(ERROR_DESCRIPTION)) {
                    RunTimeVariables.getInstance().setFallBackLoginMessage
                            (jsonObject.getString(ERROR_DESCRIPTION));
                }
            } catch (JSONException je) {
                AsdkLog.e(je.getMessage());
            }

        }
    }

    /**
     * Passes -1 as the result code, meaning no HTTP code is known.
     */
    public static AuthCodeResponse parseRasAuthCodeResponse(String msisdn, String response,
                                                            List<SessionAction> actionList,
                                                            RasPrefs rasPref) throws Exception {

        return parseRasAuthCodeResponse(msisdn, response, -1, actionList, rasPref);
    }

    /**
     * Same flow as the token parser, with these differences. The body is always read as an auth
     * code and stored under the auth-code key, and no profile call is made. The msisdn argument is
     * never used as the user id. A 303 status only attaches callback data without returning early,
     * so user id storing and error mapping still run.
     */
    public static AuthCodeResponse parseRasAuthCodeResponse(String msisdn, String response,
                                                            int resultCode,
                                                            List<SessionAction> actionList,
                                                            RasPrefs rasPref) throws Exception {

        AsdkLog.v("parseRasAuthCodeResponse received");
        JSONObject jsonObject;
        AuthCodeResponse authCodeResponse;
        AuthCode authCode;

        boolean authCodeIsNull = false;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            AsdkLog.e(e);
            if (resultCode > 403 && resultCode <= 500)
                throw ExceptionHandler.getInstance().
                        getServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(resultCode));
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }
        // Null when the body holds error keys. The response is still built around it so that the
        // error checks below can report on it.
        authCode = Utility.jsonToAuthCode(response, rasPref, false);
        authCodeIsNull = authCode == null;
        authCodeResponse = new AuthCodeResponse(authCode, new ArrayList<SessionAction>(actionList), getWebAction(response));

        if (!authCodeIsNull) {
            if (resultCode > 0) {
                authCodeResponse.setResponseCode(resultCode);
            }

            boolean weHaveAction = false;
            weHaveAction = authCodeResponse.getAction() != null && !authCodeResponse.getAction().isEmpty();
            String t = authCode.getStatusCode();
            // A missing or empty status counts as "0", as in the token parser.
            String authCodeStatusCode = (t == null || t.isEmpty()) ? "0" : t;
            int statusCode = Integer.parseInt(authCodeStatusCode);
            String accessSsoSessionId = authCode.getSsoSessionId();
            String accessSsoSessionTtl = authCode.getSsoSessionTtl();
            String accessUuid = authCode.getUuid();
            UserInput userInput = authCodeResponse.getauthCode().getUserInput();
            String accessUserInputString = authCodeResponse.getauthCode().getUserInputString();

            if (userInput != null && ((userInput.getMsisdn() != null && !userInput.getMsisdn().isEmpty())
                    || (userInput.getEmail() != null && !userInput.getEmail().isEmpty()))) {
                storeUserInput(userInput, rasPref);
            } else if (accessUserInputString != null && !accessUserInputString.isEmpty()) {
                getUserIdFromJson(accessUserInputString, rasPref);
            }

            // Session data is written only when the reply carries no actions. In this branch any
            // status other than 303 stores it.
            if (!weHaveAction) {
                if (statusCode == 303) {
                    authCodeResponse.setSprintUserCallBackData(getSprintUserCallBackData(jsonObject));
                } else if (authCode != null) {
                    if (RunTimeVariables.getInstance().isNotMeUser()) {
                        // Set all the values to runtime
                        if (accessSsoSessionId != null && !accessSsoSessionId.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeSessionId(accessSsoSessionId);
                        }
                        if (accessSsoSessionTtl != null && !accessSsoSessionTtl.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeSessionTtl(accessSsoSessionTtl);
                        }
                        if (accessUuid != null && !accessUuid.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeUUID(accessUuid);
                        }
                        if (msisdn != null && !msisdn.isEmpty()) {
                            RunTimeVariables.getInstance().setNotMeUserId(msisdn);
                        }
                    } else {
                        // Set all the values to prefs
                        if (accessSsoSessionId != null && !accessSsoSessionId.isEmpty()) {
                            rasPref.store("com.valsaro.rassdk_session_id", accessSsoSessionId);
                        }
                        if (accessSsoSessionTtl != null && !accessSsoSessionTtl.isEmpty()) {
                            rasPref.store("com.valsaro.rassdk_session_ttl", accessSsoSessionTtl);
                        }
                        if (accessUuid != null && !accessUuid.isEmpty()) {
                            rasPref.store("com.valsaro.uuid", accessUuid);
                        }
                        // An existing stored user id is never replaced by the msisdn argument.
                        String storedMsisdn = rasPref.get("com.valsaro.userId");
                        if (storedMsisdn.isEmpty() && msisdn != null && !msisdn.isEmpty()) {
                            rasPref.store("com.valsaro.userId", msisdn);
                        }
                    }
                }
            }
        } else {
            if (!RunTimeVariables.getInstance().isNotMeUser()) {
                rasPref.remove("com.valsaro.userId");
            }
        }
        getFallBackMessage(response);
        if (resultCode == 401) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.DAT_TOKEN_MISMATCH,
                    ExceptionCode.DAT_TOKEN_MISMATCH.error_description);
        }
        /* {"error_description":"User needs to Sign up
         before getting the AuthCode","error":"sign_up"}*/
        if (jsonObject.has(ERROR)) {
            String errorBJson = jsonObject.getString(ERROR).trim();
            if (!errorBJson.isEmpty() && errorBJson.equals("sign_up")) {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.BAD_REQUEST, errorBJson);
            }
        }
        /* {
             "statusCode": "500",
             "responseDataJSON":{"urls":[...]}
        }*/
        if (response.toUpperCase().contains("responseDataJSON".toUpperCase())) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.BAD_REQUEST, response);
        }

        if (resultCode > 403 && resultCode <= 500) {
            throw ExceptionHandler.getInstance().
                    getServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(resultCode));
        }
        // Unlike the token parser, only the description is set; the response code keeps whatever
        // was set earlier.
        if (jsonObject.has(ERROR_DESCRIPTION)) {
            String errorBJson = jsonObject.getString(ERROR_DESCRIPTION).trim();
            if (!errorBJson.isEmpty()) {
                authCodeResponse.setErrorDescription(errorBJson);
            }
        }
        actionList.clear();
        return authCodeResponse;

    }


    /**
     * Converts a token body to an AccessToken, or returns null when the body has an error or
     * error_description key. When a token key is present, its value is parsed instead of the whole
     * body. A regular user keeps that JSON under the access-token key unless its status is "303",
     * and a not-me user keeps it only in runtime variables. Malformed JSON becomes a PARSE system
     * exception.
     */
    public static AccessToken jsonToRasAccessToken(String response, RasPrefs rasPrefs) throws ASDKException {

        AccessToken accessToken;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has(ERROR_DESCRIPTION) || jsonObject.has("error")) {
                return null;
            }
            String json = response;
            if (jsonObject.has(KEY_TOKEN)) {
                json = jsonObject.getString(KEY_TOKEN);
            }

            accessToken = JSON_UTILS.fromAccessTokenJson(json);
            if (!RunTimeVariables.getInstance().isNotMeUser()) {
                // A 303 token is not stored, so an earlier token in prefs survives a 303 reply.
                if (!"303".equals(accessToken.getStatusCode())) {
                    rasPrefs.store("com.valsaro.rassdk.accesstoken", json);
                }
            } else {
                RunTimeVariables.getInstance().setNotMeAccessToken(json);
            }

        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }

        return accessToken;
    }

    /**
     * Mirrors jsonToRasAccessToken for auth codes and unwraps authorization_code_response when
     * present. isFallBack picks the storage key: true writes to the access-token key, as the token
     * parser does for 203 replies, and false writes to the auth-code key. For a not-me user
     * nothing is stored, not even in runtime variables.
     */
    public static AuthCode jsonToAuthCode(String response, RasPrefs rasPrefs,
                                          boolean isFallBack) throws ASDKException {

        AuthCode authCode;

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has(ERROR_DESCRIPTION) || jsonObject.has("error")) {
                return null;
            }

            String json = response;
            if (jsonObject.has("authorization_code_response")) {
                json = jsonObject.getString("authorization_code_response");
            }

            authCode = JSON_UTILS.fromAuthJson(json);
            if (!RunTimeVariables.getInstance().isNotMeUser()) {
                rasPrefs.store(isFallBack ? "com.valsaro.rassdk.accesstoken" : "com.valsaro.rassdk.authcode", json);
            }

        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }

        return authCode;
    }

    /**
     * Returns the JSON text that holds the actions key: the whole body when the key is at the top
     * level, the token object's text when that object holds it, and null otherwise. When a token
     * key exists, its value must be a JSON object; any other type throws the PARSE system
     * exception.
     */
    public static String getWebAction(String response) throws ASDKException {
        String webActionVal = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.has(WEBVIEW_ACTION)) {
                webActionVal = response;
            } else {
                if (jsonObject.has(KEY_TOKEN)) {
                    JSONObject jobj = jsonObject.getJSONObject(KEY_TOKEN);
                    if (jobj.has(WEBVIEW_ACTION)) {
                        webActionVal = jobj.toString();
                    }
                }
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }
        return webActionVal;
    }

    /**
     * Builds callback data from the top-level statusCode, read as an int, and the urls array. A
     * missing key or a wrong type throws PARSE.
     */
    public static SprintUserCallBackData getSprintUserCallBackData(JSONObject jsonObject) throws ASDKException {
        SprintUserCallBackData sprintUserCallBackData = new SprintUserCallBackData();
        try {
            sprintUserCallBackData.setStatusCode(jsonObject.getInt(STATUS_CODE));
            sprintUserCallBackData.setSprintUrls(jsonObject.getJSONArray("urls"));
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(e));
        }
        return sprintUserCallBackData;
    }

    /**
     * A regular user with a non-empty id gets it stored in prefs. Every other case, including a
     * null or empty id for a regular user, writes the value to the runtime not-me user id.
     */
    public static void storeUserId(String msisdn, RasPrefs rasPref) throws ASDKException {
        if (!RunTimeVariables.getInstance().isNotMeUser() && msisdn != null && !msisdn.isEmpty()) {
            rasPref.store("com.valsaro.userId", msisdn);
        } else {
            RunTimeVariables.getInstance().setNotMeUserId(msisdn);
        }
    }

    /**
     * Picks a user id from a user-input JSON string. When isMsisdnOptional is true, email is tried
     * first and then msisdn; otherwise msisdn comes first and then email. Example: display type
     * "N", an empty email and msisdn "X" store "X". Nothing is stored when both are absent or
     * empty, and malformed JSON throws PARSE.
     */
    public static void getUserIdFromJson(String jsonString, RasPrefs rasPref) throws ASDKException {

        boolean msisdnOptional = isMsisdnOptional();
        try {
            JSONObject jObj = new JSONObject(jsonString);
            String userId = null;
            if (msisdnOptional) {
                if (jObj.has(EMAIL)) {
                    userId = jObj.getString(EMAIL);
                }
            } else if (jObj.has(MSISDN)) {
                userId = jObj.getString(MSISDN);
            }

            if (userId == null || userId.isEmpty()) {
                if (msisdnOptional) {
                    if (jObj.has(MSISDN)) {
                        userId = jObj.getString(MSISDN);
                    }
                } else {
                    if (jObj.has(EMAIL)) {
                        userId = jObj.getString(EMAIL);
                    }
                }
            }

            if (userId != null && !userId.isEmpty()) {
                storeUserId(userId, rasPref);
            }

        } catch (JSONException je) {
            AsdkLog.e(je);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE,
                    ExceptionHandler.getInstance().getErrorDetails(je));
        }
    }

    /**
     * Re-parses the stored access token, sets the first name and writes the token back through
     * toJsonString. It needs the shared prefs to exist already. The re-parse itself stores the raw
     * JSON first, and the rewritten form then replaces it. A null result from the re-parse,
     * because of error keys, skips the update.
     */
    public static void updateAccessTokenWithFirstName(String firstName) throws ASDKException {
        AccessToken accessToken =
                jsonToRasAccessToken(rasPrefs.get("com.valsaro.rassdk.accesstoken"), rasPrefs);
        if (accessToken != null) {
            accessToken.setFirstName(firstName);
            rasPrefs.store("com.valsaro.rassdk.accesstoken", accessToken.toJsonString());
        }
    }

    /**
     * Applies the same preference rule as getUserIdFromJson to a UserInput model: the preferred
     * field first, the other one if the first is null or empty.
     */
    public static void storeUserInput(UserInput userInput, RasPrefs rasPref) throws ASDKException {
        boolean msisdnOptional = isMsisdnOptional();
        String userId = null;
        if (msisdnOptional) {
            userId = userInput.getEmail();
        } else {
            userId = userInput.getMsisdn();
        }
        if (userId == null || userId.isEmpty()) {
            if (msisdnOptional) {
                userId = userInput.getMsisdn();
            } else {
                userId = userInput.getEmail();
            }
        }

        if (userId != null && !userId.isEmpty()) {
            storeUserId(userId, rasPref);
        }
    }

    /**
     * True for display type "O" or "N" in any letter case. For null or any other value, msisdn is
     * the preferred id.
     */
    private static boolean isMsisdnOptional() {
        String displayTypeVal = RunTimeVariables
                .getInstance().getDisplayType();
        return (displayTypeVal != null &&
                (displayTypeVal.equalsIgnoreCase("O")
                        || displayTypeVal.equalsIgnoreCase("N")));
    }

    /**
     * Sends a profile request with trans_id, access_token and user_id headers plus the dat, and
     * reduces the reply to its firstName, which is only logged. Request errors become an empty
     * string, so they reach onNext as "" rather than onError. onError therefore sees only failures
     * in the mapping step, such as a reply that is not JSON.
     */
    private static void callProfile(RasPrefs rasPrefs, String transId,
                                    AccessTokenResponse accessTokenResponse, String dat) {
        String userId = null;
        try {
            userId = rasPrefs.get("com.valsaro.userId");
        } catch (ASDKException e) {
            // A failed read leaves userId null, which skips the request below.
            AsdkLog.e(e, "failed get userId");
        }

        String accessToken = accessTokenResponse != null && accessTokenResponse.getAccessToken() != null ? accessTokenResponse.getAccessToken().getToken() : null;

        if (accessToken != null && dat != null && !dat.isEmpty() && userId != null && !userId.isEmpty()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("trans_id", transId);
            headers.put("access_token", accessToken);
            headers.put("user_id", userId);

            final CompositeDisposable disposable = new CompositeDisposable();

            // observeOn moves the mapping step and the observer callbacks onto a new thread.
            ProfileTaskImpl.getInstance(rasPrefs.getContext())
                    .doV3ProfileCall(headers, dat).observeOn(Schedulers.newThread())
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            return "";
                        }
                    })
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String jsonResponse) throws Exception {
                            if (jsonResponse != null && !jsonResponse.isEmpty()) {
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.has("firstName")) {
                                    return jsonObject.getString("firstName");
                                }
                            }
                            return "";
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is kept so that onComplete can dispose of it after
                            // the single value arrives.
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(String firstName) {
                            AsdkLog.v("firstName: " + firstName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            AsdkLog.e(e);
                        }

                        @Override
                        public void onComplete() {
                            if (disposable != null) {
                                disposable.dispose();
                                disposable.clear();
                            }
                        }
                    });
        }
    }

    /**
     * Releases the shared prefs' context and nulls the field, so the next isSessionValid or
     * isSessionTtlEmpty call creates a fresh instance. clearSession and
     * updateAccessTokenWithFirstName need one of those calls to happen first.
     */
    public static void release() {
        if (rasPrefs != null) {
            rasPrefs.destroyContext();
            rasPrefs = null;
        }
    }
}

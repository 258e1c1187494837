package com.valsaro.nalactivitysdk.util;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.remmodule.GenerateRemReport;

import java.io.File;

public class AndroidUtils {

    /**
     * The statusCode with which the token service answers an access-token request with an auth code
     * in place of the token (see Utility.parseRasAccessTokenResponse).
     */
    private static final String REBELLION_STATUS_CODE = "203";

    private AndroidUtils() {
    }

    /**
     * A rebellion user is one whose access-token request was answered with an auth code. Such a
     * response is recorded as a "rebellion_user" action in the access-token REM report, with the
     * user id as its login id. Any other response, or none, changes nothing.
     */
    public static void checkRebellionUser(AccessTokenResponse accessTokenResponse, AuthCodeResponse authCodeResponse,
                                          String userId, Context context) {
        AuthCode authCode = accessTokenResponse != null && accessTokenResponse.getAuthCode() != null
                ? accessTokenResponse.getAuthCode()
                : authCodeResponse != null ? authCodeResponse.getauthCode() : null;
        if (authCode == null || !REBELLION_STATUS_CODE.equals(authCode.getStatusCode())) {
            return;
        }
        try {
            SessionAction action = new SessionAction.Builder()
                    .addExtraAction("actionName", "rebellion_user")
                    .addTimestamp("actionStartTime", NetworkTime.getInstance(context).getCurrentTimeFromNetwork()).build();
            GenerateRemReport.addSessionAction(context, action, "access_token");
            GenerateRemReport.getPrimaryAppParams("access_token").setLOGINID(userId);
        } catch (ASDKException e) {
            AsdkLog.e(e, "Could not share rebellion user rem action");
        }
    }

    /**
     * Deletes the app's cache directory with everything in it.
     */
    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}

package com.valsaro.actions;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.Map;

/**
 * <p>
 * ActionsAgent shows server action pages in a web view. This agent
 * handles two methods:
 * <ul>
 * <li>1. displays a server action page</li>
 * <li>2. displays a server action page based on BIO flow</li>
 * </ul>
 * <p>
 */
public interface ActionsAgent {

    /**
     * <p>provide particular view based on actions<br>
     *
     * @param context               context is required to create WebViewActivity
     * @param act_license_token     authorization token passed to the web view
     * @param requestOauthParameter parameters require for IAM
     * @param actionsPage           types of action page e.g. offer page
     * @param userId                user id
     * @param callbackListener      response callback from actions
     * @throws ASDKException is about falsy data found. This may include invalid
     *                       'Context' or 'Callback listener' or 'oAuthParams' or 'Actions'
     */
    void showServerActionPage(Context context,
                              String act_license_token,
                              Map<String, String> requestOauthParameter,
                              String actionsPage,
                              String userId,
                              ResponseCallbackListener callbackListener) throws ASDKException;

    /**
     * <p>provide particular view based on actions<br>
     *
     * @param context               context is required to create WebViewActivity
     * @param act_license_token     authorization token passed to the web view
     * @param requestOauthParameter parameters require for IAM
     * @param actionsPage           types of action page e.g. offer page
     * @param userId                user id
     * @param callbackListener      response callback from actions
     * @throws ASDKException is about falsy data found. This may include invalid
     *                       'Context' or 'Callback listener' or 'oAuthParams' or 'Actions'
     */
    void showBioServerActionPage(Context context,
                                 String act_license_token,
                                 Map<String, String> requestOauthParameter,
                                 String actionsPage,
                                 String userId,
                                 ResponseCallbackListener callbackListener) throws ASDKException;
}

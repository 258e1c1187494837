/*
 * Starts the forgot-password web flow and relays its result to callers through a lazily created
 * singleton. A request checks its inputs, queues the caller's listener, records the flow type in
 * RunTimeVariables and launches WebViewActivity with the token, user id and OAuth parameters as
 * intent extras. The web side reports back through onSuccess or one of the two onError overloads.
 * Each notifies every queued listener once and then empties the queue, so listeners from several
 * pending requests all receive the same first result.
 */
package com.valsaro.forgotpassword;

import android.content.Context;
import android.content.Intent;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.forgotpassword.webview.AgentViewModelInterface;
import com.valsaro.forgotpassword.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordAgentImpl implements ForgotPasswordAgent, AgentViewModelInterface {

    /**
     * Listeners waiting for a started flow: added per request, removed if the launch fails, and
     * cleared after any result. A listener passed twice is called twice.
     */
    private ArrayList<ForgotPasswordResponseCallbackListener> callbackListeners;
    private static ForgotPasswordAgent forgotPasswordAgent = null;

    private ForgotPasswordAgentImpl() {
        this.callbackListeners = new ArrayList<>();
    }

    /**
     * Creation is not synchronized, so the single instance depends on first calls coming from one
     * thread.
     */
    public static ForgotPasswordAgent getInstance() {
        if (forgotPasswordAgent == null) {
            forgotPasswordAgent = new ForgotPasswordAgentImpl();
        }
        return forgotPasswordAgent;
    }

    @Override
    public void showForgotPasswordPageAuthCode(Context context, String datToken, String userId, Map<String, String> oAuthParams, ForgotPasswordResponseCallbackListener listener) throws ASDKException {
        // true selects the authorization-code flow; the access-token variant passes false to the
        // same method.
        showForgotPasswordPage(context, datToken, userId, oAuthParams, listener, true);
    }

    @Override
    public void showForgotPasswordPageAccessToken(Context context, String datToken, String userId, Map<String, String> oAuthParams, ForgotPasswordResponseCallbackListener listener) throws ASDKException {
        showForgotPasswordPage(context, datToken, userId, oAuthParams, listener, false);
    }

    /**
     * Context, oAuthParams and listener are checked before the listener is stored, so a rejected
     * call leaves nothing behind. datToken and userId are not checked. oAuthParams is copied into
     * a HashMap, so any Map is accepted.
     */
    private void showForgotPasswordPage(Context context, String datToken, String userId, Map<String, String> oAuthParams, ForgotPasswordResponseCallbackListener listener, boolean isAuthFlow) throws ASDKException {

        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }

        if (oAuthParams == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        }

        if (listener == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }

        AsdkLog.d("Hold forgot password callback listener");
        // The listener is stored before the activity starts. If the start throws NO_WEB_VIEW, the
        // listener is removed again before the exception is passed on.
        callbackListeners.add(listener);

        AsdkLog.d("Make an attempt to get DAT token");
        try {
            startWebActivty(userId, datToken, context, isAuthFlow, new HashMap<>(oAuthParams));
        } catch (ASDKException e) {
            callbackListeners.remove(listener);
            throw e;
        }
    }

    private void startWebActivty(String userId, String datToken, Context context, boolean isAuthFlow, HashMap oAuthParams) throws ASDKException {

        // Launches only when isWebviewToolkitNotInstalled returns false. A true result throws
        // NO_WEB_VIEW, which showForgotPasswordPage catches to drop the listener it just queued.
        if (!DeviceUtils.isWebviewToolkitNotInstalled(context)) {
            // These process-wide flags are set before startActivity, so they are in place before
            // the activity is created.
            RunTimeVariables.getInstance().setAuthCode(isAuthFlow);
            RunTimeVariables.getInstance().setClearCache(true);

            Intent intent = new Intent(context, WebViewActivity.class);
            // The extra keys isAuthCode, dat_token, oAuthParams (a Serializable HashMap) and
            // user_id are what WebViewActivity receives.
            intent.putExtra("isAuthCode", isAuthFlow);
            intent.putExtra("dat_token", datToken);
            intent.putExtra("oAuthParams", oAuthParams);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        } else {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        }
    }

    @Override
    public void onSuccess(Response response) {
        AsdkLog.d("Forgot password agent updated with success: " + response.getResult());

        AsdkLog.d("Callback listeners are updated with success response");
        if (callbackListeners != null) {
            for (ForgotPasswordResponseCallbackListener callback : callbackListeners) {
                callback.onSuccess(response);
            }
            callbackListeners.clear();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, String url) {
        AsdkLog.d("Forgot password agent updated with error message: " + errorMessage);

        AsdkLog.d("Callback listeners are updated with error response");
        if (callbackListeners != null) {
            for (ForgotPasswordResponseCallbackListener callback : callbackListeners) {
                callback.onError(errorCode, errorMessage, url);
            }
            callbackListeners.clear();
        }
    }

    @Override
    public void onError(Exception exception) {
        AsdkLog.e(exception, "Forgot password agent updated with exception");

        AsdkLog.e("Callback listeners are updated with exception");
        if (callbackListeners != null) {
            for (ForgotPasswordResponseCallbackListener response : callbackListeners) {
                response.onError(exception);
            }
            callbackListeners.clear();
        }
    }


}

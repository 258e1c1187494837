/*
 * Checks the caller's inputs and opens the fallback login web view screen, keeping one shared
 * agent for the whole process. The two public entry points run the same checks in the same order:
 * context, OAuth parameters, then listener. The first check that fails throws an ASDKException
 * with code NULL_VALUE. When all checks pass, both hand off to startWebViewActivity. That method
 * confirms a WebView toolkit is present, packs the request and token into an intent together with
 * the listener, and starts FallbackLoginWebViewActivity.
 */
package com.valsaro.fallbackloginsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.fallbackloginsdk.listener.FallbackResponseListener;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.fallbackloginsdk.view.FallbackLoginWebViewActivity;

public class FallbackLoginAgentImpl implements FallbackLoginAgent {
    /**
     * The one shared instance. It is created on the first getInstance call and kept for the life
     * of the process.
     */
    private static FallbackLoginAgentImpl fallbackLoginAgent;

    /**
     * The constructor is private, so getInstance is the only way to obtain an agent.
     */
    private FallbackLoginAgentImpl() {
    }

    /**
     * Synchronized so that two threads calling at first use cannot both see null and create two
     * separate agents.
     */
    public synchronized static FallbackLoginAgentImpl getInstance() {
        if (fallbackLoginAgent == null) {
            fallbackLoginAgent = new FallbackLoginAgentImpl();
        }
        return fallbackLoginAgent;
    }

    /**
     * The first failing check decides the error. For example, with a null context and a null
     * listener the message is "Context is missing". apiRequest must be non-null, because
     * getDefaultOathParams is called on it directly.
     */
    @Override
    public void showAccessTokenFallbackLogin(Context context,
                                             String datToken,
                                             FallbackLoginAPIRequest apiRequest,
                                             FallbackResponseListener accessTokenCallbackListener) throws ASDKException {
        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if (apiRequest.getDefaultOathParams() == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        } else if (accessTokenCallbackListener == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }
        startWebViewActivity(context, datToken, apiRequest, accessTokenCallbackListener);

    }

    /**
     * Runs the same checks and the same launch as the access-token variant. Nothing in this class
     * tells the two flows apart: the request and the listener reach the activity the same way.
     */
    @Override
    public void showAuthCodeFallbackLogin(Context context,
                                          String datToken,
                                          FallbackLoginAPIRequest apiRequest,
                                          FallbackResponseListener authCodeCallbackListener) throws ASDKException {
        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if (apiRequest.getDefaultOathParams() == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        } else if (authCodeCallbackListener == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }
        startWebViewActivity(context, datToken, apiRequest, authCodeCallbackListener);
    }

    /**
     * If no WebView toolkit is found, NO_WEB_VIEW is reported through ExceptionHandler and the
     * method returns. No activity starts and the listener is not passed on.
     */
    private void startWebViewActivity(Context context, String datToken,
                                      FallbackLoginAPIRequest apiRequest,
                                      FallbackResponseListener responseListener) throws ASDKException {
        if (DeviceUtils.isWebviewToolkitNotInstalled(context)) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
            return;
        }
        String action = RunTimeVariables.getInstance().getWebViewAction();
        // The listener goes into the intent through newIntent rather than through the bundle built
        // below.
        Intent intent = FallbackLoginWebViewActivity.newIntent(context, responseListener);

        Bundle bundle = new Bundle();
        // putParcelable only accepts Parcelable values, so FallbackLoginAPIRequest must stay
        // Parcelable for this request to travel to the activity.
        bundle.putParcelable("apiRequest", apiRequest);
        bundle.putString("datToken", datToken);
        intent.putExtras(bundle);
        // The intent action is read from RunTimeVariables each time a screen is launched; it is
        // not a fixed constant.
        intent.setAction(action);
        context.startActivity(intent);
    }
}

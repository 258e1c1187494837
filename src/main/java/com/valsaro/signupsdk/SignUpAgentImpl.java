package com.valsaro.signupsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.responsecallbacklistener.SignUpResponseListener;
import com.valsaro.signupsdk.view.SignUpWebViewActivity;

/**
 * The type Sign up agent impl.
 */
public class SignUpAgentImpl implements SignUpAgent {
    /**
     * The single lazily created instance. Only getInstance assigns it, and the private constructor
     * blocks other instances.
     */
    private static SignUpAgentImpl signUpAgentImpl;

    private SignUpAgentImpl() {
    }

    /**
     * Get instance of this class
     *
     * @return instance of this class
     */
    public synchronized static SignUpAgentImpl getInstance() {
        // Because the method is synchronized, the null check and creation happen as one step, so
        // concurrent first callers all get the same instance.
        if (signUpAgentImpl == null) {
            signUpAgentImpl = new SignUpAgentImpl();
        }
        return signUpAgentImpl;
    }

    /**
     * Displays the sign up screen for access token.
     *
     * @param context               the context
     * @param datToken              the dat token
     * @param apiRequest            the api request
     * @param callbackResponseLIstener the callback response listener
     * @throws ASDKException the asdk exception
     */
    @Override
    public void showAccessTokenSignUp(Context context, String datToken, SignUpAPIRequest apiRequest,
                                      SignUpResponseListener callbackResponseLIstener) throws ASDKException {
        // Checks run in order, and the first missing value decides which message is thrown.
        // datToken may be null and goes into the bundle as it is.
        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if (apiRequest.getDefaultOathParams() == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        } else if (callbackResponseLIstener == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }
        startWebViewActivity(context, datToken, apiRequest, callbackResponseLIstener);
    }

    /**
     * displays the sign up screen for authorization code.
     *
     * @param context               the context
     * @param datToken              the dat token
     * @param apiRequest            the api request
     * @param callbackResponseLIstener the callback response listener
     * @throws ASDKException the asdk exception
     */
    @Override
    public void showAuthCodeSignUp(Context context, String datToken, SignUpAPIRequest apiRequest,
            SignUpResponseListener callbackResponseLIstener) throws ASDKException {

        // These checks are identical to showAccessTokenSignUp, and both open the same activity.
        // The flows differ only through runtime settings read later, such as the intent action and
        // display type.
        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if(apiRequest.getDefaultOathParams() == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        }else if (callbackResponseLIstener == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }
        startWebViewActivity(context, datToken, apiRequest, callbackResponseLIstener);
    }

    private void startWebViewActivity(Context context, String datToken, SignUpAPIRequest apiRequest, SignUpResponseListener callbackResponseLIstener) throws ASDKException {
        // This fails before any intent is built, so no activity is started when no WebView is
        // installed.
        if(DeviceUtils.isWebviewToolkitNotInstalled(context)){ // no web view installed, throw exception
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        }

        // The intent action comes from runtime settings, not from the action field held in
        // apiRequest.
        String action = RunTimeVariables.getInstance().getWebViewAction();

        // The listener is handed to newIntent rather than put in the bundle.
        Intent intent = SignUpWebViewActivity.newIntent(context, callbackResponseLIstener);
        Bundle bundle = new Bundle();
        // The receiving activity has to read these exact keys, "apiRequest" and "datToken".
        bundle.putParcelable("apiRequest", apiRequest);
        bundle.putString("datToken", datToken);
        intent.putExtras(bundle);
        intent.setAction(action);
        context.startActivity(intent);
    }
}

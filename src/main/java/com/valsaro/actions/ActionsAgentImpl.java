package com.valsaro.actions;

import android.content.Context;
import android.content.Intent;

import com.valsaro.actions.webview.AgentViewModelInterface;
import com.valsaro.actions.webview.WebViewActivity;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * ActionsAgentImpl class implement two public methods from ActionsAgent
 * interface and starts the WebViewActivity that shows the action page.
 *
 */
public class ActionsAgentImpl implements ActionsAgent, AgentViewModelInterface {

    private static ActionsAgent actionsAgent;
    private ArrayList<ResponseCallbackListener> callbackListeners = new ArrayList<>();

    /**
     * <p> Return an instance of an ActionsAgent implementation.
     *
     * @return  ActionsAgent

     */
    public static ActionsAgent getInstance() {
        if (null == actionsAgent) {
            actionsAgent = new ActionsAgentImpl();
        }
        return actionsAgent;
    }

    private ActionsAgentImpl() {
        // restricting instantiation
    }

    @Override
    public void showServerActionPage(Context context,
                                     String dat_codeToken,
                                     Map<String, String> requestOauthParams,
                                     String actionsPage,
                                     String userId,
                                     ResponseCallbackListener callbackListener) throws ASDKException {
        showActionsPage(context, dat_codeToken, requestOauthParams, actionsPage, userId, callbackListener, false);
    }

    @Override
    public void showBioServerActionPage(Context context,
                                        String dat_codeToken,
                                        Map<String, String> requestOauthParams,
                                        String actionsPage,
                                        String userId,
                                        ResponseCallbackListener callbackListener) throws ASDKException {
        showActionsPage(context, dat_codeToken, requestOauthParams, actionsPage, userId, callbackListener, true);
    }

    private void showActionsPage(Context context,
                                 String dat_codeToken,
                                 Map<String, String> oAuthParams,
                                 String actionsPage,
                                 String userId,
                                 ResponseCallbackListener callbackListener,
                                 boolean isBioServerCall) throws ASDKException {

        if (context == null) throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        if (oAuthParams == null) throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        if (callbackListener == null) throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        if (actionsPage == null) throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Actions are missing");

        AsdkLog.d("Hold actions callback listener");
        callbackListeners.add(callbackListener);
        AsdkLog.d("Starts actions web view");
        try {
            startWebActivity(dat_codeToken, actionsPage, context, isBioServerCall, new HashMap<>(oAuthParams), userId);
        } catch (ASDKException e) {
            callbackListeners.remove(callbackListener);
            throw e;
        }
    }

    /**
     *  <p>
     * Starts WebView actions activity with passing required values.
     * @param dat_viewToken         dat token passed to the web view
     * @param actionsPage           types of action page e.g. offer page
     * @param context               context is required to create WebViewActivity
     * @param isBioServerCall       This parameter indicates that it's an associated action page based on BIO or not.
     * @param requestOauthParameter parameters require for IAM
     * @param userId                user id
     * @throws ASDKException      if the WebView toolkit is not installed
     **/
    private void startWebActivity(String dat_viewToken,
                                  String actionsPage,
                                  Context context,
                                  boolean isBioServerCall,
                                  HashMap requestOauthParameter,
                                  String userId) throws ASDKException {

        if (DeviceUtils.isWebviewToolkitNotInstalled(context))
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");

        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("isBioFlow", isBioServerCall);
        i.putExtra("dat_token", dat_viewToken);
        i.putExtra("actions", actionsPage);
        i.putExtra("oAuthParams", requestOauthParameter);
        i.putExtra("user_id", userId);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * <p>
     * Called when the action page delivers a successful result.
	 *
     * @param response result of the action page
     */
    @Override
    public void onSuccess(final Response response) {
        AsdkLog.d("Actions agent updated with success: " + response.getResult());
        AsdkLog.d("Callback listeners are updated with success response");

        if (callbackListeners != null) {
            for (ResponseCallbackListener responseCallbackListener : callbackListeners) {
                responseCallbackListener.onSuccess(response);
            }
            callbackListeners.clear();
        }
    }

    /**
     * <p>
     * Called when the action page reports an error.
	 *
     * @param errorCode error code of the failure
     * @param description message describing the error
     * @param failingUrl current web page url when error occurs
     */
    @Override
    public void onError(final int errorCode,
             			final String description,
             			final String failingUrl) {
        AsdkLog.d("Actions agent updated with error message: " + description);
        AsdkLog.d("Callback listeners are updated with error response");

        if (callbackListeners != null) {
            for (ResponseCallbackListener responseCallbackListener : callbackListeners) {
                responseCallbackListener.onError(errorCode, description, failingUrl);
            }
            callbackListeners.clear();
        }
    }
    
    /**
     * <p>
     * Called when an exception occurs while handling the action page.
     * @param ex exception that occurred.
     */
    @Override
    public void onError(Exception ex) {
        AsdkLog.e(ex, "Actions agent updated with exception");
        AsdkLog.e("Callback listeners are updated with exception");
        if (callbackListeners != null) {
            for (ResponseCallbackListener responseCallbackListener : callbackListeners) {
                responseCallbackListener.onError(ex);
            }
            callbackListeners.clear();
        }
    }
}

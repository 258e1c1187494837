package com.valsaro.actions.webview;

import com.valsaro.commonssdk.utils.Response;
import com.valsaro.ras.web.ResponseListener;

/**
 * Adds an error callback with code, message and type beside the inherited exception callback.
 */
public interface AgentViewModelInterface extends ResponseListener {

    @Override
    void onSuccess(Response response);

    /**
     * Error with code, errorMessage and ErrorTypes.
     *
     * @param errorCode
     * @param errorMessage
     * @param errorType
     */
    void onError(int errorCode, String errorMessage, String errorType);

    /**
     * Platform Exceptions
     *
     * @param exception
     */
    @Override
    void onError(Exception exception);

}

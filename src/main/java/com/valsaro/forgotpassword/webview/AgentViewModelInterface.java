/*
 * Callback contract for the web flow's outcome: failure by code, description and failing URL,
 * failure by exception, or success with a Response.
 */
package com.valsaro.forgotpassword.webview;

import com.valsaro.commonssdk.utils.Response;
import com.valsaro.ras.web.ResponseListener;

public interface AgentViewModelInterface extends ResponseListener {

    void onError(final int errorCode, final String description, final String failUrl);

    void onError(Exception e);

    void onSuccess(Response res);
}

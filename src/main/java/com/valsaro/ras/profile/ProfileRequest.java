/*
 * Collects a transaction id and an id token through setters, then serialises them into a JSON
 * request body for a profile call.
 */
package com.valsaro.ras.profile;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequest {
    String transId, idToken;

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    /**
     * Produces {"trans_id":…,"id_token":…}. org.json drops a key whose value is null, so an unset
     * field is omitted. A JSONException is logged and rethrown as a PARSE system exception.
     */
    public String buildPostBody() throws ASDKException {
        try {
            JSONObject postData = new JSONObject();
            postData.put("trans_id", transId);
            postData.put("id_token", idToken);

            return postData.toString();
        } catch (JSONException e) {
            AsdkLog.e(e.getMessage());
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
        }
    }
}

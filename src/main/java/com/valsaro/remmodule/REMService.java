/*
 * Declares sending a report JSON string with a context and token, returning an Observable of the
 * REMResponse.
 */
package com.valsaro.remmodule;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.remmodule.model.REMResponse;

import io.reactivex.Observable;

/*
 * REMService
 */
public interface REMService {

    Observable<REMResponse> sendREMReport(String remJSONString, Context appContext, String datToken) throws ASDKException;

}

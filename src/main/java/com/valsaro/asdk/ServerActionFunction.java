/*
 * Second step of the sign-up chain: once the sign-up access token response arrives, it either
 * continues into a server-driven action flow or passes the response on unchanged. It reuses the
 * DAT token and NAL controller from SignUpAccessTokenFunction and reads that function's params and
 * userId.
 */
package com.valsaro.asdk;

import android.text.TextUtils;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ServerActionFunction implements Function<AccessTokenResponse, ObservableSource<AccessTokenResponse>> {

    final NalControllerImpl nalController;
    final SignUpAccessTokenFunction outer;
    final String datToken;


    ServerActionFunction(SignUpAccessTokenFunction outer,
                         String datToken, NalControllerImpl nalController) {
        this.outer = outer;
        this.datToken = datToken;
        this.nalController = nalController;
    }


    public final ObservableSource<AccessTokenResponse> apply(AccessTokenResponse response) throws Exception {
        ObservableSource observableSource;
        // All three must hold to continue: an empty error description, a non-empty action and
        // response code 200. For example, a 200 response with an action and an error description
        // is still returned as is.
        if ((TextUtils.isEmpty(response.getErrorDescription())) && (!TextUtils.isEmpty(response.getAction())) && (response.getResponseCode() == 200)) {
            // Hands on the original userId, which may be null, not the empty-string value used for
            // sign-up.
            observableSource = this.outer.asdkImpl.startServerActionFlow(this.datToken,
                    response.getAction(),
                    this.nalController, this.outer.params, this.outer.userId);
        } else {
            // Wraps the response in a one-item Observable so flatMap emits it unchanged.
            return Observable.just(response);
        }
        return observableSource;
    }
}

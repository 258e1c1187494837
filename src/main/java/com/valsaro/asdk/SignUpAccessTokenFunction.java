package com.valsaro.asdk;

import android.app.Activity;
import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Gets the Access Token from the signup function and also gets the server action and then
 * continues with the server action defined in the response
 */
final class SignUpAccessTokenFunction implements Function<String, ObservableSource<AccessTokenResponse>> {

    final Map params;
    final AsdkImpl asdkImpl;
    final Context context;
    final String userId;


    SignUpAccessTokenFunction(AsdkImpl asdkImpl, Context context, String userId,
                              Map params) {
        this.asdkImpl = asdkImpl;
        this.context = context;
        this.userId = userId;
        this.params = params;
    }

    /**
     * The context is cast to Activity, so a non-Activity Context throws ClassCastException here.
     * datToken is the value emitted upstream.
     */
    public final ObservableSource<AccessTokenResponse> apply(String datToken) throws Exception {
        UserInfo userInfo = UserInfo.getInstance(this.context)
                .clientId(RunTimeVariables.getInstance().getClientId())
                .isPrimaryUser(true).transId(RunTimeVariables.getInstance().getTransId());
        NalControllerImpl nalController = new NalControllerImpl(
                (Activity) this.context, userInfo);
        String signUpUserId;
        // A null userId is sent as an empty string for sign-up only. The field itself stays null
        // and reaches ServerActionFunction through outer.userId.
        if (this.userId == null) {
            signUpUserId = "";
        } else {
            signUpUserId = this.userId;
        }
        // The sign-up response is passed to ServerActionFunction, which either starts the server
        // action flow or passes the response through.
        return nalController
                .signUpAccessToken(signUpUserId, datToken, false, this.params)
                .flatMap(new ServerActionFunction(this, datToken, nalController));
    }
}

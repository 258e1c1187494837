/*
 * Defers opening the NAL activity until something subscribes. Each subscription calls
 * NALActivity.startNalActivityForActions with the captured context, user info, auth-code flag,
 * action and parameters, plus the AsdkImpl's nalView. It also hands over the emitter, so the
 * activity, not this class, emits the AccessTokenResponse and ends the stream.
 */
package com.valsaro.asdk;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * Opens the NAL Activity to handle the action that has been passed
 */
final class NalActionsOnSubscribe implements ObservableOnSubscribe<AccessTokenResponse> {

    final AsdkImpl asdkImpl;
    final Context context;
    final UserInfo userInfo;
    final String action;
    final Map params;
    final boolean isAuthCode;

    NalActionsOnSubscribe(AsdkImpl asdkImpl, Context context,
                          UserInfo userInfo, boolean isAuthCode,
                          String action, Map params) {
        this.asdkImpl = asdkImpl;
        this.context = context;
        this.userInfo = userInfo;
        this.isAuthCode = isAuthCode;
        this.action = action;
        this.params = params;
    }

    public final void subscribe(ObservableEmitter accessTokenResponseObservableEmitter)
            throws Exception {
        AsdkLog.i("AsdkImpl: Opening the NALActivity to handle actions");
        // nalView is read at subscribe time rather than at construction, so a value set after this
        // object is built is still used. Nothing is emitted or completed here.
        NALActivity.startNalActivityForActions(this.context, this.userInfo,
                this.isAuthCode, this.action, this.params, asdkImpl.nalView,
                accessTokenResponseObservableEmitter);
    }
}

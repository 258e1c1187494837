/*
 * Supplies DAT streams through NalControllerDat, using either an agent handed in or one built from
 * the user's client id, transaction id and environment name. Nothing in this class reassigns the
 * agent after construction.
 */
package com.valsaro.nalactivitysdk.controller;

import android.content.Context;

import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Observable;

/**
 * Thin adapter: each getter forwards straight to the DatSdkAgent with no caching or retry. The
 * Observable behaviour is therefore entirely the agent's, except that a missing agent yields an
 * error Observable.
 */
public class NalControllerDatImpl implements NalControllerDat {

    private DatSdkAgent datSdkAgent;

    private Context context;

    /**
     * The agent is stored as given; passing null makes every getter return the
     * IllegalStateException error.
     */
    public NalControllerDatImpl(DatSdkAgent datSdkAgent,Context context) {
        this.datSdkAgent = datSdkAgent;
        this.context=context;
    }

    public NalControllerDatImpl(Context context, UserInfo userInfo, String environment){

        // Any exception from the builder, including a NullPointerException from a null userInfo,
        // is logged and swallowed, leaving datSdkAgent null.
        try {
            datSdkAgent = new DatSdkAgentImpl.DatAgentBuilder()
                    .setEnvironment(environment)
                    .setClientId(userInfo.getClientId())
                    .setTransId(userInfo.getTransId())
                    .setContext(context)
                    .build();
            // This is set only after build succeeds, so a failed build leaves context null as
            // well.
            this.context=context;
        }catch (Exception e){
            AsdkLog.e(e);
        }
    }

    @Override
    public Observable<DatResponse> getLDat() {
        if (datSdkAgent == null) {
            return Observable.error(new IllegalStateException("DatSdkAgent was not built"));
        }
        return datSdkAgent.getLDat();
    }

    @Override
    public Observable<DatResponse> getEnrichmentDat() {
        if (datSdkAgent == null) {
            return Observable.error(new IllegalStateException("DatSdkAgent was not built"));
        }
        // Forwards to getEnrichedDat; the agent's method name differs from this one.
        return datSdkAgent.getEnrichedDat();
    }

    @Override
    public Observable<DatResponse> getAkaDat() {
        if (datSdkAgent == null) {
            return Observable.error(new IllegalStateException("DatSdkAgent was not built"));
        }
        return datSdkAgent.getAkaDat();
    }

    @Override
    public Observable<DatResponse> getEnrichmentOrLDat() {
        if (datSdkAgent == null) {
            return Observable.error(new IllegalStateException("DatSdkAgent was not built"));
        }
        // No fallback between getEnrichmentDat and getLDat happens here; the call goes straight to
        // the agent's getDatForASDK.
        return datSdkAgent.getDatForASDK();
    }
}

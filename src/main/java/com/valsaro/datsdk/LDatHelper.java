/*
 * Specializes the DAT flow for the un-enriched token, type 1, stored under its own key. It adds no
 * steps, so getDatToken runs the base registration and token calls unchanged.
 */
package com.valsaro.datsdk;

import android.content.Context;

import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import io.reactivex.Observable;

class LDatHelper extends DatSdkHelper {

    LDatHelper(Context context, String environment, String clientId, String transactionId) throws ASDKException {
        super(context, environment, clientId, transactionId);
    }

    Observable<DatResponse> getUnEnrichedDatToken(final boolean forceFetchDat) {
        return getDatToken(forceFetchDat);
    }

    String getCurrentLDat() throws ASDKException {
        return getCurrentDat();
    }

    @Override
    public int getDatType() {
        // Type 1 selects the un-enriched token in DoDatV2Call requests and in the no-network
        // worker.
        return 1;
    }

    @Override
    public String getDatPrefsKey() {
        return "com.valsaro.datsdk_dat_token";
    }

    @Override
    public String getStartActionPerformed() {
        return "LDAT: GET DAT TOKEN";
    }

    @Override
    public String getInitRegActionPerformed() {
        return "LDAT: INIT REGISTRATION";
    }

    @Override
    public String getDatCallActionPerformed() {
        return "LDAT: MAKE V2 CALL";
    }
}

package com.valsaro.datsdk;

import android.content.Context;

import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import io.reactivex.Observable;

/**
 * DAT Service Provider Interface class for DAT SDK which will defines contracts for Dat Service API's.
 */
public interface DatSdkAgent {
    /**
     * initialize, disconnect and clearDat declare no checked exception, unlike the getters that
     * throw ASDKException. getDatToken both returns an Observable and may throw, so callers must
     * handle a thrown failure as well as an error in the stream.
     */
    void initialize();

    /**
     * Returns Observable<DatResponse>  DAT ID
     */
    Observable<DatResponse> getDat();

    /**
     * Returns Observable<DatResponse> aka of the line of service.
     */
    Observable<DatResponse> getAkaDat();

    /**
     * Returns Observable<DatResponse> lDAT ID
     */
    Observable<DatResponse> getLDat();

    /**
     * Returns Observable<DatResponse> DAT ID
     */
    Observable<DatResponse> getEnrichedDat();

    /**
     * Returns Observable<DatResponse> DAT ID
     */
    Observable<DatResponse> getDatForASDK();

    /**
     * Return current Dat Id
     */
    @Deprecated
    String getCurrentDat() throws ASDKException;

    /**
     * Returns the DAT of the specified type.
     */
    @Deprecated
    String getCurrentDat(int type) throws ASDKException;

    /**
     * Return current Enriched Dat Id
     */
    @Deprecated
    String getCurrentEnrichedDat() throws ASDKException;

    /**
     * Return the aka of the line of service
     */
    @Deprecated
    String getCurrentAka() throws ASDKException;

    /**
     * Return current lDAT ID
     */
    @Deprecated
    String getCurrentLDat() throws ASDKException;

    /**
     * Returns the DAT type.
     */
    int getDatType() throws ASDKException;

    /**
     * Returns digital token.
     */
    Observable<DatResponse> getDatToken() throws ASDKException;

    /**
     * @return boolean
     * Returns true if the Enrich call is in progress.
     */
    boolean isEnrichCallInProgress();

    /**
     * Returns Trans-Id ID
     */
    String getTransID() throws ASDKException;


    void disconnect();

    /**
     * Only this method takes a Context; the rest of the contract works without one.
     */
    void clearDat(Context context);
}

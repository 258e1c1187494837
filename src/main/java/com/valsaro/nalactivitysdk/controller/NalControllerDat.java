package com.valsaro.nalactivitysdk.controller;

import com.valsaro.datsdk.model.DatResponse;

import io.reactivex.Observable;

/**
 * The DATs the sign-in screen asks for. NalControllerDatImpl forwards each to the DAT agent.
 */
public interface NalControllerDat {

    Observable<DatResponse> getLDat();

    Observable<DatResponse> getEnrichmentDat();

    Observable<DatResponse> getAkaDat();

    Observable<DatResponse> getEnrichmentOrLDat();
}

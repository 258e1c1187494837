package com.valsaro.ras.profile;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The profile calls: each emits the server's reply body.
 */
public interface ProfileAgent {

	Observable<String> doV3ProfileCall(Map<String, String> params, String dat);

	Observable<String> doV1ProfileCall(String transId, String idToken, String dat);
}

/*
 * Process-wide singleton that forwards both profile calls to one ProfileTaskHelper, built from the
 * Context given on the first getInstance call.
 */
package com.valsaro.ras.profile;

import android.content.Context;

import io.reactivex.Observable;

import java.util.Map;

public class ProfileTaskImpl implements ProfileAgent {
	private static ProfileTaskImpl profileTaskImpl = null;
	private ProfileTaskHelper profileTask = null;
	private ProfileTaskImpl(Context c) {
		profileTask = new ProfileTaskHelper(c);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the Context passed on
	 * any later call is ignored.
	 */
	public static synchronized ProfileTaskImpl getInstance(Context c){
		if( profileTaskImpl == null){
			profileTaskImpl = new ProfileTaskImpl(c);
		}
		return profileTaskImpl;
	}

	@Override
	public Observable<String> doV3ProfileCall(final Map<String, String> params, String dat) {
		return profileTask.doV3ProfileCall(params, dat);
	}

	@Override
	public Observable<String> doV1ProfileCall(String transId, String idToken, String dat) {
		return profileTask.doV1ProfileCall(transId, idToken, dat);
	}
}

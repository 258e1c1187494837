/*
 * Checks in its constructor whether biometric hardware is usable and, only if so, initialises the
 * selector in KS key mode rather than FP. Each failed check logs a warning and returns before
 * init, and API 28 or above is required.
 */
package com.dorrotro.android.client.asm.akselector.fps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import com.dorrotro.android.client.asm.akselector.generic.GenericAKSelector;
import com.dorrotro.android.client.asm.authenticator.KSUtils;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.ProtocolType;
import com.dorrotro.android.client.utils.Logger;

public class UnboundBiometricAkSelector extends GenericAKSelector {
	private static final String TAG = UnboundBiometricAkSelector.class.getSimpleName();

	public UnboundBiometricAkSelector(Context context, ProtocolType protocolType, IAuthenticatorDescriptor desc,
	                                  IMatcher matcher, IAuthenticatorDescriptor.AAIDInfo aaidEntry) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			Logger.w(TAG, "Android version should be P or above, disabling the ASM");
			return;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
			if (biometricManager == null) {
				Logger.w(TAG, "BiometricManager not supported on the system, disabling the ASM");
				return;
			}
			int canAuth = biometricManager.canAuthenticate();

			if (canAuth == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
					canAuth == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
				Logger.w(TAG, "Biometric hardware not detected, disabling the ASM");
				return;
			}
		}
		else if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
			Logger.w(TAG, "Fingerprint hardware not detected, disabling the ASM");
			return;
		}

		init(context, protocolType, desc, matcher, KSUtils.AkMode.KS, aaidEntry);
	}
}

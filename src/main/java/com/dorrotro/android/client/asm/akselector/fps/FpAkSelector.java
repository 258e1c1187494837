/*
 * Decides in its constructor whether the fingerprint authenticator can run on this device, and
 * calls init with the FP key mode only if every check passes. Any failed check logs a warning and
 * returns before init. On API 29 and above with the biometric prompt enabled in the UI config, the
 * decision rests on BiometricManager; otherwise it rests on the fingerprint system feature. The
 * permission callback only logs whether the first result was granted.
 */
package com.dorrotro.android.client.asm.akselector.fps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.dorrotro.android.client.asm.akselector.generic.GenericAKSelector;
import com.dorrotro.android.client.asm.authenticator.KSUtils;
import com.dorrotro.android.client.asm.json.FingerprintUIConfig;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.ProtocolType;
import com.dorrotro.android.client.utils.Logger;

public class FpAkSelector extends GenericAKSelector implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = FpAkSelector.class.getSimpleName();

	public FpAkSelector(Context context, ProtocolType protocolType, IAuthenticatorDescriptor desc, IMatcher matcher, IAuthenticatorDescriptor.AAIDInfo aaidEntry) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Logger.w(TAG, "Android version should be Marshmallow or above, disabling the ASM");
			return;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FingerprintUIConfig.getConfig(context).useBiometricPrompt) {
			BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
			if (biometricManager == null) {
				Logger.w(TAG, "BiometricManager not supported on the system, disabling the ASM");
				return;
			}
			int canAuth;
			// API 29 has only the no-argument canAuthenticate. From API 30 the query is narrowed
			// to strong biometrics.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				canAuth = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
			}
			else {
				canAuth = biometricManager.canAuthenticate();
			}

			if (canAuth == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
					canAuth == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
				Logger.w(TAG, "Biometric hardware not detected, disabling the ASM");
				return;
			}
			if (canAuth == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED) {
				Logger.w(TAG, "The sensor's strength can currently only meet BIOMETRIC_WEAK");
				return;
			}
		}
		else if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
			Logger.w(TAG, "Fingerprint hardware not detected, disabling the ASM");
			return;
		}

		init(context, protocolType, desc, matcher, KSUtils.AkMode.FP, aaidEntry);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request delivers empty arrays and counts as not granted
		boolean permissionGranted = requestCode == 0  &&
				grantResults.length > 0 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (permissionGranted) {
			Logger.d(TAG, "FPS permission granted, performing authentication");
		}
		else {
			Logger.d(TAG, "FPS permission not granted");
		}
	}
}

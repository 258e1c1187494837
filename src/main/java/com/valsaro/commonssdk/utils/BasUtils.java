/*
 * Answers biometric questions for the device by combining package-manager hardware features,
 * fingerprint and BiometricManager enrollment checks, and runtime configuration flags. The public
 * checks build on small private ones. Fingerprint counts as enabled only when it is capable,
 * enrolled and configured. Face counts as enabled only when fingerprint is not usable, so
 * isBiometricAvailable favors fingerprint.
 */
package com.valsaro.commonssdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;

import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;

public final class BasUtils {
    private BasUtils(){}

    public enum BiometryType {
        FaceId, FingerPrint
    }

    /**
     * Builds a comma-joined list from hardware features. Fingerprint only gives "FingerPrint",
     * face or iris only gives "FaceId", both give "FingerPrint,FaceId", and none gives an empty
     * string.
     */
    public static String getBioMetricType(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String biometryTypeStr = "";
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
            biometryTypeStr = BiometryType.FingerPrint.toString();

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_FACE))
            biometryTypeStr = biometryTypeStr + (!biometryTypeStr.isEmpty() ? "," : "") +
                    BiometryType.FaceId.toString();
        return biometryTypeStr;
    }

    public static String getPreferredBioMetricType(Context context) {
        String biometryTypeStr = getBioMetricType(context);
        // A comma means both types are present, and fingerprint is chosen over face; a single type
        // or the empty string passes through unchanged.
        if (biometryTypeStr.contains(","))
            return BiometryType.FingerPrint.toString();
        else
            return biometryTypeStr;
    }

    public static boolean hasEnrolledFingerPrints(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FingerprintManager and class-based getSystemService need API 23, hence the version
            // check; below that level the method returns false.
            @SuppressLint("MissingPermission") FingerprintManager fpManager = context.getSystemService(FingerprintManager.class);
            return fpManager.hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     * True only when fingerprint hardware exists alongside face or iris hardware, the same pairing
     * that makes getBioMetricType return two entries.
     */
    public static boolean hasDualBioMetricTypes(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) &&
                (packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) ||
                        packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)));
    }


    public static boolean isBiometricAvailable(Context context) {
        return isFingerprintEnabled(context) || isFaceIdEnabled(context);
    }

    public static boolean isBioCapabale(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        int canAuthenticate = biometricManager.canAuthenticate();
        // Counts biometric hardware with nothing enrolled as capable, so this reports capability
        // regardless of enrollment.
        return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS || canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    public static boolean isBioEnrolled(Context context) {
        // With both kinds of hardware, BiometricManager success could come from a face enrollment,
        // so enrollment is checked against fingerprints only.
        if (hasDualBioMetricTypes(context)) {
            return hasEnrolledFingerPrints(context);
        } else {
            BiometricManager biometricManager = BiometricManager.from(context);
            return (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS);
        }
    }

    private static boolean isFingerprintCapable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Fingerprint hardware counts only from API 23, matching the level hasEnrolledFingerPrints
        // needs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    private static boolean isFingerprintAvailable(Context context) {
        return hasEnrolledFingerPrints(context);
    }


    private static boolean isFingerPrintConfigEnabled() {
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        return runTimeVariables.configServiceEnabled(ConfigService.BIO_FINGER_PRINT);
    }

    /**
     * All three must hold: API level and hardware, at least one enrolled fingerprint, and the
     * fingerprint config flag.
     */
    public static boolean isFingerprintEnabled(Context context) {
        return isFingerprintCapable(context) && isFingerprintAvailable(context) && isFingerPrintConfigEnabled();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean isFaceIdCapable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Face hardware counts only from API 29, and iris hardware is treated the same as face.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) ||
                        packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)));
    }

    private static boolean isAnyBioAvailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        // Any biometric that BiometricManager accepts satisfies this, not only face.
        return (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS);
    }

    private static boolean isFaceIdConfigEnabled() {
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        return runTimeVariables.configServiceEnabled(ConfigService.BIO_FACE);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isFaceIdEnabled(Context context) {
        // Face is reported only when fingerprint cannot be used. On a device with usable
        // fingerprint this is false even if face is enrolled and configured.
        return (!isFingerprintCapable(context) || !isFingerprintAvailable(context)) &&
                isFaceIdCapable(context) && isAnyBioAvailable(context) && isFaceIdConfigEnabled();
    }
}

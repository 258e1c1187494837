package com.valsaro.datsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.datsdk.helperlib.sit.Utils;
import com.valsaro.datsdk.jwt.decoder.JWT;
import com.valsaro.datsdk.jwt.decoder.JwtNetwork;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.androidcommon.sim.TmoSimTelephonyManager;

import java.util.Date;

/**
 * Static helpers for DAT tokens (type, expiry, storage) and for the device and network facts the
 * DAT calls need. DAT types: 1 L-DAT, 2 Enriched DAT, 3 AKA DAT, 0 no or unreadable token.
 */
public final class DatUtils {

    private static final String NETWORK_AUTH_AKA = "aka";

    private DatUtils() {
    }

    /**
     * An ASDKException is returned as it is, also when it is the cause; anything else is wrapped.
     */
    public static ASDKException getASDKExceptionFromThrowable(Throwable throwable) {
        if (throwable instanceof ASDKException) {
            return (ASDKException) throwable;
        }
        if (throwable.getCause() instanceof ASDKException) {
            return (ASDKException) throwable.getCause();
        }
        if (throwable instanceof Exception) {
            return ExceptionHandler.getInstance().getSystemException((Exception) throwable, throwable.getMessage());
        }
        return new ASDKException(throwable, throwable.getMessage());
    }

    /**
     * A DAT without a network claim is an L-DAT; the network claim tells an AKA DAT from an
     * Enriched DAT.
     */
    public static int getDatType(String dat) {
        JWT jwt = decode(dat);
        if (jwt == null) {
            return 0;
        }
        try {
            JwtNetwork network = jwt.getNetwork();
            if (network == null) {
                return 1;
            }
            return NETWORK_AUTH_AKA.equals(network.getAuth()) ? 3 : 2;
        } catch (RuntimeException e) {
            AsdkLog.e(e);
            return 0;
        }
    }

    public static String getDatTypeString(int datType) {
        switch (datType) {
            case 1:
                return "L-DAT";
            case 2:
                return "Enriched DAT";
            case 3:
                return "AKA DAT";
            default:
                return "DAT";
        }
    }

    public static String getDatTypeString(String dat) {
        return getDatTypeString(getDatType(dat));
    }

    /**
     * Checks the exp claim against the device clock. A missing or unreadable token counts as
     * expired.
     */
    public static boolean hasDatExpired(String dat) {
        JWT jwt = decode(dat);
        return jwt == null || jwt.isExpired(0);
    }

    /**
     * Checks the exp claim against the network time, or the device clock when no network time is
     * available. A missing or unreadable token counts as expired.
     */
    public static boolean isExpired(String dat, Context context) throws ASDKException {
        JWT jwt = decode(dat);
        if (jwt == null) {
            return true;
        }
        long now;
        try {
            now = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            now = System.currentTimeMillis();
        }
        return jwt.isExpired(0, now);
    }

    /**
     * @return the exp claim, or null when the token is missing, unreadable or has none
     */
    public static Date getExpiry(String dat) {
        JWT jwt = decode(dat);
        return jwt == null ? null : jwt.getExpiresAt();
    }

    /**
     * @return seconds left until the token expires, negative once it has expired
     */
    public static long getDATTimeDifference(String dat) throws ASDKException {
        Date expiry = getExpiry(dat);
        if (expiry == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, "DAT has no readable expiry");
        }
        return (expiry.getTime() - System.currentTimeMillis()) / 1000;
    }

    public static long secondsToHours(long seconds) {
        return seconds / 3600;
    }

    public static void storeDatToken(String key, String dat, Context context) throws ASDKException {
        Prefs.getInstance(context).store(key, dat);
    }

    /**
     * Empties the stored L-DAT, Enriched DAT and AKA DAT, so the next request fetches new ones.
     */
    public static void clearAllDats(Context context) {
        try {
            storeDatToken(Prefs.PREFS_DAT_TOKEN, "", context);
            storeDatToken(Prefs.PREFS_ENRICHED_TOKEN, "", context);
            storeDatToken(Prefs.PREFS_AKA_DAT_TOKEN, "", context);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    /**
     * From Android Q on, only pre-installed (system) apps may read the IMEI and IMSI.
     */
    public static boolean isBelowQOrAppPreInstalled(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getDeviceId(Context context) {
        return isBelowQOrAppPreInstalled(context) ? Utils.getDeviceId(context) : "";
    }

    public static String getSubscriberId(Context context) {
        String imsi = isBelowQOrAppPreInstalled(context) ? Utils.getSubscriberId(context) : "";
        return imsi == null ? "" : imsi;
    }

    /**
     * @return the SIM's phone number, "" when it is unknown or may not be read
     */
    public static String getLine1Number(Context context) {
        try {
            String line1Number = Utils.getLine1Number(context);
            return line1Number == null ? "" : line1Number;
        } catch (SecurityException e) {
            AsdkLog.e(e);
            return "";
        }
    }

    public static boolean isCarrierTMobile(Context context) {
        return TmoSimTelephonyManager.isCarrierTMobile(context);
    }

    /**
     * True when the network the device is registered on is the carrier's own.
     */
    public static boolean getActiveTMobileNetwork(Context context) {
        return TmoSimTelephonyManager.isTMobileCarrier(TmoSimTelephonyManager.getNetworkOperatorName(context));
    }

    /**
     * True when mobile data is on, so a request can be forced over the cellular network.
     */
    public static boolean checkMobileNetworkStatus(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null && telephonyManager.isDataEnabled();
        } catch (SecurityException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    /**
     * An Enriched DAT needs the carrier's SIM and mobile data.
     */
    public static boolean canGetEnrichedDat(Context context) {
        return isCarrierTMobile(context) && checkMobileNetworkStatus(context);
    }

    private static JWT decode(String dat) {
        if (dat == null || dat.isEmpty()) {
            return null;
        }
        try {
            return new JWT(dat);
        } catch (RuntimeException e) {
            AsdkLog.e(e);
            return null;
        }
    }
}

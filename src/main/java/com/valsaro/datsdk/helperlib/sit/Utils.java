/*
 * Collects phone identifiers through TelephonyManager when READ_PHONE_STATE is granted, and builds
 * IDs and strings from them. getDeviceIdEncrypted hashes IMEI, IMSI and ANDROID_ID into a dashed,
 * URN-prefixed, Base64 value. getImsiEap joins an IMSI with the NAI realm from EapAkaUtil. The
 * only shared state is the process-wide counter behind getNewInternalUId.
 */
package com.valsaro.datsdk.helperlib.sit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaUtil;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utils class
 *
 * <p>
 *     provide useful utility methods
 * </p>
 */
public class Utils {
    /**
     * Starts at 0, so the first getNewInternalUId call returns 1.
     */
    private static AtomicInteger sAtomicInteger = new AtomicInteger();

    private static final int EAP_AKA_PREFIX = 0;
    private static final int GENERATE_ID_NO_BITS = 256;
    private static final int GENERATE_ID_RADIX = 32;

    /**
     * A fresh 256-bit random number printed in base 32 gives at most 52 digits (256 / 5 rounded
     * up). It can be shorter when the leading bits are zero.
     */
    public static String generateNewRandomId() {
        SecureRandom secureRandom = new SecureRandom();
        return new BigInteger(GENERATE_ID_NO_BITS, secureRandom).toString(GENERATE_ID_RADIX);
    }

    /**
     * The PrintWriter is created with auto-flush, so every trace line reaches the StringWriter
     * before its buffer is read.
     */
    public static String stackTraceToString(Exception e)
    {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors, true));
        return errors.getBuffer().toString();
    }

    /**
     * incrementAndGet keeps IDs unique across threads within one process. After Integer.MAX_VALUE
     * it wraps to negative values.
     */
    public static int getNewInternalUId()
    {
        return sAtomicInteger.incrementAndGet();
    }

    public static String getDeviceIdEncrypted(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi="";
        String imei = "";
        // IMSI and IMEI are read only with the permission and when
        // DatUtils.isBelowQOrAppPreInstalled allows it. Otherwise both stay empty and fall back to
        // the fixed strings below.
        if(PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName())  && DatUtils.isBelowQOrAppPreInstalled(context)) {
            imsi = manager.getSubscriberId();
            // getImei exists from API 26 (O), so older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = manager.getImei();
            } else {
                imei = manager.getDeviceId();
            }
        }

        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Null or empty values are replaced by fixed strings, so the hashCode calls below never
        // see null.
        if(imei == null || imei.isEmpty()){
            imei = "imei_String";
        }
        if(imsi == null || imsi.isEmpty()){
            imsi = "imsi_String";
        }
        if(androidID == null || androidID.isEmpty()){
            androidID = "androidID_String";
        }

        AsdkLog.d("IMSI: %s IMEI: %s AndroidID: %s ", imsi, imei, androidID);
        // Each hashCode is written in decimal, possibly with a minus sign. For example, 123456789,
        // -98765 and 4321 give "123456789-987654321".
        String stringForDeviceId = "" + imei.hashCode() + imsi.hashCode() + androidID.hashCode();

        String computedDeviceIdForHash;
        // Tracing "123456789-987654321" (19 chars): characters 0–7 give "12345678" and 8–13 give
        // "9-9876", producing "12345678-9-9876-0".
        if (stringForDeviceId.length() >= 14)
            computedDeviceIdForHash = stringForDeviceId.substring(0, 8) + "-" + stringForDeviceId.substring(8, 14) + "-0";
        else {
            stringForDeviceId = imei + imsi + androidID;
            computedDeviceIdForHash = stringForDeviceId.substring(0, 8) + "-" + stringForDeviceId.substring(8, 14) + "-0";
        }

        AsdkLog.d("Computed dashed device ID: " + computedDeviceIdForHash);

        String deviceId = "urn:gsma:imei:" + computedDeviceIdForHash;
        AsdkLog.d("device id = \"" + deviceId + "\"");
        // Base64.DEFAULT appends a line break, which trim removes.
        return Base64.encodeToString(deviceId.getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Returns the raw IMEI, or an empty string when permission is missing or the platform returns
     * null.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei="";
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = manager.getImei();
            } else {
                imei = manager.getDeviceId();
            }
        }
        if(imei == null)
        {
            imei = "";
        }
        return imei;
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi="";
        // Unlike getDeviceIdEncrypted, this only needs the permission. The result can still be
        // null if the platform returns none.
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName())) {
            imsi = manager.getSubscriberId();
            AsdkLog.d("IMSI: " + manager.getSubscriberId());
        }
        return imsi;
    }

    /**
     * Looks up the active subscription in the given SIM slot and reads the IMSI through a
     * TelephonyManager bound to it. Any failure, such as no subscription in that slot, is logged
     * and leaves the empty string.
     */
    private static String getSubscriberId(Context context, int simSlotIndex) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                manager = manager.createForSubscriptionId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex).getSubscriptionId());
                subscriberId = manager.getSubscriberId();
            } catch (Exception e) {
                AsdkLog.e(e);
            }
        }
        return subscriberId;
    }

    public static String getLine1Number(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number="";
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName())) {
            line1Number = manager.getLine1Number();
            AsdkLog.d( "Line1Number: " + line1Number);
        }
        return line1Number;
    }

    public static String getImsiEap(String imsi){

        String imsiEap = "0" + imsi + "@" + EapAkaUtil.getNaiRealm(imsi);

        AsdkLog.d( "imsiEap: " + imsiEap);
        return imsiEap;
    }

    /**
     * Same result as getImsiEap(String), but the IMSI comes from getSubscriberId(Context).
     */
    @Deprecated
    public static String getImsiEap(Context context){
        String imsi = getSubscriberId(context);

        String imsiEap = "0" + imsi + "@" + EapAkaUtil.getNaiRealm(imsi);

        AsdkLog.d( "imsiEap: " + imsiEap);
        return imsiEap;
    }



    /**
     * Returns null and logs the exception if the package lookup fails.
     */
    public static String getPackageName(Context context){
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            AsdkLog.d(e, "Exception: ");
        }
        AsdkLog.d( "packageName: " + packageName);
        return packageName;
    }

    public static String getPackageNameFromRemote(Context context){

        final PackageManager pm = context.getPackageManager();

        // Binder.getCallingUid identifies the process of the IPC call being handled. Outside a
        // binder transaction, it is this process's own UID.
        String packageName = pm.getNameForUid(Binder.getCallingUid());

        AsdkLog.d( "packageName: " + packageName);
        return packageName;
    }

    public static HashMap<String, String> convertJsonStringToHashMap(String oAuthParams) {
        Gson oAuthParamsJObj = new Gson();
        // The anonymous TypeToken subclass preserves the generic type, so Gson builds a
        // HashMap<String, String>. Null input yields null.
        return oAuthParamsJObj.fromJson(oAuthParams, new TypeToken<HashMap<String, String>>(){}.getType());
    }

    public static String generateUUID(){
        return UUID.randomUUID().toString();
    }
}

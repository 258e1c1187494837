package com.dorrotro.android.client.extension;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.dorrotro.android.client.utils.AppSDKConfig;

import java.io.File;
import java.util.HashMap;

/**
 * Adds a "dorrotro.uaf.jailbreak" extension whose JSON flags a device that looks rooted or emulated.
 * start decides and computes the flag, and finish appends it.
 */
public class JailBreakRiskSignal implements IExtensionProcessor {

    private final Context context;
    private boolean pending;
    /**
     * Static, so all instances share one value, and constructing another instance replaces it.
     */
    private static JailBreakParams jailBreakParams;

    public static class JailBreakParams {
        @Expose public boolean isJailbroken;
        @Expose public int status;
    }

    public JailBreakRiskSignal(Context context) {
        jailBreakParams = new JailBreakParams();
        pending = false;
        this.context = context;
    }

    @Override
    public void start(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {

        boolean hasExtension = sdkExtensions.getExtension("dorrotro.uaf.jailbreak") != null;
        String opType = extensionParams.get(ExtProcParamKey.EXT_OP_TYPE);
        int mode = ExtensionConfigHelper.getConfigExtensionMode(context,
                AppSDKConfig.Key.sendJailBreakRiskSignal.name(), opType ).ordinal();
        // Ordinals 0 and 3 always compute and queue the signal. Ordinal 2 does so only when the
        // caller already listed the extension. Any other ordinal leaves the list untouched.
        switch (mode) {
            case 0: // fall through
            case 3:
                jailBreakParams.isJailbroken=isDeviceJailBroken();
                // we always need to remove existing extension before adding new one, to preserve order.
                if (hasExtension) {
                    sdkExtensions.removeExtension("dorrotro.uaf.jailbreak");
                }
                pending = true;
                break;
            case 2:
                // only when the extension is already present in the list
                if (hasExtension) {
                    jailBreakParams.isJailbroken = isDeviceJailBroken();
                    pending = true;
                    sdkExtensions.removeExtension("dorrotro.uaf.jailbreak");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {
        // Appends only when start queued the signal. Clearing pending keeps a second finish from
        // adding a duplicate entry.
        if (pending) {
            sdkExtensions.addExtension(
                    "dorrotro.uaf.jailbreak",
                    new Gson().toJson(jailBreakParams),
                    false);
            pending = false;
        }
    }

    private boolean isDeviceJailBroken() {

        // Emulator builds count as jailbroken, so the build-tag and file probes are skipped for
        // them.
        boolean isJailBroken;

        //See if we are on google dummy device
        if ((Build.MODEL.contains("Android SDK")) || (Build.FINGERPRINT.contains("sdk_gphone")) || (Build.DEVICE.contains("generic")))
            isJailBroken = true;

        else if (hasRootBuild())
            isJailBroken = true;

        else if (hasRootFile())
            isJailBroken = true;

        else
            isJailBroken = false;

        return isJailBroken;
    }

    //Check first to see if the Build Tags equals test-keys might suggest that
    // we are on Google Dummy Device or an emulator
    private boolean hasRootBuild() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, and that case counts as not rooted.
        return buildTags != null && buildTags.contains("test-keys");
    }

    //Check to see if we've the Superuser.apk or an su binary installed on the device
    private boolean hasRootFile() {

        //check for super user
        String superuser = "/system/app/Superuser.apk";
        File su = new File(superuser);
        if (su.exists()) {
            return true;
        }
        //Getting paths from an Array
        String[] suPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        //Loop through the array looking for the file in the path
        for (String pathToBeChecked : suPaths) {
            File checker = new File(pathToBeChecked);
            //see if such file exist
            if (checker.exists()) {
                return true;
            }
        }
        return false;
    }
}

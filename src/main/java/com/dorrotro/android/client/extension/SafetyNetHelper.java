package com.dorrotro.android.client.extension;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Adds "fido.uaf.safetynet" holding either the SafetyNet JWS result or a one-letter error code.
 * start launches attestation and finish waits for its result.
 */
public class SafetyNetHelper implements IExtensionProcessor, OnSuccessListener<SafetyNetApi.AttestationResponse>, OnFailureListener
{
    private static final String TAG = SafetyNetHelper.class.getSimpleName();
    private final Context context;

    /**
     * Null means a callback is still outstanding. "a" and "p" record errors, and anything else is
     * the JWS.
     */
    private String jwsResult = null;
    private boolean pending;
    /**
     * A fair semaphore with zero permits, released once by whichever callback runs.
     */
    private final Semaphore attestationDone = new Semaphore(0, true);

    public SafetyNetHelper(Context context)
    {
        this.context = context;
        pending = false;
    }

    /**
     *
     * Called to add SafetyNet extension ("fido.uaf.safetynet") to the operation's extension list.
     * If attestation completed, then the extension will include the returned JWS Result,
     * otherwise, the following data will be saved in the extension to describe the error.
     * <p>
     * p - the SafetyNet API was not reachable because Google Play Services was not available.
     * <p>
     * a - an attestation cannot be created due to an internal error.
     *
     *
     * @param sdkExtensions       - a list of the sdk extensions for the current operation.
     * @param extensionProcParams - a mapping between specific ExtProcParamKey keys and
     *                            parameter values used during the operation.
     */
    @Override
    public void finish(IExtensionList sdkExtensions,
                       HashMap<ExtProcParamKey, String> extensionProcParams)
    {
        if (pending) {
            // A value already set in start means no callback is coming, so there is no wait.
            if (jwsResult == null) {
                try {
                    // Waits at most 5000 ms. A timeout or an interrupt reports "a".
                    if (!attestationDone.tryAcquire(5000, TimeUnit.MILLISECONDS)) {
                        Logger.e(TAG, "Failed to acquire semaphore");
                        jwsResult = "a";
                    }
                } catch (InterruptedException e) {
                    Logger.e(TAG, "SafetyNet attestation process was interrupted.", e);
                    jwsResult = "a";
                }
            }

            sdkExtensions.addExtension("fido.uaf.safetynet", jwsResult, false);
            // Cleared so a repeated finish adds no duplicate.
            pending = false;
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger.e(TAG, "Failed to get attestation result.", e);
        // Set before release so finish sees it after acquiring.
        jwsResult = "a";
        attestationDone.release();
    }

    @Override
    public void start(IExtensionList sdkExtensions,
                      HashMap<ExtProcParamKey, String> extensionProcParams)
    {
        boolean hasExtension = sdkExtensions.getExtension("fido.uaf.safetynet") != null;
        String opType = extensionProcParams.get(ExtProcParamKey.EXT_OP_TYPE);
        int mode = ExtensionConfigHelper.getConfigExtensionMode(context,
                AppSDKConfig.Key.sendSafetyNet.name(), opType ).ordinal();
        // Ordinal 2 falls through to the shared branch only when the caller listed the extension,
        // while 0 and 3 always do. Ordinal 1 and others return and leave any existing entry in
        // place.
        switch (mode) {
            case 2:
                // only when the extension is already present in the list
                if (!hasExtension) {
                    return;
                }
            // fall through
            case 0: // fall through
            case 3:
                // Set before the checks below, so every early return that sets an error code still
                // produces an extension in finish.
                pending = true;
                // we always need to remove existing extension before adding new one, to preserve order.
                if (hasExtension) {
                    sdkExtensions.removeExtension("fido.uaf.safetynet");
                }
                break;
            case 1:
                if(hasExtension)
                    Logger.i(TAG,"SafetyNet extension processing disabled");
                return;
            default:
                return;
        }

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int googleResult = googleAPI.isGooglePlayServicesAvailable(context);
        // Missing, outdated, disabled, invalid or unavailable services map to "p". Any other
        // non-success code maps to "a".
        switch (googleResult) {
            case ConnectionResult.SUCCESS:
                break;
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.API_UNAVAILABLE:
                Logger.w(TAG, "Google play services is not available");
                jwsResult = "p";
                return;

            default:
                Logger.w(TAG, "Google play services connection error: " + googleResult);
                jwsResult = "a";
                return;
        }
        JsonElement googleApiKey = AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.googleApiKey);
        // A JSON null key means no attestation can be requested, so the result is "a".
        if (googleApiKey.isJsonNull()) {
            jwsResult = "a";
            Logger.e(TAG, "Google API key is not provided, API key should be added in mfac_config.json with googleApiKey field name.");
            return;
        }

        String fcParams = extensionProcParams.get(ExtProcParamKey.FC_PARAMS_KEY);
        if (fcParams == null) {
            jwsResult = "a";
            Logger.e(TAG, "FC_PARAMS_KEY is not set");
            return;
        }
        // The digest is taken over the UTF-8 bytes of the final challenge params exactly as passed
        // in.
        byte[] fcParamsBytes = fcParams.getBytes(Charsets.utf8Charset);
        byte[] nonce = null;

        // The nonce is a JSON object carrying the base64url SHA-256 hash of the final challenge params
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA256");
            byte[] rawNonce = instance.digest(fcParamsBytes);
            // A 32-byte SHA-256 digest becomes 43 base64url characters without padding.
            byte[] base64Nonce = Base64.encode(rawNonce, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

            JsonObject nonceJson = new JsonObject();
            nonceJson.addProperty("hashAlg", "S256");
            nonceJson.addProperty("fcHash", new String(base64Nonce, Charsets.utf8Charset));

            // Produces bytes of {"hashAlg":"S256","fcHash":"<43 chars>"}.
            nonce = nonceJson.toString().getBytes(Charsets.utf8Charset);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "Failed to calculate nonce", e);
        }
        // Stays null only when the digest algorithm is unavailable.
        if (nonce == null) {
            Logger.e(TAG, "Failed to create nonce");
            jwsResult = "a";
            return;
        }

        SafetyNet.getClient(context)
                .attest(nonce, googleApiKey.getAsString())
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {
        // Stored before release so finish reads it after acquiring.
        jwsResult = attestationResponse.getJwsResult();
        attestationDone.release();
    }
}

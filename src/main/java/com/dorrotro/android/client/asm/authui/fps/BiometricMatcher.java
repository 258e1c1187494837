package com.dorrotro.android.client.asm.authui.fps;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.ProtocolType;
import com.dorrotro.android.client.utils.Logger;

import java.security.InvalidParameterException;
import java.security.Signature;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * This class defines methods that support
 * biometric matcher functionality.
 */
public abstract class BiometricMatcher implements IMatcher
{
    private static final String TAG = BiometricMatcher.class.getSimpleName();

    private final Context context;

    private String promptText = null;

    /**
     * When true, the prompt is limited to BIOMETRIC_STRONG (API 30+) and is bound to the Signature
     * from KSMatcherInParams.
     */
    protected abstract boolean isStrongBiometric();

    public BiometricMatcher(@NonNull Context context, @NonNull ProtocolType protocolType)
    {
        this.context = context;
    }

    @Override
    public void cancel()
    {
    }

    /**
     * This method performs an authentication operation.
     * The user may be asked to complete a user presence gesture.
     *
     * @param in         provides the details of the authentication operation.
     * @return if the authentication completes successfully,
     * this method returns a KSMatcherOutParams object containing the authentication data
     */
    @Override
    public MatcherOutParams authenticate(@NonNull MatcherInParams in)
    {
        MatcherOutParams out = null;

        if (in == null)
            throw new InvalidParameterException("Invalid KeyMatcherInparams");

        // Blocks until the prompt finishes. An interrupted wait throws IllegalStateException here,
        // unlike register, which catches it.
        BiometricResult biometricResult = runBiometric(in, false);

        out = new KSMatcherOutParams.KSMatcherOutParamsBuilder()
                .setAuthSignature(biometricResult.signature)
                .setMatchResult(biometricResult.result)
                .createKSMatcherOutParams(context);

        return out;
    }

    /**
     * This method returns a MatcherDefinedParamsClassList object
     * representing reference to matcher parameters
     * that are passed to initialize a matcher.
     *
     * @return a MatcherDefinedParamsClassList object
     **/
    @NonNull
    @Override
    public MatcherDefinedParamsClassList getMatcherDefinedParamsClassList()
    {
        return new MatcherDefinedParamsClassList(
                        KSMatcherInParams.class, KSMatcherOutParams.class,
                        MatcherSettingsInParams.class, MatcherSettingsOutParams.class);
    }

    /**
     * This method returns the enrollment state of the current user
     * in the Client for the device.
     *
     * @return the enrollment status of the user
     */
    @Override
    public EnrollState isUserEnrolled()
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            int allowedAuthenticators;
            if (isStrongBiometric()) {
                allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
            } else {
                allowedAuthenticators = 0xFF;
            }

            final int result = context.getSystemService(BiometricManager.class).canAuthenticate(allowedAuthenticators);

            // Only NONE_ENROLLED counts as not enrolled. Any other code, including missing or
            // unavailable hardware, is reported as ENROLLED.
            if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                return EnrollState.NOT_ENROLLED;
            }

            return EnrollState.ENROLLED;

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // API 29 has no authenticator mask, so the default check is used.
            final int result = context.getSystemService(BiometricManager.class).canAuthenticate();

            if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                return EnrollState.NOT_ENROLLED;
            }

            return EnrollState.ENROLLED;

        } else {
            // Below API 29 only fingerprints count, and both hardware and an enrolled fingerprint
            // are required.
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

            boolean enrolled =  fingerprintManager.isHardwareDetected() &&
                    fingerprintManager.hasEnrolledFingerprints();

            return (enrolled ? EnrollState.ENROLLED : EnrollState.NOT_ENROLLED);
        }
    }

    /**
     * This method performs a registration operation
     * and asks the user for a biometric verification.
     *
     * @param in provides the details of the registration operation
     * @return the registration data, or null if the operation failed
     */
    @Override
    public MatcherOutParams register(MatcherInParams in)
    {
        // Any RuntimeException, including a failed wait in runBiometric, is logged and turned into
        // a null return.
        KSMatcherOutParams out = null;
        try {
            Logger.i(TAG, "Creating Protected Key");

            if (in == null) {
                throw new InvalidParameterException("Invalid KeyMatcherInparams");
            }

            BiometricResult biometricResult = runBiometric(in, true);

            out = new KSMatcherOutParams.KSMatcherOutParamsBuilder()
                    .setAuthSignature(biometricResult.signature)
                    .setMatchResult(biometricResult.result)
                    .createKSMatcherOutParams(context);

        } catch (RuntimeException e) {
            Logger.e(TAG, "Key Generation failed", e);
        }
        return out;
    }

    /**
     * Settings operations are not supported by a biometric matcher.
     *
     * @param in holds the settings input parameters.
     * @return always a MatcherSettingsOutParams with an ERRORAUTH result
     */
    @Override
    public MatcherSettingsOutParams settings(MatcherSettingsInParams in) {
        return new MatcherSettingsOutParams(RESULT.ERRORAUTH);
    }

    /**
     * This method verifies that a userID is valid for the matcher of this instance.<br/>
     * Every userID is valid for this matcher.
     *
     * @param userID is the userID to be verified
     * return always true
     */
    @NonNull
    @Override
    public boolean isUserIDValid(byte[] userID) {
        return true;
    }

    /**
     * Posts the prompt to the main looper, then blocks the caller on completionLock. Calling this
     * on the main thread would deadlock, because the posted Runnable could never run. The result
     * stays ERRORAUTH unless a callback sets it.
     */
    private BiometricResult runBiometric(MatcherInParams in, boolean isRegister)
    {
        final BiometricResult result;

        result = new BiometricResult();

        // Look for a custom prompt text in the extensions
        this.promptText = null;
        if (in.getExtensions() != null) {

            // After the loop, promptText holds the first dorrotro.prompt extension, or null if no
            // extension matches.
            for (Extension ext : in.getExtensions()) {
                if (ext.id.equals("dorrotro.prompt")) {
                    // The extension data is URL-safe Base64 with no padding or line breaks, and is
                    // decoded with the platform default charset.
                    this.promptText = new String(Base64.decode(ext.data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    break;
                }
                this.promptText = null;
            }
        }

        Handler handler = new Handler(context.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {

                final BiometricAuthenticationCallback callback = new BiometricAuthenticationCallback(result);

                BiometricPrompt.Builder promptBuilder = new BiometricPrompt.Builder(context)
                        .setTitle(context.getString(R.string.nnl_asm_native_bm_title))
                        .setDescription(buildPromptDescription(BiometricMatcher.this, isRegister, in.getTransText()))
                        .setNegativeButton(context.getString(R.string.nnl_asm_native_fps_cancel),
                                context.getMainExecutor(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Sends the cancel button through the same error path, so
                                        // the waiter is released with CANCEL.
                                        callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Canceled by user");
                                    }
                                });

                // From API level 29 the confirmation step is skipped unless the
                // biometric options extension requires it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Confirmation stays at the platform default unless the options extension
                    // explicitly sets it to false.
                    if (!shouldRequireConfirmation(BiometricMatcher.this, in.getExtensions())) {
                        promptBuilder.setConfirmationRequired(false);
                    }
                }

                // API Level 30 setAllowedAuthenticators API is added for customization.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // allow WEAK biometric option by default
                    if (isStrongBiometric()) {
                        // Weak matchers leave the allowed authenticators at the builder default.
                        promptBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                    }
                }

                BiometricPrompt biometricPrompt = promptBuilder.build();

                if (isStrongBiometric()) {

                    // In strong mode, in must be a KSMatcherInParams, otherwise the cast throws on
                    // the main thread.
                    java.security.Signature s = ((KSMatcherInParams) in).getSignatureObject();

                    BiometricPrompt.CryptoObject authenticationCryptoObject = new BiometricPrompt.CryptoObject(s);

                    biometricPrompt.authenticate(authenticationCryptoObject, callback.getCancellationSignal(), context.getMainExecutor(), callback);
                } else {
                    biometricPrompt.authenticate(callback.getCancellationSignal(), context.getMainExecutor(), callback);
                }
            }
        });

        try {
            // Waits for the single permit released by the callback.
            result.completionLock.acquire();
        } catch (Exception e) {
            throw new IllegalStateException("Problem during wait", e);
        }
        return result;
    }

    /**
     * Picks the description in this order: a non-empty custom prompt, the registration default,
     * the transaction default (any non-null transText), then the authentication default.
     */
    static String buildPromptDescription(BiometricMatcher matcher, boolean isRegister, String transText) {
        if (matcher.promptText != null && !matcher.promptText.isEmpty()) {
            return matcher.promptText;
        }

        if (isRegister) {
            return matcher.context.getString(R.string.nnl_asm_reg_default_prompt);
        }

        if (transText != null) {
            return matcher.context.getString(R.string.nnl_asm_trans_default_prompt);
        }

        return matcher.context.getString(R.string.nnl_asm_auth_default_prompt);
    }

    static class BiometricResult {
        RESULT result = RESULT.ERRORAUTH;
        Signature signature = null;
        /**
         * Starts with zero permits, so acquire blocks until a callback releases the lock.
         */
        final Semaphore completionLock = new Semaphore(0, true);
    }

    /**
     * Returns false only when a dorrotro.auth.biometric_options extension carries
     * "confirmationRequired": false. For example, {"confirmationRequired":false} gives false,
     * while {} gives true, as do no extensions, no matching extension, or null data.
     */
    static boolean shouldRequireConfirmation(BiometricMatcher matcher, List<Extension> extensions) {
        if (extensions == null || extensions.size() == 0) {
            return true;
        }

        for (Extension ext : extensions) {
            if (ext.id.equals("dorrotro.auth.biometric_options")) {
                if (ext.data == null) {
                    return true;
                }

                // Unlike the prompt extension, this data is read as raw JSON text, not Base64.
                // Malformed JSON or an unreadable value keeps confirmation required.
                try {
                    JsonObject options = JsonParser.parseString(new String(ext.data)).getAsJsonObject();
                    return (options.has("confirmationRequired") && options.get("confirmationRequired").getAsBoolean() ||
                            !options.has("confirmationRequired"));
                } catch (RuntimeException e) {
                    Logger.e(TAG, "Invalid biometric options", e);
                    return true;
                }
            }
        }

        return true;
    }

    public static class WeakMatcher extends BiometricMatcher
    {
        public WeakMatcher(@NonNull Context context, @NonNull ProtocolType protocolType) {
            super(context, protocolType);
        }

        @Override
        protected boolean isStrongBiometric() {
            return false;
        }
    }


    public static class StrongMatcher extends BiometricMatcher
    {
        public StrongMatcher(@NonNull Context context, @NonNull ProtocolType protocolType) {
            super(context, protocolType);
        }

        @Override
        protected boolean isStrongBiometric() {
            return true;
        }
    }

}

/*
 * Turns BiometricPrompt outcomes into a shared result record and releases its semaphore so that a
 * blocked thread can read the result. A 60-second CountDownTimer starts on construction and
 * restarts after each rejected attempt; when it expires it cancels the prompt's
 * CancellationSignal. The error and success callbacks stop the timer, fill in result and
 * signature, and then release completionLock once. getCancellationSignal must be read before an
 * error or a timeout sets the signal to null.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.CountDownTimer;

import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.Logger;

public class BiometricAuthenticationCallback extends BiometricPrompt.AuthenticationCallback {

    private static final String LOG_TAG = BiometricAuthenticationCallback.class.getSimpleName();

    private final BiometricMatcher.BiometricResult bioResult;

    private final CountDownTimer timeoutTimer;

    private CancellationSignal cancellationSignal;

    BiometricAuthenticationCallback(BiometricMatcher.BiometricResult bioResult) {
        this.bioResult = bioResult;
        this.cancellationSignal = new CancellationSignal();
        // The interval and the total are both 60000 ms, so onTick has no effect and only onFinish
        // matters, 60 s after each start.
        timeoutTimer = new CountDownTimer(60000, 60000) {
            @Override
            public void onTick(long l) {
                //Ignore
            }

            @Override
            public void onFinish() {
                // This synchronizes on the Semaphore's monitor, not on its permits, so it neither
                // takes nor releases a permit.
                synchronized (BiometricAuthenticationCallback.this.bioResult.completionLock) {
                    if (cancellationSignal != null) {
                        cancellationSignal.cancel();
                        // Setting the field to null marks the signal as spent, so later error
                        // handling skips a second cancel.
                        cancellationSignal = null;
                    }
                    Logger.d("Timer", "Time out: Biometric dialog is closed");
                }
            }
        };
        timeoutTimer.start();
    }


    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        timeoutTimer.cancel();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        // No error path keeps a signature, so a signature is only reported together with SUCCESS.
        bioResult.signature = null;

        // Both lockout codes give USER_LOCKOUT, and the negative-button code or any unlisted code
        // gives ERRORAUTH; the matcher's cancel button calls this with USER_CANCELED instead,
        // which gives CANCEL.
        switch (errorCode) {
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                bioResult.result = IMatcher.RESULT.CANCEL;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                bioResult.result = IMatcher.RESULT.SYSTEM_CANCELED;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                bioResult.result = IMatcher.RESULT.USER_NOT_ENROLLED;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                bioResult.result = IMatcher.RESULT.USER_LOCKOUT;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                bioResult.result = IMatcher.RESULT.TIMEOUT;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS:
            case BiometricPrompt.BIOMETRIC_ERROR_NO_SPACE:
            case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
            case BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON:
            default:
                bioResult.result = IMatcher.RESULT.ERRORAUTH;
                break;
        }
        // This releases the single permit that runBiometric waits on, so it must come after result
        // and signature are set.
        bioResult.completionLock.release();

    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // Each rejected attempt restarts the full window; for example, a rejected finger at 50 s
        // allows another 60 s.
        timeoutTimer.cancel();
        timeoutTimer.start();
        Logger.d(LOG_TAG, "timeout is restarted");
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        timeoutTimer.cancel();
        // A CryptoObject is present only when the prompt was started with one, which is the
        // strong-matcher path; otherwise signature stays null.
        if (result.getCryptoObject() != null) {
            bioResult.signature = result.getCryptoObject().getSignature();
        }
        bioResult.result = IMatcher.RESULT.SUCCESS;
        bioResult.completionLock.release();
    }

    CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }
}

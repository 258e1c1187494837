// Stand-in for the vendor's UAF client SDK: the fingerprint dialog of FpActivity. It listens to the
// sensor (FingerprintManager) with the crypto object and reports the outcome to FpActivity.onCompleted.
package com.dorrotro.android.client.asm.authui.fps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.fragment.app.DialogFragment;

import com.dorrotro.android.client.asm.sdk.IMatcher;

public class FpAuthUiFragment extends DialogFragment {
    private FingerprintManager.CryptoObject cryptoObject;
    private String descriptionText;
    private String fallbackTitle;
    private CancellationSignal cancellationSignal;

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        if (getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).setMessage(descriptionText);
        }
    }

    public void setFallbackTitle(String fallbackTitle) {
        this.fallbackTitle = fallbackTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.nnl_asm_native_bm_title)
                .setMessage(descriptionText)
                .setNegativeButton(R.string.nnl_asm_native_fps_cancel,
                        (DialogInterface d, int which) -> complete(IMatcher.RESULT.CANCEL, null));
        if (fallbackTitle != null) {
            builder.setNeutralButton(fallbackTitle, (DialogInterface d, int which) -> complete(IMatcher.RESULT.FALLBACK, null));
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager manager = requireContext().getSystemService(FingerprintManager.class);
        if (manager == null) {
            complete(IMatcher.RESULT.ERRORAUTH, null);
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                complete(IMatcher.RESULT.SUCCESS, result);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that did not match: the user is there, so the timeout starts again.
                ((FpActivity) requireActivity()).resetInactivityTimer();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return; // our own cancel in onPause
                }
                boolean lockout = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                complete(lockout ? IMatcher.RESULT.USER_LOCKOUT : IMatcher.RESULT.ERRORAUTH, null);
            }
        }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void complete(IMatcher.RESULT result, FingerprintManager.AuthenticationResult authResult) {
        if (getActivity() instanceof FpActivity && !getActivity().isFinishing()) {
            ((FpActivity) getActivity()).onCompleted(result, authResult);
        }
    }
}

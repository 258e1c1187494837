/*
 * Runs a fingerprint session that is launched and tracked through ActivityStarter. onCreate reads
 * the intent extras, and in the New state it registers the activity, loads the Signature from the
 * incoming data, and then either reports lockout or shows FpAuthUiFragment. Every outcome goes
 * through onCompleted, which adjusts the result, attaches the crypto object on success, hands the
 * result to ActivityStarter and finishes. A back press ends the session, and so do pausing or
 * resuming over a locked keyguard, unless show-when-locked was requested.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.ShowWhenLocked;

import java.security.Signature;

public class FpActivity extends FragmentActivity
{
    private static final String TAG = FpActivity.class.getSimpleName();

    /**
     * Keys for Input Data
     */
    public static final String KEY_FPS_ACTION = "FPS_ACTION";
    public static final String KEY_FALLBACK_TEXT = "KEY_FALLBACK_TEXT";
    public static final String KEY_IN_TRANSACTION_TEXT = "TRANS_TEXT";
    public static final String KEY_PROMPT_TEXT = "KEY_PROMPT_TEXT";

    public static final String KEY_SHOW_WHEN_LOCKED = "KEY_SHOW_WHEN_LOCKED";

    /**
     * Becomes true once the window is attached, after which onPause treats any pause as a system
     * cancel.
     */
    public boolean mAttachedToWindow = false;

    /**
     * Becomes true only through KEY_SHOW_WHEN_LOCKED, and it turns off both keyguard-based
     * cancellations in onPause and onResume.
     */
    private boolean showWhenLocked = false;

    private void showAuthenticationFragment()
    {
        Logger.d(TAG, "showAuthenticationFragment");

        FragmentManager manager = getSupportFragmentManager();

        // The lookup by tag lets a recreated activity reuse the existing fragment instead of
        // adding a second one.
        FpAuthUiFragment fragment = (FpAuthUiFragment) manager
                .findFragmentByTag("FPSFragment");

        if (fragment == null)
        {
            fragment = new FpAuthUiFragment();
            manager.beginTransaction()
                    .add(fragment, "FPSFragment").commit();
        }

        // cryptoObject must already be set by onCreate; the Signature is wrapped in a new
        // FingerprintManager.CryptoObject on every call.
        fragment.setCryptoObject(new FingerprintManager.CryptoObject(cryptoObject));

        // The description is chosen in this order: custom prompt, register default, transaction
        // default, then auth default. The fallback title is applied only in the last case, so a
        // register action ignores it.
        if (promptText != null && !promptText.isEmpty()) {
            fragment.setDescriptionText(promptText);
        } else if (FPS_ACTION.REGISTER.equals(this.action)) {
            fragment.setDescriptionText(getString(R.string.nnl_asm_reg_default_prompt));
        } else if (transactionText != null) {
            fragment.setDescriptionText(getString(R.string.nnl_asm_trans_default_prompt));
        } else {
            fragment.setDescriptionText(getString(R.string.nnl_asm_auth_default_prompt));
            if (fallbackTitle != null) {
                fragment.setFallbackTitle(fallbackTitle);
            }
        }
    }

    boolean isKeyguardLocked()
    {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    boolean isShowWhenLocked() {
        return showWhenLocked;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Logger.i(TAG, "onAttachedToWindow");
        mAttachedToWindow = true;
    }

    @Override
    public void onBackPressed()
    {
        Logger.v(TAG, "onBackPressed");
        onCompleted(IMatcher.RESULT.CANCEL, null);
    }

    /**
     * Passes the matcher result to the ActivityStarter and finishes the activity.
     *
     * @param matcherResult
     *            the result of the fingerprint operation
     */
    public void onCompleted(IMatcher.RESULT matcherResult, FingerprintManager.AuthenticationResult authResult)
    {

        ActivityStarter.State currState = ActivityStarter.getState(getIntent());

        // A New state means setActivity was never called for this intent.
        if (currState == ActivityStarter.State.New)
            throw new IllegalStateException("Illegal ActivityStarter state, should call ActivityStarter.setActivity first");

        // An Inactive state overrides the incoming result with TIMEOUT and is then treated as
        // Started, so a result is still delivered.
        if (currState == ActivityStarter.State.Inactive)
        {
            matcherResult = IMatcher.RESULT.TIMEOUT;

            currState = ActivityStarter.State.Started;
        }

        Logger.d(TAG, "Activity: " + this + " onCompleted, authSuccess = " + matcherResult);

        // In the Completed state nothing is delivered; the activity only finishes.
        if (currState == ActivityStarter.State.Started)
        {
            FpMatcher.ActivityStarterResult output = new FpMatcher.ActivityStarterResult();

            output.Result = matcherResult;

            // A SUCCESS result without a crypto object is downgraded; for example,
            // onCompleted(SUCCESS, null) delivers ERRORAUTH.
            if (matcherResult == IMatcher.RESULT.SUCCESS) {
                if (authResult == null || authResult.getCryptoObject() == null) {
                    output.Result = IMatcher.RESULT.ERRORAUTH;
                    output.cryptoObject = null;
                }
                else {
                    output.cryptoObject = authResult.getCryptoObject();
                }
            }

            ActivityStarter.setResult(getIntent(), output);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        fallbackTitle = getIntent().getStringExtra(
                FpActivity.KEY_FALLBACK_TEXT);

        promptText =
                getIntent().getStringExtra(KEY_PROMPT_TEXT);

        if (getIntent().getBooleanExtra(KEY_SHOW_WHEN_LOCKED, false)) {
            showWhenLocked = true;
            ShowWhenLocked.enable(this);
        }

        setContentView(R.layout.nnl_asm_native_fps_activity_main);

        Intent intent = getIntent();

        // The branch depends on the ActivityStarter state carried in the intent, so a recreated
        // activity does not restart a session that has already started or completed.
        switch (ActivityStarter.getState(intent))
        {
            case New:
            {
                ActivityStarter.setActivity(this, intent);

                // The action is passed as an ordinal, so values()[flag] needs a value from 0 to 2.
                // A missing extra defaults to ACTION_MAX, which returns without showing anything.
                int flag = intent.getIntExtra(KEY_FPS_ACTION, FPS_ACTION.ACTION_MAX.ordinal());
                this.action = FPS_ACTION.values()[flag];

                if (FPS_ACTION.ACTION_MAX.equals(this.action))
                {
                    return;
                }

                transactionText = intent.getStringExtra(FpActivity.KEY_IN_TRANSACTION_TEXT);
                if(transactionText !=null){
                    Logger.d(TAG, "Transaction Text: " + transactionText);
                }

                Logger.d(TAG, "Starting Identify and Sign Action");

                FpMatcher.ActivityParams data =
                        (FpMatcher.ActivityParams) ActivityStarter.getIncomingData(
                                    getIntent());

                // A null Signature returns without showing the fragment and without calling
                // onCompleted.
                cryptoObject = data.signature;
                if (cryptoObject == null) {
                    Logger.e(TAG, "Signature crypto object is null");
                    return;
                }

                // A lockout reported by the matcher completes at once, with no UI shown.
                if (data.userLockout) {
                    Logger.e(TAG, "FPMatcher.UserLockout");
                    onCompleted(IMatcher.RESULT.USER_LOCKOUT, null);
                } else
                    showAuthenticationFragment();

                break;
            }

            // A recreated activity in a session that is still running only registers itself again,
            // so it does not re-show the fragment here.
            case Started:
                ActivityStarter.setActivity(this, intent);
                break;

            case Completed:
                Logger.e(TAG, "Activity had been recreated in Completed state and will be finished.");
                finish();
                break;
        }
    }

    @Override
    public void onPause()
    {
        Logger.v(TAG, "onPause");

        super.onPause();

        // With showWhenLocked false, a pause after window attachment or while the keyguard is
        // locked reports SYSTEM_CANCELED.
        if (!showWhenLocked && (isKeyguardLocked() || mAttachedToWindow))
            onCompleted(IMatcher.RESULT.SYSTEM_CANCELED, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults)
    {
        // The fragment is shown only when request code 0 returns a grant for its first permission.
        if ( (requestCode == 0) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        {
            Logger.d(TAG, "FPS permission granted, performing authentication");
            showAuthenticationFragment();
        }
        else Logger.d(TAG, "FPS permission not granted");

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Resuming over a locked keyguard cancels the session unless show-when-locked was
        // requested.
        if(isKeyguardLocked() && !showWhenLocked)
            onCompleted(IMatcher.RESULT.CANCEL, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Enumeration of the fingerprint sensor operation.
     */
    public enum FPS_ACTION
    {
        REGISTER, AUTHENTICATE, ACTION_MAX
    }

    public void resetInactivityTimer()
    {
        // This restarts ActivityStarter's timeout for this activity's intent.
        ActivityStarter.resetTimeout(getIntent());
    }

    /**
     * These fields are filled in onCreate and read by showAuthenticationFragment.
     */
    private FPS_ACTION action;
    private Signature cryptoObject;
    private String transactionText = null;
    private String fallbackTitle = null;
    private String promptText = null;

}

// Stand-in for the vendor's UAF client SDK: the fingerprint matcher that shows the SDK's own
// fingerprint screen (FpActivity) and waits for its answer.
package com.dorrotro.android.client.asm.authui.fps;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;

import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.ActivityStarter;

import java.security.Signature;

public class FpMatcher implements IMatcher {
    private static final int TIMEOUT_SECONDS = 60;
    private static final long LOCKOUT_MILLIS = 30_000;
    /** Until when the sensor reported a lockout; FpActivity then answers at once. */
    private static long lockedOutUntil = 0;

    private final Context context;

    /** What FpActivity gets: the Signature to unlock, and whether the sensor is locked out. */
    public static class ActivityParams {
        public Signature signature;
        public boolean userLockout;
    }

    /** What FpActivity hands back. */
    public static class ActivityStarterResult {
        public RESULT Result;
        public FingerprintManager.CryptoObject cryptoObject;
    }

    public FpMatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public MatcherOutParams register(MatcherInParams in) {
        return run(in, FpActivity.FPS_ACTION.REGISTER);
    }

    @Override
    public MatcherOutParams authenticate(MatcherInParams in) {
        return run(in, FpActivity.FPS_ACTION.AUTHENTICATE);
    }

    private MatcherOutParams run(MatcherInParams in, FpActivity.FPS_ACTION action) {
        ActivityParams params = new ActivityParams();
        params.signature = ((KSMatcherInParams) in).getSignatureObject();
        params.userLockout = SystemClock.elapsedRealtime() < lockedOutUntil;
        Intent intent = new Intent(context, FpActivity.class)
                .putExtra(FpActivity.KEY_FPS_ACTION, action.ordinal())
                .putExtra(FpActivity.KEY_IN_TRANSACTION_TEXT, in.getTransText());
        Object answer = ActivityStarter.startActivityForResult(in.getStartContext(intent, context), intent, params, TIMEOUT_SECONDS);
        ActivityStarterResult result = answer instanceof ActivityStarterResult ? (ActivityStarterResult) answer : null;
        RESULT matchResult = result != null && result.Result != null ? result.Result : RESULT.ERRORAUTH;
        if (matchResult == RESULT.USER_LOCKOUT) {
            lockedOutUntil = SystemClock.elapsedRealtime() + LOCKOUT_MILLIS;
        }
        return new KSMatcherOutParams.KSMatcherOutParamsBuilder()
                .setMatchResult(matchResult)
                .setAuthSignature(result != null && result.cryptoObject != null ? result.cryptoObject.getSignature() : null)
                .createKSMatcherOutParams(context);
    }

    @Override
    public MatcherDefinedParamsClassList getMatcherDefinedParamsClassList() {
        return new MatcherDefinedParamsClassList(KSMatcherInParams.class, KSMatcherOutParams.class,
                MatcherSettingsInParams.class, MatcherSettingsOutParams.class);
    }

    @Override
    public boolean isUserIDValid(byte[] userID) {
        return true;
    }

    @Override
    public EnrollState isUserEnrolled() {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            return EnrollState.UNAVAILABLE;
        }
        return manager.hasEnrolledFingerprints() ? EnrollState.ENROLLED : EnrollState.NOT_ENROLLED;
    }

    @Override
    public MatcherSettingsOutParams settings(MatcherSettingsInParams in) {
        return new MatcherSettingsOutParams(RESULT.ERRORAUTH);
    }

    @Override
    public void cancel() {
    }
}

package standin;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.security.Security;
import java.util.concurrent.Executors;

/**
 * Makes the Robolectric device what the sign-in SDKs expect of a phone: their context provider
 * created, an AndroidKeyStore, network time settings, a SIM-less telephony state, WorkManager, and
 * the sign-in service (environment.json's localhost:8089) running.
 */
public final class SignInDevice {

    private SignInDevice() {
    }

    public static void prepare(Application app) throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(AsdkContextProvider.class);
        if (Security.getProvider("AndroidKeyStore") == null) {
            // once: popsigning keeps its keystore-backed storage across tests
            AndroidKeyStoreProvider.install();
        }
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        ShadowTelephonyManager telephony = Shadows.shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimOperatorName("");
        telephony.setNetworkOperatorName("");
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        SignInService.start(8089);
    }
}

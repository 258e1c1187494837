package com.valsaro.datsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.datsdk.utils.Prefs;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Listens for SIM state broadcasts. It stores the last ABSENT or READY state and compares MSISDNs
 * to decide whether the stored DAT tokens are cleared.
 */
class SimChangedReceiver extends BroadcastReceiver {

    private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    private CompositeDisposable disposable = new CompositeDisposable();
    private Context context;

    /**
     * Clears the stored DAT tokens when the SIM state changes and the MSISDN on the device
     * no longer matches the persisted one.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        AsdkLog.d("SimChangedReceiver --> %s", "SIM state changed");
        this.context = context;
        final String action = intent.getAction();

        // The action is compared ignoring case. A null or different action returns without
        // touching preferences.
        if (action == null || !action.equalsIgnoreCase(ACTION_SIM_STATE_CHANGED)) {
            return;
        }

        try {

            // get the instance of class to persist the state of the SIM preference.
            final Prefs prefs = Prefs.getInstance(context);

            // Without READ_PHONE_STATE nothing is read or stored, so the persisted SIM state stays
            // as it was.
            if (context.getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyManager != null) {
                    int currentSimState = telephonyManager.getSimState();
                    AsdkLog.v("SimChangedReceiver - sim state %d", currentSimState);

                        int persistedSimState = prefs.getInt("com.valsaro.datsdk_sim_state");
                        // Check that the current SIM state is different from the last persisted
                        // state and that the new state is either SIM card absent or SIM card
                        // in ready state.
                        if (currentSimState != persistedSimState &&
                            (currentSimState == TelephonyManager.SIM_STATE_ABSENT ||
                                    currentSimState == TelephonyManager.SIM_STATE_READY)) {
                            // The new state is stored before the MSISDN check, so a repeated
                            // broadcast with the same state is ignored. States other than ABSENT
                            // and READY are never stored.
                            prefs.store("com.valsaro.datsdk_sim_state", currentSimState);
                            String persistedMsisdn = prefs.get("com.valsaro.datsdk_sim_msisdn");
                            AsdkLog.v("SimChangedReceiver - MSISDN stored in preferences: %s", persistedMsisdn);

                            // Get details of the current MSISDN and device id.
                            String currentMsisdn = DatUtils.getLine1Number(context);
                            String currentDeviceId = DatUtils.getDeviceId(context);
                            AsdkLog.v("SimChangedReceiver - MSISDN currently found on device: %s", currentMsisdn);
                            DatSdkAgentImpl.getInstance(context,
                                RunTimeVariables.getInstance().getEnvironment(),
                                    RunTimeVariables.getInstance().getClientId(),
                                    RunTimeVariables.getInstance().getTransId());

                            // Check the current msisdn does not match the previous persisted msisdn.
                            if (!persistedMsisdn.equalsIgnoreCase(currentMsisdn)) {
                                AsdkLog.v("SimChangedReceiver - %s", "Clear DAT token");
                                prefs.store("com.valsaro.datsdk_device_id", currentDeviceId);
                                prefs.store("com.valsaro.datsdk_dat_token","");
                                prefs.store("com.valsaro.datsdk_EnrichedToken","");
                                prefs.store("com.valsaro.datsdk_aka_dat_token","");
                            }
                        }
                    }
                }
            } catch (ASDKException ex) {
                // Only ASDKException is caught here, from Prefs.getInstance and the DatUtils
                // lookups.
                AsdkLog.e("SimChangedReceiver error in opening exception %s", ex.getMessage());
            }
        }
    }

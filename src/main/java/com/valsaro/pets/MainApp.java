package com.valsaro.pets;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveConfiguration;
import com.google.android.gms.nearby.messages.Message;
import com.instabug.library.Instabug;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.push.Push;
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig;
import com.valsaro.pets.beacon.BeaconMessageReceiver;
import com.valsaro.pets.beacon.BeaconService;
import com.valsaro.pets.beacon.BleAlarmReceiver;
import com.valsaro.pets.beacon.OnboardedPetPredicate;
import com.valsaro.pets.buildconfig.BuildConfigProvider;
import com.valsaro.pets.di.DaggerNetworkComponent;
import com.valsaro.pets.di.NetworkComponent;
import com.valsaro.pets.util.PetsPushListener;
import com.valsaro.pets.util.RxEvent.RxEvent;
import com.valsaro.pets.util.SuperLog;
import com.valsaro.pets.util.UserDefaults;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The application: builds the dependency graph, starts logging, App Center, Apptentive and
 * Instabug, follows which activity is on top and whether the app is in the foreground, and runs
 * the beacon services (BeaconService for Nearby beacon messages, the BleAlarmReceiver alarm that
 * starts BeaconDiscoverService). WorkManager, which the sign-in SDKs use, is set up on its first
 * use with the default configuration.
 */
public class MainApp extends Application implements Configuration.Provider {
    /**
     * what of the Messenger messages that carry a Nearby beacon message to BeaconService.
     */
    public static final int BEACON_MESSAGE = 1;

    /**
     * Time between two runs of BeaconDiscoverService when the data report configuration gives none.
     */
    private static final long DEFAULT_BLE_SCAN_INTERVAL_SECONDS = 15 * 60;

    public static MainApp instance;
    public static Context context;

    @Inject
    ServiceProvider serviceProvider;

    private NetworkComponent component;
    private UserDefaults defaults;
    private final AtomicBoolean trackModeOn = new AtomicBoolean(false);
    private boolean deviceProvisioningInProgress = false;
    private int startedActivities = 0;
    private Activity topActivity;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private Messenger beaconServiceMessenger;
    private boolean beaconServiceBound = false;

    private final ServiceConnection beaconServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            beaconServiceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            beaconServiceMessenger = null;
        }
    };

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;

        IBuildConfigProvider buildConfig = new BuildConfigProvider();
        if (buildConfig.isEnableDebug()) {
            Timber.plant(new Timber.DebugTree());
        }
        SuperLog.Init(this);

        // The component comes before UserDefaults, whose constructor injects itself through it.
        component = DaggerNetworkComponent.builder().application(this).build();
        component.inject(this);
        defaults = new UserDefaults(PreferenceManager.getDefaultSharedPreferences(this));

        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Apptentive is registered only when the settings hold its key. Without an app secret App
        // Center still runs on the device (its install id goes with the push registration) but
        // sends nothing. Instabug is always built: the platform SDK's UserDefaults.saveUser calls
        // Instabug.identifyUser on every profile fetch, which throws before build().
        Push.setListener(new PetsPushListener());
        if (buildConfig.getAppCenterId().isEmpty()) {
            AppCenter.start(this, Analytics.class);
        } else {
            AppCenter.start(this, buildConfig.getAppCenterId(), Analytics.class);
        }
        if (!buildConfig.getApptentiveKey().isEmpty()) {
            Apptentive.register(this, new ApptentiveConfiguration(buildConfig.getApptentiveKey(),
                    buildConfig.getApptentiveSignature()));
        }
        new Instabug.Builder(this, buildConfig.getInstabugKey()).build();
        // The handler in place once the crash reporters are set up. MainActivity puts it back as
        // the default, since the sign-in SDK (AsdkImpl) replaces it with its own.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public NetworkComponent getComponent() {
        return component;
    }

    public UserDefaults getDefaults() {
        return defaults;
    }

    public AtomicBoolean getTrackModeOn() {
        return trackModeOn;
    }

    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public boolean getDeviceProvisioningInProgress() {
        return deviceProvisioningInProgress;
    }

    public void setDeviceProvisioningInProgress(boolean deviceProvisioningInProgress) {
        this.deviceProvisioningInProgress = deviceProvisioningInProgress;
    }

    @Nullable
    public Activity getTopActivity() {
        return topActivity;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Thread.UncaughtExceptionHandler getDefaultExceptionHandler() {
        return defaultExceptionHandler;
    }

    /**
     * Starts the beacon services once the pet list holds a pet with an onboarded device. The
     * subscription lives in the given bag.
     */
    public void initBeaconServices(CompositeDisposable disposables) {
        disposables.add(defaults.getPetListSubject()
                .filter(pets -> pets.stream().anyMatch(OnboardedPetPredicate.INSTANCE))
                .firstElement()
                .subscribe(pets -> {
                    if (!beaconServiceBound) {
                        beaconServiceBound = bindService(new Intent(this, BeaconService.class),
                                beaconServiceConnection, Context.BIND_AUTO_CREATE);
                    }
                    setRepeatAlarm();
                }, Timber::e));
    }

    /**
     * Sets the alarm that makes BleAlarmReceiver start BeaconDiscoverService after the BLE scan
     * interval. The receiver calls this again on every alarm, so the runs repeat.
     */
    public void setRepeatAlarm() {
        long intervalSeconds = DEFAULT_BLE_SCAN_INTERVAL_SECONDS;
        DataReportConfig config = defaults.getDataReportConfig();
        if (config != null && config.getBleScanIntervalSeconds() > 0) {
            intervalSeconds = config.getBleScanIntervalSeconds();
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, BleAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalSeconds * 1000L, alarmIntent);
    }

    /**
     * Hands a Nearby beacon message to BeaconService: through its Messenger while bound, otherwise
     * as a start intent.
     */
    public void postMessageToBeaconService(Message message) {
        if (beaconServiceMessenger != null) {
            try {
                beaconServiceMessenger.send(android.os.Message.obtain(null, BEACON_MESSAGE, message));
                return;
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        startService(new Intent(this, BeaconService.class)
                .putExtra(BeaconMessageReceiver.Companion.getMESSSAGE(), message));
    }

    /**
     * Keeps the resumed activity as the top one and counts started activities: the app is in the
     * foreground while one is started. Each change between the two is posted on RxEvent.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                RxEvent.INSTANCE.notifyDeviceToBackground(false);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                RxEvent.INSTANCE.notifyDeviceToBackground(true);
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}

/*
 * Keeps one process-wide list of six named on/off settings: setAppSettings builds it from six
 * booleans and getAppSettings reads it back, both on the single instance from getInstance. Each
 * call to setAppSettings clears and refills the same list object. A caller still holding the list
 * from an earlier getAppSettings call therefore sees the new contents.
 */
package com.valsaro.pr.analyticssdk.sdk.appsetttings;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.Setting;

import java.util.ArrayList;
import java.util.List;

public class AppSettingsInstance {

    /**
     * Declared volatile so the double-checked lock in getInstance gives threads that read it
     * outside the synchronized block a fully constructed instance.
     */
    private static volatile AppSettingsInstance instance;

    /**
     * getAppSettings returns this field itself, so anything a caller adds to or removes from that
     * list changes the stored settings.
     */
    private List<Setting> appSettings = new ArrayList<>();

    /**
     * Creates the instance lazily on the first call. The second null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static AppSettingsInstance getInstance() {
        if (instance == null) {
            synchronized (AppSettingsInstance.class) {
                if (instance == null) {
                    instance = new AppSettingsInstance();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    public List<Setting> getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(boolean dataUsage,
                               boolean notification,
                               boolean diagnostics,
                               boolean location,
                               boolean personalOffers,
                               boolean biometrics) {

        // Clearing first keeps the list at exactly six entries however often this is called;
        // without it, each call would append six more.
        appSettings.clear();

        Setting settingOne = new Setting().withSettingName("data_usage").withIsAllowed(dataUsage);
        Setting settingTwo = new Setting().withSettingName("notification").withIsAllowed(notification);
        Setting settingThree = new Setting().withSettingName("diagnostics").withIsAllowed(diagnostics);
        Setting settingFour = new Setting().withSettingName("location").withIsAllowed(location);
        Setting settingFive = new Setting().withSettingName("personal_offers").withIsAllowed(personalOffers);
        Setting settingSix = new Setting().withSettingName("biometrics").withIsAllowed(biometrics);

        // Entries go in a fixed order, so index 0 is always data_usage and index 5 is biometrics.
        appSettings.add(settingOne);
        appSettings.add(settingTwo);
        appSettings.add(settingThree);
        appSettings.add(settingFour);
        appSettings.add(settingFive);
        appSettings.add(settingSix);
    }

}

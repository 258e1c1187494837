/*
 * Keeps one shared record of the host app's identity, filled by Builder.build() and read through
 * the instance getters. build() stores the id and version as given, then asks the PackageManager
 * for that package's first install and last update times. The fields are volatile, so readers on
 * other threads see each write.
 */
package com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.softwareinfoevent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

/**
 * The app that uses the SDK (package, version, install and upgrade times), reported as the client
 * software of every event.
 */
public class SoftwareInformation {
    /**
     * Created eagerly; the nested Builder writes its private fields directly.
     */
    private static final SoftwareInformation instance = new SoftwareInformation();
    private volatile String componentId;
    private volatile String componentVersion;
    private volatile Date installTimestamp;
    private volatile Date upgradeTimestamp;

    public static SoftwareInformation getInstance() {
        return instance;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public Date getInstallTimestamp() {
        return installTimestamp;
    }

    public Date getUpgradeTimestamp() {
        return upgradeTimestamp;
    }

    /**
     * Records the app's package and version, and its install and upgrade times from the package
     * manager.
     */
    public static class Builder {
        private final String componentId;
        private final String componentVersion;
        /**
         * Used only to reach the PackageManager in build().
         */
        private final Context context;

        public Builder(String componentId, String componentVersion, Context context) {
            this.componentId = componentId;
            this.componentVersion = componentVersion;
            this.context = context;
        }

        /**
         * Returns nothing; each call overwrites the values from any earlier build().
         */
        public void build() {
            instance.componentId = componentId;
            instance.componentVersion = componentVersion;
            try {
                // componentId is used as the package name, so the times are found only if it names
                // an installed package; flags 0 asks for no extra package data.
                PackageInfo info = context.getPackageManager().getPackageInfo(componentId, 0);
                instance.installTimestamp = new Date(info.firstInstallTime);
                instance.upgradeTimestamp = new Date(info.lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e) {
                instance.installTimestamp = null;
                instance.upgradeTimestamp = null;
            }
        }
    }
}

// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;

/** The device and its OS. */
public class DeviceInfo {
    @SerializedName("generating_application")
    private SoftwareInfo generatingApplication;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("oem")
    private String oem;
    @SerializedName("model")
    private String model;
    @SerializedName("os")
    private String os;
    @SerializedName("oem_id")
    private String oemId;
    @SerializedName("storage")
    private String storage;
    @SerializedName("screen_size")
    private String screenSize;
    @SerializedName("os_language")
    private String osLanguage;
    @SerializedName("screen_resolution")
    private ScreenResolution screenResolution;

    public DeviceInfo withGeneratingApplication(SoftwareInfo generatingApplication) { this.generatingApplication = generatingApplication; return this; }
    public DeviceInfo withOsVersion(String osVersion) { this.osVersion = osVersion; return this; }
    public DeviceInfo withOem(String oem) { this.oem = oem; return this; }
    public DeviceInfo withModel(String model) { this.model = model; return this; }
    public DeviceInfo withOs(String os) { this.os = os; return this; }
    public DeviceInfo withOemId(String oemId) { this.oemId = oemId; return this; }
    public DeviceInfo withStorage(String storage) { this.storage = storage; return this; }
    public DeviceInfo withScreenSize(String screenSize) { this.screenSize = screenSize; return this; }
    public DeviceInfo withOsLanguage(String osLanguage) { this.osLanguage = osLanguage; return this; }
    public DeviceInfo withScreenResolution(ScreenResolution screenResolution) { this.screenResolution = screenResolution; return this; }
}

package com.valsaro.myaccount.events.pojos.shared;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson model for the user's operating system. The fields map to os_platform and os_version, and
 * the with* methods return this for chaining.
 */
public class OsDetailEntity {

    /**
     * User's Operating System Platform Type (e.g., iOS)
     */
    @SerializedName("os_platform")
    @Expose
    private OsPlatform osPlatform;
    /**
     * User's Operating System Version (e.g., 1.1.1)
     */
    @SerializedName("os_version")
    @Expose
    private String osVersion;

    /**
     * User's Operating System Platform Type (e.g., iOS)
     *
     * @return The osPlatform
     */
    public OsPlatform getOsPlatform() {
        return osPlatform;
    }

    /**
     * User's Operating System Version (e.g., 1.1.1)
     *
     * @return The osVersion
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * User's Operating System Platform Type (e.g., iOS)
     *
     * @param osPlatform The os_platform
     */
    public void setOsPlatform(OsPlatform osPlatform) {
        this.osPlatform = osPlatform;
    }

    /**
     * User's Operating System Version (e.g., 1.1.1)
     *
     * @param osVersion The os_version
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public OsDetailEntity withOsPlatform(OsPlatform osPlatform) {
        this.osPlatform = osPlatform;
        return this;
    }

    public OsDetailEntity withOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * The wire values are lowercase, and toString returns them instead of the constant name.
     */
    public enum OsPlatform {

        ANDROID("android"),
        IOS("ios"),
        WIN("win"),
        RIM("rim");
        /**
         * Filled once in the static block, which runs after all constants exist, so every value
         * has an entry.
         */
        private static Map<String, OsPlatform> constants = new HashMap<String, OsPlatform>();

        static {
            for (OsPlatform c : values()) {
                constants.put(c.value, c);
            }
        }

        private final String value;

        private OsPlatform(String value) {
            this.value = value;
        }

        /**
         * The lookup is exact and case-sensitive. "android" gives ANDROID, while "Android", an
         * unknown value or null throws IllegalArgumentException.
         */
        public static OsPlatform fromValue(String value) {
            OsPlatform constant = constants.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            return this.value;
        }

    }

}

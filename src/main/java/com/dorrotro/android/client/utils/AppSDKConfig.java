/*
 * Builds one in-memory JSON configuration from two sources: the top-level entries of the asset
 * mfac_config_defaults.json, then the raw resource mfac_config, whose entries replace the
 * defaults. The pinConfig and fingerprintUI objects from the resource are merged key by key into
 * the default objects instead of replacing them. The constructor must load the defaults first so
 * that resource values win and merges have a base. After that, the synchronized get and set
 * methods hand out and store copies made by reparsing JSON text, so changing an element on either
 * side never changes the other.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

public class AppSDKConfig {
    private static AppSDKConfig instance = null;
    private final JsonObject config = new JsonObject();

    private AppSDKConfig(Context context) {
        loadDefaults(context);
        loadConfigFile(context);
    }

    /**
     * The instance is created lazily on the first call, and only that call's context is used;
     * later calls return the same instance whatever context they pass.
     */
    public static AppSDKConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSDKConfig.class) {
                if (instance == null)
                    instance = new AppSDKConfig(context);
            }
        }
        return instance;
    }

    private void loadDefaults(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("mfac_config_defaults.json");

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            // Parsing finishes before anything is added, so on an IOException or parse failure
            // config stays empty and only the resource file can supply values.
            Set<Map.Entry<String, JsonElement>> entries = ((JsonObject) JsonParser.parseString(json))
                    .entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                config.add(entry.getKey(), entry.getValue());
            }
        }
        catch (IOException | JsonParseException ex) {
            Logger.w("AppSDKConfig", "Could not read mfac_config_defaults configuration file");
        }
    }

    private void loadConfigFile(Context context) {
        Resources resources;
        int resourceId;
        InputStreamReader reader;

        try {
            resources = context.getResources();
            // The resource is looked up by name at runtime; when it is absent, openRawResource
            // throws NotFoundException, which is caught below so that only the defaults remain.
            resourceId = resources.getIdentifier("mfac_config", "raw", context.getPackageName());
            reader = new InputStreamReader(resources.openRawResource(resourceId), Charsets.utf8Charset);
        }
        catch (Resources.NotFoundException ex) {
            Logger.w("AppSDKConfig", "mfac_config configuration file not found");
            return;
        }

        JsonObject configFile;

        try {
            configFile = (JsonObject) JsonParser.parseReader(reader);
            Logger.i("ConfigReporter", "--- Read from mfac_config ---");

            for (Map.Entry<String, JsonElement> entry : configFile.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();

                // Object-valued keys are merged into the defaults instead of replacing them
                if (Key.pinConfig.name().equals(key)) {
                    value = mergeObjects(config.get(key), value);
                }
                else if (Key.fingerprintUI.name().equals(key)) {
                    value = mergeObjects(config.get(key), value);
                }

                // store logs each resulting value, so the log between the two ConfigReporter
                // marker lines lists every setting taken from mfac_config.
                store(key, value);
            }

            Logger.i("ConfigReporter", "-----------------------------");
        }
        catch (JsonParseException ex) {
            Logger.w("AppSDKConfig", "Could not read mfac_config configuration file");
        }
        finally {
            // The reader is always open here, because a failure to open it returns before this try
            // block.
            try {
                reader.close();
            }
            catch (IOException ex) {
                Logger.w("AppSDKConfig", "Could not close mfac_config configuration file");
            }
        }
    }

    public synchronized JsonElement get(Key key) {
        return get(key.name());
    }

    /**
     * Returns a deep copy, or null when the key has never been set.
     */
    public synchronized JsonElement get(String key) {
        return copyElement(config.get(key));
    }

    public synchronized void set(Key key, JsonElement value) {
        set(key.name(), value);
    }

    /**
     * Stores a copy, so later changes to the caller's element do not reach config.
     */
    public synchronized void set(String key, JsonElement value) {
        store(key, copyElement(value));
    }

    /**
     * Entries of obj2 overwrite same-named entries of obj1, which is changed in place and
     * returned. Example: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. obj2 must be a JSON
     * object; obj1 must be a JSON object or null, in which case obj2 is returned.
     */
    private JsonElement mergeObjects(JsonElement obj1, JsonElement obj2) {
        if (obj1 == null) {
            return obj2;
        }
        JsonObject jsonObject2 = obj2.getAsJsonObject();
        JsonObject jsonObject1 = obj1.getAsJsonObject();

        for (Map.Entry<String, JsonElement> entry : jsonObject2.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();

            // add replaces a same-named entry whole, with no recursive merge; for example
            // {"x":{"p":1}} merged with {"x":{"q":2}} gives {"x":{"q":2}}.
            jsonObject1.add(key, value);
        }

        return jsonObject1;
    }

    private void store(String key, JsonElement value) {
        config.add(key, value);
        Logger.i("ConfigReporter", key + ": " + config.get(key));
    }

    private JsonElement copyElement(JsonElement element) {
        // A round trip through JSON text yields a separate tree; null passes through as null.
        return element != null ? JsonParser.parseString(element.toString()) : null;
    }

    /**
     * Constants are used as JSON keys through name(), so renaming a constant changes the key
     * looked up in both configuration files.
     */
    public enum Key {
        usePreloadedOnly,

        useAidlService,

        customClient,

        sendSafetyNet,

        sendLocation,

        sendWifiSSID,

        sendKSAttestation,

        sendJailBreakRiskSignal,

        asmSelectionEnabled,

        allowedSslProtocols,

        clientOrder,

        duplicateAuthenticatorSets,

        multiProtocolSupport,

        customExtensions,

        asmFixes,

        sendFakeUVI,

        /**
         * JSON object; entries from mfac_config are merged into the defaults
         */
        pinConfig,

        allowedBrowsers,

        startOnNotification,

        /**
         * Integer
         * Connect and read timeout in milliseconds for HTTP requests
         */
        requestTimeout,

        enableRsa,

        expireKeysIn2038,

        googleApiKey,

        strictUpv10 ,

        defaultExtensions,

        /**
         * JSON object; entries from mfac_config are merged into the defaults
         */
        fingerprintUI,

        pinSha256Only,

        useRemoteASM,

        conformanceTestEnabled,

        publicSuffixList,

        fido2ExcludeCredentials,

        keyguardValidityDuration,

        inactivityTimeout,

        adaptiveTimeout
    }

}

/*
 * Persists authentication values in a private SharedPreferences file through String and boolean
 * setters and getters. These reject null keys with an ASDKException and commit every write
 * synchronously. The constructor checks the Context, opens the file and one editor, then runs
 * migrateExistingPrefs. That migration copies usable values from an older "sdk" preferences file
 * into the current keys and deletes each original it copied. Missing keys read back as an empty
 * string or false, except IS_BIO_ENABLED, which reads as true until stored.
 */
package com.valsaro.ras.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * This class is used to store the Namespaced SharedPreferences specific to the Authentication state of the active user account.
 * It is also responsible for migrating SharedPreferences from older SDKs
 */
public class RasPrefs {

    /**
     * Created once in the constructor and reused by every write method, each of which commits
     * before returning.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pm;
    /**
     * Needed only while the constructor runs migration. After destroyContext, getContext returns
     * null.
     */
    private Context context;
    public static final String RAS_PREFERENCES_NAME = "com.valsaro.rassdk_ASDK_RAS";

    /**
     * KEY_IS_NULL is only logged; every null-key exception carries KEY_IS_EMPTY as its message.
     */
    private static final String KEY_IS_NULL = "key is null";
    private static final String KEY_IS_EMPTY = "key is empty";

    //Keys
    public static final String KEY_CODE_UUID = "authcode_uuid";
    /**
     * KEY_CODE_UUID, KEY_UUID and the three ui_ keys name entries in the older "sdk" file.
     * Migration reads them there without the environment prefix.
     */
    public static final String KEY_UUID = "access_token_uuid";
    public static final String KEY_IS_BIO_REGISTERED = "ui_is_bio_registered";
    public static final String KEY_USER_ID = "ui_user_id";
    public static final String KEY_FIRST_NAME = "ui_first_name";
    public static final String SESSION_ID = "com.valsaro.rassdk_session_id";
    public static final String SESSION_TTL = "com.valsaro.rassdk_session_ttl";
    public static final String ACCESS_TOKEN = "com.valsaro.rassdk.accesstoken";
    public static final String AUTH_CODE = "com.valsaro.rassdk.authcode";
    public static final String IS_BAS_REGISTERED = "com.valsaro.rassdk.isbasregistered";
    public static final String IS_BIO_ENABLED = "com.valsaro.rassdk.isBasEnabled";
    public static final String IS_BIO_ALREADY_TRIGGERED = "isBioAlreadyTriggered";
    public static final String IS_FALLBACK_LOGIN = "isFallbackLogin";
    public static final String USER_ID = "com.valsaro.userId";
    public static final String FIRST_NAME = "com.valsaro.firstName";
    public static final String UUID = "com.valsaro.uuid";
    public static final String KEEP_ME_LOGIN = "com.valsaro.keep_me_login";

    /**
     * Every key is stored with the current environment name prepended and no separator, so for
     * environment E the key com.valsaro.uuid becomes "Ecom.tmobile.uuid". Values written under one
     * environment are not seen under another.
     */
    private String getPrefix() {
     // Looked up on every call, so changing the environment at runtime moves later reads and
     // writes to a different set of keys. A null environment is concatenated as the text "null".
     return RunTimeVariables.getInstance().getEnvironment();
    }
    /**
     * Throws before touching storage when context is null. Migration runs on every construction,
     * so each new instance checks the older file again.
     */
    public RasPrefs(Context context) throws ASDKException {

        if(context == null) {
            AsdkLog.e("context is null");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Requires Application Context");
        } else {
            this.context = context;
        }
        this.pm = context.getSharedPreferences(RasPrefs.RAS_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if(pm == null){
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, "unable to fetch SharedPreferences");
        } else {
            this.editor = pm.edit();
        }

        //Migration of legacy SharedPreferences. If migration is not necessary, this method has no side-effects
        migrateExistingPrefs();
    }

    /**
     * Both key and value must be non-null. A null value raises NULL_VALUE rather than deleting the
     * entry; remove is the way to delete.
     */
    public void store(String key, String value) throws ASDKException {
        if (key == null) {
            AsdkLog.e("key is null");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
        }
        if (value == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "value is empty");
        }
        // commit persists synchronously, blocking the calling thread on disk I/O until the write
        // finishes.
        editor.putString(getPrefix() + key, value);
        editor.commit();
    }

    public void store(String key, boolean value) throws ASDKException {
        if (key == null) {
            AsdkLog.e("key is null");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
        }
        editor.putBoolean(getPrefix() + key, value);
        editor.commit();
    }

    public String get(String key) throws ASDKException {
        if (key == null) {
            AsdkLog.e("key is null");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
        }
        // A missing key returns an empty string, not null, so a stored empty string and an absent
        // key look the same.
        return pm.getString(getPrefix() + key, "");
    }


    public void storeBoolean(String key, boolean value) throws ASDKException {
            if (key == null) {
                AsdkLog.e("key is null");
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
            }

            editor.putBoolean(getPrefix() + key, value);
            editor.commit();
    }

    public boolean getBoolean(String key) throws ASDKException {
        if (key == null) {
            AsdkLog.e(KEY_IS_NULL);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
        }

        /* Special Edge-case:
         * When the value isn't found, default to the preference value of TRUE for key IS_BIO_ENABLED.
         * Must only apply this logic to IS_BIO_ENABLED, all other preferences should treat missing values as FALSE
         */
        if (key.equals(IS_BIO_ENABLED) && !pm.contains(getPrefix() + key)) {
            return true;
        }

        // For IS_BIO_ENABLED, reaching here means the key exists, so a stored false is returned as
        // false.
        return pm.getBoolean(getPrefix() + key, false);
    }

    /**
     * Removes only the entry under the current environment prefix. The same key stored under other
     * environments stays intact.
     */
    public void remove(String key) throws ASDKException {
        if (key == null) {
            AsdkLog.e(KEY_IS_NULL);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_IS_EMPTY);
        }
        editor.remove(getPrefix() + key);
        editor.commit();
    }

    /**
     * Unlike remove, this ignores the prefix and empties the whole file, erasing entries for every
     * environment.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each older value is copied only when it is usable, meaning true or a non-empty string. Its
     * old key is deleted only after store succeeds, so a throwing store leaves the entry for the
     * next construction. For example, a ui_is_bio_registered of false is neither copied nor
     * deleted and is examined again every time.
     */
    private void migrateExistingPrefs() throws ASDKException {

        SharedPreferences legacySharedPrefs = context.getSharedPreferences("sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor legacySharedPrefsEditor = legacySharedPrefs.edit();

        if(legacySharedPrefs.contains(KEY_IS_BIO_REGISTERED)) {
                boolean bioregistered = legacySharedPrefs.getBoolean(KEY_IS_BIO_REGISTERED, false);

                if(bioregistered){
                    AsdkLog.d("Legacy Preference found %s = %s, migrating to new key %s", KEY_IS_BIO_REGISTERED, bioregistered, RasPrefs.IS_BAS_REGISTERED);

                    store(RasPrefs.IS_BAS_REGISTERED, bioregistered);
                    legacySharedPrefsEditor.remove(KEY_IS_BIO_REGISTERED).commit();
                }

        }

        if(legacySharedPrefs.contains(KEY_USER_ID)) {

                String userId = legacySharedPrefs.getString(KEY_USER_ID, "");
                if (!userId.isEmpty()) {
                    AsdkLog.d("Legacy Preference found %s = %s, migrating to new key %s", KEY_USER_ID, userId,RasPrefs.USER_ID);

                    store(RasPrefs.USER_ID, userId);
                    legacySharedPrefsEditor.remove(KEY_USER_ID).commit();
                }
        }

        if(legacySharedPrefs.contains(KEY_FIRST_NAME)) {

                String firstName = legacySharedPrefs.getString(KEY_FIRST_NAME, "");
                if (!firstName.isEmpty()) {
                    AsdkLog.d("Legacy Preference found %s = %s, migrating to new key %s", KEY_FIRST_NAME, firstName, RasPrefs.FIRST_NAME);

                    store(RasPrefs.FIRST_NAME, firstName);
                    legacySharedPrefsEditor.remove(KEY_FIRST_NAME).commit();
                }
        }

        // access_token_uuid takes precedence over authcode_uuid, and once a UUID is stored both
        // old keys are removed. If access_token_uuid exists but is empty, nothing is stored or
        // removed, even when authcode_uuid holds a value.
        String legacyUUID = null;
        if(legacySharedPrefs.contains(KEY_UUID)) {
            legacyUUID = legacySharedPrefs.getString(KEY_UUID, "");
            AsdkLog.d("Legacy Preference found %s = %s, migrating to new key %s", KEY_UUID, legacyUUID, RasPrefs.UUID);
        }else if(legacySharedPrefs.contains(KEY_CODE_UUID)) {
            legacyUUID = legacySharedPrefs.getString(KEY_CODE_UUID, "");
            AsdkLog.d("Legacy Preference found %s = %s, migrating to new key %s", KEY_CODE_UUID, legacyUUID, RasPrefs.UUID);
        }
            if (legacyUUID != null && !legacyUUID.isEmpty()) {
                store(RasPrefs.UUID, legacyUUID);
                legacySharedPrefsEditor.remove(KEY_UUID).commit();
                legacySharedPrefsEditor.remove(KEY_CODE_UUID).commit();
            }

    }

    /**
     * Drops only the Context reference. pm and editor remain assigned, so reads and writes keep
     * working, but getContext returns null.
     */
    public void destroyContext() {
        this.context = null;
    }
}

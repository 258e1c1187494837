/*
 * Wraps one private SharedPreferences file and stores string, boolean and long values in it under
 * keys prefixed with the current environment from RunTimeVariables, so the same key holds separate
 * values per environment. The constructor opens the file once and creates a single editor that
 * every write reuses, committing synchronously after each change. Reads return a default when a
 * key is absent, and every key-taking method except contains rejects a null or empty key with an
 * ASDKException.
 */
package com.valsaro.remmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/*
 * {@link SharedPreferences}
 */
public class REMPrefs {

    private static final String REM_PREFERENCES_NAME = "com.valsaro.remmodule_ASDK_REM";
    private SharedPreferences sharedPreferences;
    public static final String KEY_BACKUP_REM_REPORT = "com.valsaro.remmodule_BACKUP_REM_REPORT";
    public static final String KEY_NULL_CONSTANT = "Key is null or empty";
    private Context context;
    private SharedPreferences.Editor editor;

    /**
     * Both checks throw before the object is usable, so a constructed instance always holds both
     * the preferences and an editor.
     */
    public REMPrefs(Context context) throws ASDKException {
        if (context == null) {
            AsdkLog.e("Context is null");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Requires Application Context");
        }
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(
                REM_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, "Unable to fetch SharedPreferences");
        }
        editor = sharedPreferences.edit();
    }

    /**
     * Read on every access rather than cached, so changing the environment at runtime redirects
     * later reads and writes. The prefix is joined with no separator: environment prod and key
     * token give prodtoken, and a null environment gives nulltoken.
     */
    private String getPrefix() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    @SuppressLint("ApplySharedPref")
    public void store(String key, String value) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        } else if (value == null || value.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Value is null or empty");
        } else {
            editor.putString(this.getPrefix() + key, value);
            editor.commit();
        }
    }

    @SuppressLint("ApplySharedPref")
    public void store(String key, boolean value) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        editor.putBoolean(this.getPrefix() + key, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void store(String key, long value) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        editor.putLong(this.getPrefix() + key, value);
        editor.commit();
    }

    public String get(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        // Returns an empty string when nothing is stored under the prefixed key.
        return sharedPreferences.getString(this.getPrefix() + key, "");
    }

    public boolean getBoolean(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        // Returns false when the key is absent, so an absent key and a stored false look the same;
        // contains tells them apart.
        return sharedPreferences.getBoolean(this.getPrefix() + key, false);
    }

    public long getLong(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        // Returns 0 when the key is absent, which matches a stored 0; use contains to tell them
        // apart.
        return sharedPreferences.getLong(this.getPrefix() + key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public void remove(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            AsdkLog.e(KEY_NULL_CONSTANT);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, KEY_NULL_CONSTANT);
        }
        editor.remove(this.getPrefix() + key);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Only drops the context reference; the preferences and editor stay held, so store and get
     * keep working while getContext returns null.
     */
    public void onDestroy() {
        this.context = null;
    }

    /**
     * Unlike the other key methods, this one does not validate the key; a null key is joined as
     * the text null after the prefix.
     */
    public boolean contains(String key) {
        return this.sharedPreferences.contains(this.getPrefix() + key);
    }
}

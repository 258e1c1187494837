/*
 * Wraps one private SharedPreferences file as a process-wide singleton and scopes every key by the
 * current runtime environment. Callers get the instance through getInstance, then read and write
 * typed values through the get and store methods. Every write goes through one shared editor and
 * commits synchronously. Writes of String values also publish the key and value on a LiveData, so
 * observers can react to the change.
 */
package com.valsaro.datsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.datsdk.model.DatChangeModel;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;

/**
 * shared preferences class
 *
 */
public class Prefs {

    /**
     * Name of the preferences file opened in the constructor; the key constants below are passed
     * as the key argument to store and get, which then add the environment prefix.
     */
    public static final String DAT_PREFERENCES_NAME = "com.valsaro.datsdk_ASDK_DAT";
    public static final String PREFERENCE_SUFFIX = "ASDK_FCM_HANDLER";
    public static final String PREFS_ENRICHED_TOKEN_WORKER_STARTED = "com.valsaro.datsdk_EnrichedToken.started";
    public static final String PREFS_AKA_TOKEN = "com.valsaro.datsdk_aka_token";
    public static final String PREFS_AKA_TOKEN_TIME = "com.valsaro.datsdk_aka_token.time";
    public static final String PREFS_SET_NETWORK_DETAILS = "com.valsaro.datsdk_setNetworkDetails";
    public static final String FCMID = "com.valsaro.datsdk_fcmid";
    public static final String PREFS_DAT_TOKEN = "com.valsaro.datsdk_dat_token";
    public static final String PREFS_AKA_DAT_TOKEN = "com.valsaro.datsdk_aka_dat_token";
    public static final String PREFS_DAT_PK = "com.valsaro.datsdk_dat_pk";
    public static final String PREFS_DEVICE_ID = "com.valsaro.datsdk_device_id";
    public static final String PREFS_SERVER_PUBLIC_KEY = "com.valsaro.datsdk_server_pub_key";
    public static final String PREFS_ENRICHED_TOKEN = "com.valsaro.datsdk_EnrichedToken";
    public static final String APPID = "com.valsaro.datsdk_appid";
    public static final String APP_LANGUAGE = "com.valsaro.datsdk_applanguage";
    public static final String PREFS_MSISDN = "com.valsaro.datsdk_sim_msisdn";
    public static final String PREFS_DAT_USE_HARDCODED_MSISDN = "com.valsaro.datsdk_use_hardcoded_msisdn";
    public static final String PREFS_SIM_STATE = "com.valsaro.datsdk_sim_state";
    public static final String PREFS_AKA_TOKEN_INFO_LIST = "com.valsaro.datsdk_aka_token_info_list";

    /**
     * Created on the first getInstance call; later calls return this same instance and do not use
     * their context argument.
     */
    private static Prefs datPrefs;
    private SharedPreferences pm;
    /**
     * A single editor created once and reused by every write; each write commits at once, so no
     * change is left pending between calls.
     */
    private SharedPreferences.Editor editor;
    /**
     * Receives a DatChangeModel only for String writes; the int, boolean and long store methods
     * post nothing here.
     */
    private MutableLiveData<DatChangeModel> datChange = new MutableLiveData<>();


    /**
     * Fails with NULL_VALUE when no context is given and with ILLEGAL_STATE when the preferences
     * file cannot be obtained, so the editor is only created once the file is in hand.
     */
    private Prefs(Context contexy) throws ASDKException {
        if (contexy == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Requires Application Context");
        }
        pm = contexy.getSharedPreferences(DAT_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (pm == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, "unable to fetch SharedPreferences");
        }
        editor = pm.edit();
    }

    public static Prefs getInstance(Context context) throws ASDKException {
        if (datPrefs == null) {
            datPrefs = new Prefs(context);
        }
        return datPrefs;
    }

    public SharedPreferences getDatSharedPreferences() {
        return pm;
    }

    public MutableLiveData<DatChangeModel> getDatChange() {
        return datChange;
    }

    /**
     * The prefix is read again on every call, so changing the environment at run time switches
     * which set of values is seen; for environment E and key K the stored key is E followed by K,
     * and a null environment gives the text null followed by K.
     */
    private String getPrefix() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    public void store(String key, String value) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        if (value == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "value is empty");
        }
        // The change is posted before the write and delivered later on the main thread; if several
        // are posted before dispatch, observers may see only the last one.
        datChange.postValue(new DatChangeModel(key, value));
        editor.putString(getPrefix() + key, value);
        editor.commit();
    }

    public void store(String key, int value) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        editor.putInt(getPrefix() + key, value);
        editor.commit();
    }

    public String get(String key) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        // A missing key yields an empty string rather than null, so an absent value reads the same
        // as a stored empty one.
        return pm.getString(getPrefix() + key, "");
    }

    public int getInt(String key) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        // A missing key reads as 0, the same as a stored 0; getBoolean and getLong follow the same
        // rule with false and 0.
        return pm.getInt(getPrefix() + key, 0);
    }

    public boolean getBoolean(String key) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        return pm.getBoolean(getPrefix() + key, false);
    }

    public void store(String key, boolean value) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        editor.putBoolean(getPrefix() + key, value);
        editor.commit();

    }

    public long getLong(String key) throws ASDKException {
        // Unlike the other methods, this one rejects an empty key as well as a null one.
        if (TextUtils.isEmpty(key)) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        return pm.getLong(getPrefix() + key, 0);
    }

    public void store(String key, long value) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        editor.putLong(getPrefix() + key, value);
        editor.commit();
    }

    public void remove(String key) throws ASDKException {
        if (key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "key is empty");
        }
        // Removes only the entry under the current environment prefix; the same key stored under
        // other environments stays.
        editor.remove(getPrefix() + key);
        editor.commit();
    }

    public void clear() {
        // Unlike remove, this wipes every entry in the file, whatever environment prefix it was
        // stored under.
        editor.clear();
        editor.commit();
    }

}

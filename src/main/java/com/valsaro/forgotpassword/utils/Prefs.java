package com.valsaro.forgotpassword.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;

/**
 * Wraps one SharedPreferences file. Every key is prefixed with the current environment, so each
 * environment keeps its own values.
 */
public class Prefs {

    private SharedPreferences pm;
    private SharedPreferences.Editor editor;
    public static final String PREFERENCES_NAME = "com.valsaro.forgotPasswordSdk";
    public static final String CLEAR_CACHE = "clearcache";
    public static final String KEY_IS_EMPTY = "key is empty";



    public Prefs(Context context) throws ASDKException {


        if(context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,"Requires Application Context");
        }

        pm = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if(pm == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE,"unable to fetch SharedPreferences");
        }

        // A single editor is reused for every write.
        editor = pm.edit();
    }

    private String getPrefix() {
        // Read on every call, so changing the environment changes which entries are seen. With
        // environment "qa", key "token" is stored as "qatoken".
        return  RunTimeVariables.getInstance().getEnvironment();
    }

    /**
     * method to store a key value pair
     * @param key
     * @param value
     */
    public void store(String key, String value) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        if(value == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,"value is empty");
        }
        editor.putString(getPrefix()+key, value);
        // commit writes to disk before it returns.
        editor.commit();
    }

    /**
     * method to store a key value pair
     * @param key
     * @param value
     */
    public void store(String key, int value) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        editor.putInt(getPrefix()+key, value);
        editor.commit();
    }


    /**
     * method to get stored preference.
     * Returns empty string if key is not found
     *
     * @param key
     * @return
     */
    public String get(String key) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        // A missing key and a stored empty string both return "".
        return pm.getString(getPrefix()+key, "");
    }


    /**
     * method to get stored preference.
     * Returns false if key is not found
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        // A missing key and a stored false both return false.
        return pm.getBoolean(getPrefix()+key, false);
    }

    public int getInt(String key) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        // A missing key and a stored 0 both return 0.
        return pm.getInt(getPrefix()+key, 0);
    }


    /**
     * method to store a key value pair
     * @param key
     * @param value
     */
    public void store(String key, boolean value) throws ASDKException {
        if(key == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE,KEY_IS_EMPTY);
        }

        editor.putBoolean(getPrefix()+key, value);
        editor.commit();
    }

    /**
     * meant to clear all data from pref
     */
    public void clear() {
        // Removes the entries of every environment, not just the current prefix.
        editor.clear();
        editor.commit();
    }

}

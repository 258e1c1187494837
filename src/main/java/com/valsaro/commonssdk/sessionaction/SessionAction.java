package com.valsaro.commonssdk.sessionaction;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This class describes a single ReMData Action taken by a Session.<br/><br/>
 *  Add details of the action to a SessionAction with this Builder class, available with the build() method.
 *
 *  Methods for specific parameters are available on the Builder, like:<br/>
 *  {@link SessionAction.Builder#addCrashAction(Throwable, Long)}<br/>
 *  {@link SessionAction.Builder#addTimestamp(String, Long)}<br/>
 *
 *  If you're looking to add custom params to your SessionAction then look at the SessionAction.Builder.setActionItem().
 */
public class SessionAction implements Parcelable {
    /**
     * Parcel round trip: writeToParcel writes remObject as one JSON string and this reads it back,
     * so no other state crosses the parcel.
     */
    public static final Creator<SessionAction> CREATOR = new Creator<SessionAction>() {
        @Override
        public SessionAction createFromParcel(Parcel in) {
            return new SessionAction(in);
        }

        @Override
        public SessionAction[] newArray(int size) {
            return new SessionAction[size];
        }
    };
    /**
     * Starts as an empty object, so a failed parse in the Parcel constructor leaves an empty
     * action rather than null.
     */
    private JSONObject remObject = new JSONObject();

    protected SessionAction(Parcel in) {
        try {
            // If the string isn't valid JSON the error is only logged and the action stays empty.
            remObject = new JSONObject(in.readString());
        } catch (JSONException e) {
            AsdkLog.v(e.getMessage());
        }
    }

    //Copies the builder's extra actions and action items into the ReM JSON object
    private SessionAction(Builder builder) throws ASDKException {

        // Extra actions are copied first and action items second, so an action item whose key
        // matches an extra action overwrites it; among action items the later one wins.
        try {
            Set<String> actionNames = builder.extraActions.keySet();

            for (String actionName : actionNames) {
                // Only "apiResponseBody" given as a String is parsed into a nested JSON object;
                // text that isn't valid JSON is kept as the raw string.
                if (actionName.equals("apiResponseBody") && builder.extraActions.get(actionName) instanceof String) {
                    try {
                        remObject.put(actionName, new JSONObject((String) builder.extraActions.get(actionName)));
                    } catch (JSONException jsonException) {
                        //just put it in as a string
                        remObject.put(actionName, builder.extraActions.get(actionName));
                    }
                } else {
                    remObject.put(actionName, builder.extraActions.get(actionName));
                }
            }

            for (int i = 0; i < builder.actionItemList.size(); i++) {
                HashMap<String, String> eachActionItem = builder.actionItemList.get(i);
                for (Map.Entry<String, String> entry : eachActionItem.entrySet()) {
                    remObject.put(entry.getKey(), entry.getValue());
                }
            }
            // Pretty printing re-parses the whole object with Gson just for this log line.
            AsdkLog.v("Created new SessionAction: " + toPrettyFormat(remObject.toString()));
        } catch (JSONException e) {
            AsdkLog.e(e, "Failed to create new SessionAction");
            // Keys put before the failing one stay in remObject.
            ExceptionHandler.getInstance().handleSystemException(e, "Failed to create new SessionAction");
        }
    }

    /**
     * Returns the live object, not a copy; changes made by the caller are what gets parcelled.
     */
    public JSONObject getRemJSONObject() {
        return this.remObject;
    }

    public String getRemStringObject() {
        return toPrettyFormat(this.remObject.toString());
    }

    /**
     * getAsJsonObject requires a JSON object at the top level; input here always comes from
     * JSONObject.toString.
     */
    private String toPrettyFormat(String jsonString) {
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remObject.toString());
    }

    public static final class Builder {
        /**
         * The 'Z' is a literal, so it is correct only because getTimeStamp sets the zone to UTC.
         */
        private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        private Map<String, Object> extraActions = new LinkedHashMap<>();
        private List<HashMap<String, String>> actionItemList = new ArrayList<>();
        private String ACTION_NAME;
        private String ACTION_PERFORMED;
        private String ACTION_EVENT_TIME;

        public Builder() {
        }

        /**
         * Builder constructor
         *
         * @param actionName
         * @param actionPerformed
         * @param actionEventTime
         */

        @Deprecated
        public Builder(String actionName, String actionPerformed, long actionEventTime) throws ASDKException {
            //check for null and empty but none for max length
            if (actionName == null || actionName.isEmpty()) {
                // Each check logs and reports through the handler; the order is name, then
                // performed, then time.
                AsdkLog.e("SessionAction.Builder failed to start missing actionName");
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Mandatory parameter \"actionName\"");
            }
            if (actionPerformed == null || actionPerformed.isEmpty()) {
                AsdkLog.e("SessionAction.Builder failed to start missing actionPerformed");
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Mandatory parameter \"actionPerformed\"");
            }
            // Zero or negative times count as missing.
            if (actionEventTime <= 0) {
                AsdkLog.e("SessionAction.Builder failed to start missing actionEventTime");
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Mandatory parameter \"actionEventTime\"");
            }
            this.ACTION_NAME = actionName;
            this.ACTION_PERFORMED = actionPerformed;
            // Stored as a UTC string; for example 1000 ms becomes "1970-01-01T00:00:01.000Z".
            this.ACTION_EVENT_TIME = getTimeStamp(actionEventTime);
            this.extraActions.put("actionName", this.ACTION_NAME);
            this.extraActions.put("actionPerformed", this.ACTION_PERFORMED);
            this.extraActions.put("actionEventTime", this.ACTION_EVENT_TIME);
            AsdkLog.v("SessionAction.Builder successfully started");
        }

        /**
         * Adds a String key to the SessionAction for the found REM Data Action sent to this builder, it should be put into the extraActions HashMap.
         *
         * @param key   the String name of the data you're trying to save
         * @param value the String value of the data
         */
        public Builder addExtraAction(String key, String value) {

            // Null or empty values are ignored; the key is not checked. Reusing a key replaces the
            // value but keeps its original position in the LinkedHashMap.
            if (value != null && !value.isEmpty()) {
                this.extraActions.put(key, value);
            }
            return this;
        }

        /**
         * Gets the value for the given key in the Action
         *
         * @param actionName the name of the action desired
         */
        public Object getExtraActionValue(String actionName) {
            // A null or empty name returns null, the same as an absent key.
            if (actionName != null && !actionName.isEmpty()) {
                return this.extraActions.get(actionName);
            }
            return null;
        }

        /**
         * Adds a String key to the SessionAction for the found REM Data Action sent to this builder, it should be put into the extraActions HashMap.
         *
         * @param key
         * @param jsonObject the JSON value of the data
         */
        public Builder addExtraAction(String key, JSONObject jsonObject) {
            if (key != null && jsonObject != null) {
                // The map holds the caller's JSONObject itself, so later changes to it show up in
                // the built action.
                this.extraActions.put(key, jsonObject);
            }
            return this;
        }

        /**
         * Adds an timestamp object to the SessionAction, it should be put into the extraActions HashMap. The actionEventTime is already stored so add all other timestamps
         * using this method, keys like "apiEndTime".
         *
         * @param key  the key of the data you're saving not necessarily "actionEventTime"
         * @param time of the event in milliseconds
         */
        public Builder addTimestamp(String key, Long time) {
            // Null or 0 is skipped; negative values format as times before 1970.
            if (time != null && time != 0) {
                this.extraActions.put(key, getTimeStamp(time));
            }

            return this;
        }

        /**
         * Adds the provided actionValue to this builder under the given key(such as an event name) and innerKey(such as a more specific action)
         * For example, actionName = barcodeActivity, actionNameInner = VerticalId, actionValue(add Phone)
         */
        public Builder addExtraActionWithInnerAction(String actionName, String actionNameInner, String actionValue) throws ASDKException {
            // Null or empty values are ignored. If actionName already holds something other than a
            // JSONObject, the value is dropped without notice.
            if (actionValue != null && !actionValue.isEmpty()) {
                if (extraActions.containsKey(actionName) && extraActions.get(actionName) instanceof JSONObject) {
                    JSONObject value = (JSONObject) extraActions.get(actionName);
                    try {
                        // A repeated inner key replaces the earlier inner value.
                        value.put(actionNameInner, actionValue);
                    } catch (JSONException e) {
                        ExceptionHandler.getInstance().handleCustomException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
                    }
                    extraActions.put(actionName, value);
                } else if (!extraActions.containsKey(actionName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(actionNameInner, actionValue);
                    } catch (JSONException e) {
                        ExceptionHandler.getInstance().handleCustomException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
                    }
                    extraActions.put(actionName, jsonObject);
                }
            }
            return this;
        }

        /**
         * Adds the provided actionValueObj to this builder under the given key(such as an event name) and innerKey(such as a more specific action)
         */
        public Builder addExtraActionWithJsonInnerAction(String actionName, String actionNameInner, JSONObject actionValueObj) throws ASDKException {
            // Unlike the String variant there is no empty check; an empty JSONObject is still
            // added. The same drop rule applies when actionName holds a non-JSONObject.
            if (actionValueObj == null) {
                return this;
            }
            if (extraActions.containsKey(actionName) && extraActions.get(actionName) instanceof JSONObject) {
                JSONObject value = (JSONObject) extraActions.get(actionName);
                try {
                    value.put(actionNameInner, actionValueObj);
                } catch (JSONException e) {
                    ExceptionHandler.getInstance().handleCustomException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
                }
                extraActions.put(actionName, value);
            } else if (!extraActions.containsKey(actionName)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(actionNameInner, actionValueObj);
                } catch (JSONException e) {
                    ExceptionHandler.getInstance().handleCustomException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
                }
                extraActions.put(actionName, jsonObject);
            }
            return this;
        }


        /**
         * Adds pertinent data to track the crash
         *
         * @param t
         * @param endTime Pre object creation time of the java exception
         */
        public Builder addCrashAction(Throwable t, Long endTime) {
            // A null throwable adds nothing, including no apiEndTime.
            if (t == null) {
                return this;
            }
            String crashStackTrace = Log.getStackTraceString(t);
            String base64CallStack;
            try {
                // Base64.DEFAULT inserts line breaks into the encoded text.
                base64CallStack = Base64.encodeToString(crashStackTrace.getBytes("UTF-8"), Base64.DEFAULT);
                if (t instanceof ASDKException) {
                    ASDKException asdkException = (ASDKException) t;
                    // apiErrorCode is set only for ASDKException.
                    this.extraActions.put("apiErrorCode", asdkException.getCode());
                }
                // Initializing the crash object
                this.extraActions.put("actionName", "tmoid_android_crash");
                // getMessage may be null.
                this.extraActions.put("crashReason", t.getMessage());
                this.extraActions.put("crashName", t.getClass().getSimpleName());
                this.extraActions.put("crashCallStackTrace", base64CallStack);

                // Adding prebuilt timestamp
                addTimestamp("apiEndTime", endTime);
            } catch (UnsupportedEncodingException e) {
                AsdkLog.v(e.getMessage());
            } catch (Throwable e) {
                //General catchall
            }
            return this;
        }

        /**
         * setActionItem can be called multiple times; items with a null or empty key or value are not added
         *
         * @param key   the String key of the data(CANNOT be null or empty)
         * @param value the String value of the data(CANNOT be null or empty)
         */
        public Builder setActionItem(String key, String value) {
            // Each item is stored as its own single-entry map, so duplicate keys are kept until
            // build merges them and the last one wins.
            HashMap<String, String> map = checkEmptyOrNull(key, value);
            if (map != null) {
                this.actionItemList.add(map);
                AsdkLog.v("setActionItem added item: " + key + ", " + value);
            } else {
                AsdkLog.v("setActionItem failed to add item: " + key + ", " + value);
            }
            return this;
        }

        /**
         * Builds from the builder's current state each time, so the builder can be built again
         * after more calls.
         */
        public SessionAction build() throws ASDKException {
            return new SessionAction(this);
        }

        /**
         * Checks extra actions only, not items added with setActionItem.
         */
        public boolean isAvailable(String key) {
            if (extraActions != null) {
                return extraActions.containsKey(key);
            }
            return false;
        }


        //Converts milliseconds into timestamp to be used for event times
        private String getTimeStamp(long epochTime) {
            // A new formatter is made per call because SimpleDateFormat instances are not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            AsdkLog.v("Formatted time to: " + sdf.format(epochTime));
            return sdf.format(epochTime);
        }

        //Nothing should be null or empty, returns null if any problems found - will not add given items to list if the return is null
        private HashMap<String, String> checkEmptyOrNull(String key, String value) {
            HashMap<String, String> actionItem;

            // Null is checked before isEmpty so neither call can throw.
            if (key == null || value == null) {
                AsdkLog.v("checkEmptyOrNull Found null");
                return null;
            } else if (value.isEmpty() || key.isEmpty()) {
                AsdkLog.v("checkEmptyOrNull Found empty");
                return null;
            } else {
                actionItem = new HashMap<>();
                actionItem.put(key, value);
                return actionItem;
            }
        }
    }
}

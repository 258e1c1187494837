/*
 * Collects one transaction's PrimaryAppParams and a list of SessionAction objects and turns them
 * into a single JSON string with camelCase keys. Callers set the params or have them created
 * lazily, add session actions, then call convertToJsonString. That method reads the params field
 * directly, so the params must already be set or created. Session actions come from this object's
 * own list, not from the params' session action field.
 */
package com.valsaro.remmodule;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.sessionaction.REMConstants;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for reporting rem data.
 *
 */
public class REMReport {
    private PrimaryAppParams primaryAppParams;
    /**
     * Starts as an empty ArrayList; setSessionActions replaces it by reference with the caller's
     * list.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();

    public REMReport() {
        //This method is intentionally left empty.
    }

    public REMReport(PrimaryAppParams primaryAppParams) {
        this.primaryAppParams = primaryAppParams;
    }


    /**
     * Creates an empty PrimaryAppParams on first access, with status failed, and keeps it, so
     * later calls and convertToJsonString see the same object.
     */
    public PrimaryAppParams getPrimaryAppParams() {
        if (this.primaryAppParams == null) {
            this.primaryAppParams = new PrimaryAppParams();
        }
        return primaryAppParams;
    }

    public void setPrimaryAppParams(PrimaryAppParams primaryAppParams) {
        this.primaryAppParams = primaryAppParams;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }

    /**
     * Returns a new action with fixed values; it is not added to the list until it is passed to
     * addSessionAction.
     */
    public SessionAction getNewSessionAction() throws ASDKException {
        return new SessionAction.Builder("session action", "action", 1L).build();
    }

    /**
     * Rejects null with a MISSING_INPUT exception; valid actions are appended to the current list,
     * which is not synchronized.
     */
    public void addSessionAction(SessionAction sessionAction) throws ASDKException {
        if (sessionAction == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "REMSessionAction Object is null");
        }
        getSessionActions().add(sessionAction);
    }

    /**
     * Builds the JSON field by field. org.json removes a key when it is put with null, so params
     * fields that are unset are left out of the output rather than written as null. A
     * JSONException is passed to the exception handler, and the fields added up to that point are
     * still returned.
     */
    public String convertToJsonString() throws ASDKException {
        JSONObject remJSONObject = new JSONObject();
        try {
            remJSONObject.put("networkType", primaryAppParams.getNETWORKTYPE());
            remJSONObject.put("appVersion", primaryAppParams.getAPPVERSION());
            remJSONObject.put("componentName", "sdk");
            remJSONObject.put("sdkVersion", RunTimeVariables.getInstance().getSdkVersion());
            remJSONObject.put("platform", "android");
            // Fixed default values are sent for the OS version and device model instead of values
            // read from the device.
            remJSONObject.put("deviceOSVersion", REMConstants.DEVICE_OS_VERSION_DEFAULT);
            remJSONObject.put("deviceModel", REMConstants.DEVICE_MODEL_DEFAULT);
            remJSONObject.put("ssoTtlRemaining", primaryAppParams.getSSOTTLREMAINING());
            remJSONObject.put("transId", primaryAppParams.getTRANSID());

            // Iterating the list throws ConcurrentModificationException if the list changes during
            // the loop. Catching it here lets the rest of the report still be built, only without
            // the sessionActions key.
            try {
                JSONArray sessionActionArray = new JSONArray();
                for (SessionAction sessionAction : sessionActions) {
                    // Null entries, which a list given to setSessionActions may contain, are
                    // skipped instead of written.
                    if (sessionAction == null) continue;
                    sessionActionArray.put(sessionAction.getRemJSONObject());
                }
                remJSONObject.put("sessionActions", sessionActionArray);
            } catch (ConcurrentModificationException e) {
                AsdkLog.e("RemTransaction Runtime Error - ConcurrentModificationException" + e.getLocalizedMessage());
                ExceptionHandler.getInstance().handleSystemException(e, e.getMessage());
            }

            remJSONObject.put("flow", primaryAppParams.getFlow());
            remJSONObject.put("loginId", primaryAppParams.getLOGINID());
            remJSONObject.put("sdkId", primaryAppParams.getSDKID());
            remJSONObject.put("status", primaryAppParams.getStatus());
            remJSONObject.put("clientId", primaryAppParams.getCLIENTID());
            remJSONObject.put("transStartTime", primaryAppParams.getTRANSSTART());
            remJSONObject.put("transEndTime", primaryAppParams.getTRANSEND());
            // Converts the map into a nested JSON object; with no map, the null value leaves the
            // key out.
            remJSONObject.put("authParams", primaryAppParams.getAUTHPARAMS() != null ? new JSONObject(primaryAppParams.getAUTHPARAMS()) : null);
            remJSONObject.put("systemMessage", primaryAppParams.getSYSTEMMESSAGE());
            remJSONObject.put("userMessage", primaryAppParams.getUSERMESSAGE());
            remJSONObject.put("appName", primaryAppParams.getAPPNAME());
            remJSONObject.put("microServiceEnv", primaryAppParams.getMICROSERVICEENV());
            remJSONObject.put("flowComponent", primaryAppParams.getFLOWCOMPONENT());
            remJSONObject.put("keepMeLoggedIn", primaryAppParams.getKEEPMELOGGEDIN());
            remJSONObject.put("isDeviceBioCapable", primaryAppParams.getISDEVICEBIOCAPABLE());
            remJSONObject.put("isDeviceBioEnrolled", primaryAppParams.getISDEVICEBIOENROLLED());
            remJSONObject.put("isDeviceBioRegistered", primaryAppParams.getISDEVICEBIOREGISTERED());
            remJSONObject.put("biometryType", primaryAppParams.getBIOMETRYTYPE());
            remJSONObject.put("isPushNotificationsEnabled", primaryAppParams.getISPUSHNOTIFICATIONENABLED());
            remJSONObject.put("failureReason", primaryAppParams.getFAILUREREASON());

        } catch (JSONException e) {
            ExceptionHandler.getInstance().handleSystemException(e, e.getMessage());
        }
        // Returns a string in every path shown, at worst a partly filled object.
        return remJSONObject.toString();
    }
}

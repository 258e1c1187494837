/*
 * Collects per-flow REM reports in memory, keeps a backup copy of each in preferences, and posts
 * them to the REM service. A static map keyed by flow name holds one REMReport per flow, made of
 * PrimaryAppParams and a list of SessionActions. addSessionAction and the response and exception
 * helpers fill that map, prepareRemReport stamps device and runtime fields, and sendRemReport
 * checks the config-service flag before posting through REMServiceImpl. For the dat_token flow,
 * reports rejected with 401 are queued in a "~"-joined preference string and held back until a
 * retry time four days later. getReportIfStored resends backups left in preferences, and some
 * entry points are synchronized on the class.
 */
package com.valsaro.remmodule;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares the same per-flow reports in
 * remReportMap and the same preference keys.
 */
public class GenerateRemReport {
    /**
     * JSON field names read from API response and error bodies by the parsing helpers below.
     */
    private static final String TOKEN = "token";
    private static final String ERROR = "error";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_DESCRIPTION = "error_description";
    private static final String SYSTEM_MESSAGE = "systemMessage";
    private static final String STATUS_CODE = "statusCode";
    private static final String SESSION_NUMBER = "session_number";
    private static final String UUID_RESPONSE = "uuid";
    private static final String USER_ID = "user_id";
    private static final String AUTHORIZATION_CODE_RESPONSE = "authorization_code_response";
    /**
     * Fallback user message, used only by the deprecated updateErrorMessage when the body has no
     * non-empty error_description.
     */
    private static final String UNKNOWN_USER_MESSAGE = "Exception was captured but a message was not provided.";
    /**
     * Fallback system message, used only by the deprecated updateErrorMessage when neither error
     * nor error_code is present.
     */
    private static final String UNKNOWN_ERROR_CODE = "AndroidSystemException";
    /**
     * Millisecond UTC timestamp pattern with a literal T separator and Z suffix, applied by
     * getTimeStamp to network time.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final SimpleDateFormat dateFormat = new
            SimpleDateFormat(DATE_FORMAT, Locale.US);
    /**
     * Status codes compared against the REM response; any other code changes neither the backup
     * nor the dat_token queue.
     */
    private static final int SERVER_FAILURE = 401;
    private static final int SERVER_SUCCESS = 200;
    /**
     * Days added to network time after a 401 on the dat_token flow before queued reports may be
     * sent again.
     */
    private static final int DAT_REM_RETRY_AFTER_DAYS = 4;
    /**
     * Reports keyed by flow name: created lazily by addSessionAction, updateErrorMessage and
     * processConfigServiceREM, replaced by startNewRemReportFlow, and removed after a report is
     * handed to the string sender.
     */
    private static Map<String, REMReport> remReportMap = new ConcurrentHashMap<>();
    /**
     * Separator joining queued failed dat_token reports into one preference string; readers split
     * the string on it.
     */
    private static final String DELIMITER = "~";
    /**
     * Flow names whose backups getReportIfStored looks for, checked in this order.
     */
    private static final String[] possibleFlowNames = {"bio_push", "auth_code", "nse_email", "access_token", "logout", "user_profile", "first_name", "config_service", "dat_token", "set_bio_enabled"};

    /**
     * Private, so the class is used only through its static members.
     */
    private GenerateRemReport() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // THIS METHOD ADDS A SESSION ACTION TO THE STATIC LIST TO PREPARE FOR SERVER TO STORAGE OR API CALL.
    public static synchronized void addSessionAction(Context context, SessionAction sessionAction, String flow) {
        if (!remReportMap.containsKey(flow)) {

            remReportMap.put(flow, new REMReport(createPrimaryAppParams(flow)));
        }

        remReportMap.get(flow).getSessionActions().add(sessionAction);
        try {
            // prepareRemReport finds the existing map entry and uses that entry's own params, so
            // the value passed here only matters for a flow missing from the map.
            storeRemReport(context, prepareRemReport(context, getPrimaryAppParams(flow), flow), flow);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    /**
     * Default params for a lazily created flow: the component is fixed to "login", and the OAuth
     * params and transaction id are taken from RunTimeVariables at creation time.
     */
    private static PrimaryAppParams createPrimaryAppParams(String flow) {
        return new PrimaryAppParams.Builder()
                .flow(flow)
                .flowcomponent("login")
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .transid(RunTimeVariables.getInstance().getTransId()).build();

    }

    /**
     * Discards any earlier report of the flow and starts a new one with TRANSSTART set from
     * network time. If network time fails, the old entry stays in the map; a later failure leaves
     * the new entry in place without a backup. Every exception is only logged.
     */
    public static void startNewRemReportFlow(Context context, String flow, PrimaryAppParams params) {
        try {
            long trans_start = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
            String trans_start_time = getTimeStamp(trans_start);
            params.setTRANSSTART(trans_start_time);
            remReportMap.put(flow, new REMReport(params));
            REMReport remReport = prepareRemReport(context, params, flow);
            storeRemReport(context, remReport, flow);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    //THIS METHOD STORES THE REM REPORT OBJECT TO PREFERENCES.
    private static void storeRemReport(Context context, REMReport remReport, String flow) throws ASDKException {
        // The backup key is a fixed prefix plus the flow name, so each flow has one slot that each
        // write overwrites; getReportIfStored and isDatRemStored read the same keys.
        REMPrefs remPrefs = new REMPrefs(context);
        remPrefs.store("com.valsaro.remmodule_BACKUP_REM_REPORT" + flow, remReport.convertToJsonString());
    }

    // THIS METHOD PREPARES THE REM REPORT OF THE FLOW AND SENDS IT TO THE SERVER.
    public synchronized static void generateRemReport(Context context, String datToken, String flow) throws ASDKException {
        // Passes the flow's stored params, or a blank PrimaryAppParams when the flow is unknown;
        // in the blank case the overload below logs and sends nothing.
        generateRemReport(context, getPrimaryAppParams(flow), datToken, flow);
    }

    //THIS METHOD PREPARES THE REM REPORT OF THE FLOW AND SENDS IT TO THE SERVER, IF THE FLOW HAS SESSION ACTIONS.
    public static synchronized void generateRemReport(Context context, PrimaryAppParams params, String datToken, String flow) throws ASDKException {
        // A null context returns silently, with nothing sent or cleared.
        if (context == null) {
            return;
        }

        // Nothing is sent for an unknown flow or for one with no session actions, so a report
        // holding only error params stays in the map.
        if (!remReportMap.containsKey(flow)) {
            AsdkLog.d("remReport map does not contain the flow specified, report not generated");
        } else if (remReportMap.get(flow).getSessionActions().isEmpty()) {
            AsdkLog.d("Session actions list is empty, report not generated");
        } else {
            REMReport remReport = prepareRemReport(context, params, flow);
            sendRemReport(context, remReport, datToken, flow);
        }
    }

    /**
     * Parses the string with Gson only to pretty-print it to the info log. A string that is not a
     * JSON object makes it throw, which sendRemReport catches and logs before any request is made.
     */
    static void printGeneratedReport(String remReport, String flow) {
        JsonObject remReportJson = JsonParser.parseString(remReport).getAsJsonObject();
        String message = "Sharing " + flow.toUpperCase() + " Rem Report to Server: Config Service says YES: \n";
        AsdkLog.i(message + new GsonBuilder().setPrettyPrinting().create().toJson(remReportJson));
    }

    /**
     * Maps each known flow to its config-service flag; any flow name not listed here is shared
     * unconditionally.
     */
    @SuppressWarnings("Duplicates")
    private static boolean shouldShareRemReport(String flow) {
        switch (flow) {
            case "dat_token":
               return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_DATTAKEN);
            case "auth_code":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_AUTHCODE);
            case "access_token":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_ACCESSTOKEN);
            case "user_profile":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_USERPROFILE);
            case "nse_email":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_NSEEMAIL);
            case "dat_certificate":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_DATCERTIFICATE);
            case "config_service":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_CONFIGSERVICE);
            case "bio_push":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_BIOPUSH);
            case "first_name":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_FIRSTNAME);
            case "set_bio_enabled":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_SETBIOENABLED);
            case "logout":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_LOGOUT);
            default:
                return true;
        }
    }


    /**
     * If the flow already has a report, that report's own params replace the argument. The
     * caller's params are used only for a flow not yet in the map, and that new report is returned
     * without being put into the map.
     */
    public static synchronized REMReport prepareRemReport(Context context, PrimaryAppParams params, String flow) throws ASDKException {
        REMReport remReport;

        if (!remReportMap.containsKey(flow)) {
            remReport = new REMReport(params);
        } else {
            remReport = remReportMap.get(flow);
            params = remReport.getPrimaryAppParams();
        }

        // Network type is read again on every prepare; anything other than Wi-Fi is recorded as
        // mobile.
        params.setNETWORKTYPE(NetworkUtils.init(context).isWifi() ? "wifi" : "mobile");

        // Only NameNotFoundException is caught. If the package lookup fails, every field after it
        // is skipped, but the network type already set is kept and the report is still returned.
        try {

            String appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            params.setAPPVERSION(appVersion);
            // The runtime transaction id wins when one is set; otherwise the value already in the
            // params is kept.
            if (RunTimeVariables.getInstance().getTransId() != null) { //when trans id is set in runtime variables.
                params.setTRANSID(RunTimeVariables.getInstance().getTransId());
            } else {
                params.setTRANSID(params.getTRANSID());
            }

            // A new random SDKID is made on every prepare, so each backup written by
            // addSessionAction and the report finally sent carry different ids.
            params.setSDKID(UUID.randomUUID().toString());
            params.setCLIENTID(RunTimeVariables.getInstance().getClientId());

            // TRANSEND is overwritten on each prepare. In the sent report it is the time of the
            // last preparation, and together with TRANSSTART from startNewRemReportFlow it bounds
            // the transaction.
            long trans_end = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
            String trans_end_time = getTimeStamp(trans_end);
            params.setTRANSEND(trans_end_time);
            params.setAPPNAME(DeviceUtils.getAppName(context));
            params.setMICROSERVICEENV(RunTimeVariables.getInstance().getEnvironment().toLowerCase());
            if (!"dat".equals(params.getFLOWCOMPONENT())) { //The DAT flow component does not set KEEPMELOGGEDIN
                params.setKEEPMELOGGEDIN(String.valueOf(RunTimeVariables.getInstance().isKeepMeLogin()));
            }
            // Biometric and push fields are stored as the strings "true" or "false" through
            // String.valueOf.
            params.setISDEVICEBIOCAPABLE(String.valueOf(BasUtils.isBioCapabale(context)));
            params.setISDEVICEBIOENROLLED(String.valueOf(BasUtils.isBioEnrolled(context)));
            params.setISDEVICEBIOREGISTERED(String.valueOf(RunTimeVariables.getInstance().isBioRegistered()));
            params.setBIOMETRYTYPE(BasUtils.getBioMetricType(context).toLowerCase());
            params.setISPUSHNOTIFICATIONENABLED(String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

        } catch (PackageManager.NameNotFoundException e) {
            AsdkLog.e(e);
        }

        // Writing the params back matters only for a new report; a mapped report already holds the
        // same object.
        remReport.setPrimaryAppParams(params);
        return remReport;
    }

    /**
     * THIS METHOD SENDS THE REM REPORT TO THE SERVER AS A JSON STRING, IF CONFIG SERVICE ALLOWS SHARING THE FLOW,
     * AND REMOVES THE REPORT OF THE FLOW AFTERWARDS.
     *
     * @param remReport REMREPORT OBJECT IS PASSED FOR SERVER EXECUTION
     */
    public synchronized static void sendRemReport(Context context, REMReport remReport, String datToken, String flow) throws ASDKException {

        // When the config flag is off, only the session actions are cleared. The map entry and its
        // params stay, and the preference backup is not removed.
        if (!shouldShareRemReport(flow)) { // Config service says do not share,
            AsdkLog.i(flow.toUpperCase() + " Rem Report is not sharing to Server: Config Service says NO");
            if (remReportMap.get(flow) != null &&
                    remReportMap.get(flow).getSessionActions() != null) {
                remReportMap.get(flow).getSessionActions().clear();
            }
            return;
        }
        try {
            String reportString = remReport.convertToJsonString();
            sendRemReport(context, reportString, datToken, flow);
            // The entry is removed as soon as the string sender returns, before the asynchronous
            // response arrives. A later addSessionAction therefore starts a new report whatever
            // the outcome, and on failure the preference backup is the only copy.
            remReportMap.remove(flow);
        } catch (ASDKException e) {

            AsdkLog.e(e);
        }
    }


    /**
     * This method allows to send Rem reports.
     *
     * @param context   required for internal util classes
     * @param reportStr report in the String format
     */
    public synchronized static void sendRemReport(Context context, String reportStr, String datToken, String flow) {
        // The same gate is repeated because getReportIfStored and the dat_token retries call this
        // overload directly.
        if (!shouldShareRemReport(flow)) { // Config service says do not share,
            AsdkLog.i(flow.toUpperCase() + " Rem Report is not sharing to Server: Config Service says NO");
            if (remReportMap.get(flow) != null &&
                    remReportMap.get(flow).getSessionActions() != null) {
                remReportMap.get(flow).getSessionActions().clear();
            }
            return;
        }

        try {
            REMPrefs remPrefs = new REMPrefs(context);
            // For dat_token after a recorded 401, nothing is sent until network time passes
            // NEXT_DAT_REM_TIME. For example, a 401 on day 0 sets day 4; a report on day 2 is only
            // queued, and a report on day 5 triggers the resend.
            boolean isDatRemFailed = remPrefs.getBoolean("is_dat_rem_failed");
            if (flow.equals("dat_token") && isDatRemFailed) {
                Calendar dateForServerCall = Calendar.getInstance();
                dateForServerCall.setTimeInMillis(remPrefs.getLong("NEXT_DAT_REM_TIME"));
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(NetworkTime.getInstance(context).getCurrentTimeFromNetwork());
                // After the wait, the flag is cleared and the queue emptied. Its first entry, the
                // newest because reports are prepended, is sent through a recursive call, and the
                // others are put back one by one, which reverses their order: "C~B~A" sends C and
                // leaves "A~B". The current report is then sent below as well.
                if (currentCalendar.after(dateForServerCall)) {
                    String failedReports = remPrefs.get("failed_dat_rem");
                    ArrayList<String> query_items = new ArrayList<>(Arrays.asList(failedReports.split(DELIMITER)));
                    remPrefs.store("is_dat_rem_failed", false);
                    String report = query_items.remove(0);
                    remPrefs.remove("failed_dat_rem");
                    for (String reportStr1 : query_items) {
                        storeFailedDatRemReport(context, reportStr1);
                    }
                    sendRemReport(context, report, datToken, flow);

                } else {
                    // Still inside the wait window: the report is queued and the method returns
                    // without making a request.
                    storeFailedDatRemReport(context, reportStr);
                    return;
                }

            }
            printGeneratedReport(reportStr, flow);
            // The request goes through RxJava and its result is handled on the Android main thread
            // after this synchronized method has returned, so the callbacks run without the class
            // lock.
            new REMServiceImpl().sendREMReport(reportStr, context, datToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(remResponse -> {
                                // A 200 removes the flow's backup. For dat_token it also clears
                                // the failure flag, so the queued reports sent next by
                                // checkForFailedDatRem go straight to the server.
                                if (remResponse.getResponseCode() == SERVER_SUCCESS) {
                                    remPrefs.remove("com.valsaro.remmodule_BACKUP_REM_REPORT" + flow);//Stored rem report is removed upon server execution
                                    if (flow.equals("dat_token")) {
                                        remPrefs.store("is_dat_rem_failed", false);
                                        checkForFailedDatRem(context, datToken, flow);
                                    }
                                }
                                // A 401 on dat_token sets the retry time four days ahead, removes
                                // the backup and queues this report. A 401 on another flow, or any
                                // other status, keeps the backup for getReportIfStored.
                                if (remResponse.getResponseCode() == SERVER_FAILURE) {
                                    if (flow.equals("dat_token")) {
                                        remPrefs.store("NEXT_DAT_REM_TIME", calculateNextDatRemTime(context));
                                        remPrefs.store("is_dat_rem_failed", true);
                                        remPrefs.remove("com.valsaro.remmodule_BACKUP_REM_REPORT" + flow);
                                        storeFailedDatRemReport(context, reportStr);
                                    }

                                }
                            },
                            throwable -> {
                                // Transport errors are only logged; the backup and the dat_token
                                // queue are left as they were.
                                AsdkLog.v("sendRemReport Exception: %s", throwable.getMessage());
                            });
        } catch (Exception e) {
            // Covers preference, network-time and parse failures in the block above; the report is
            // then neither sent nor queued.
            AsdkLog.v("sendRemReport Exception: %s", e);
        }
    }

    /**
     * Prepends the report to the "~"-joined queue, so the queue reads newest first; storing A and
     * then B gives "B~A".
     */
    private static void storeFailedDatRemReport(Context context, String reportStr) throws ASDKException {

        StringBuilder failedDatRemReportStr = new StringBuilder();

        REMPrefs remPrefs = new REMPrefs(context);
        if (remPrefs.contains("failed_dat_rem")) {
            failedDatRemReportStr.append(reportStr).append(DELIMITER).append(remPrefs.get("failed_dat_rem"));
        } else {
            failedDatRemReportStr.append(reportStr);
        }
        remPrefs.store("failed_dat_rem", failedDatRemReportStr.toString());
    }

    /**
     * Adds four calendar days in the device's default time zone; network time at noon on the 28th
     * of a 30-day month gives noon on the 2nd of the next month.
     */
    private static long calculateNextDatRemTime(Context context) throws ASDKException {
        long currentTime = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.DAY_OF_MONTH, DAT_REM_RETRY_AFTER_DAYS);
        return calendar.getTimeInMillis();
    }

    /**
     * Removes the queue before resending, so a report that fails again with 401 is queued afresh
     * by sendRemReport and does not stay in the old queue. A missing or empty queue does nothing.
     */
    private static void checkForFailedDatRem(Context context, String datToken, String flow) throws ASDKException {

        REMPrefs remPrefs = new REMPrefs(context);
        String storedFailedDatRemStr = remPrefs.get("failed_dat_rem");
        if (storedFailedDatRemStr != null && !storedFailedDatRemStr.isEmpty()) {
            ArrayList<String> failedDatRemArray = new ArrayList<>(Arrays.asList(storedFailedDatRemStr.split(DELIMITER)));
            remPrefs.remove("failed_dat_rem");
            for (String failedDatRem : failedDatRemArray) {
                sendRemReport(context, failedDatRem, datToken, flow);
            }
        }
    }

    /**
     * This method allows to retry sending Rem reports which are stored in the REM preferences.
     */
    public synchronized static String getReportIfStored(Context context, String dat) {
        String storedRemReport = null;

        try {
            for (String flow : possibleFlowNames) {
                if (new REMPrefs(context).contains("com.valsaro.remmodule_BACKUP_REM_REPORT" + flow)) {
                    storedRemReport = new REMPrefs(context).get("com.valsaro.remmodule_BACKUP_REM_REPORT" + flow);
                    sendRemReport(context, storedRemReport, dat, flow);
                    AsdkLog.i("Stored Rem Report: \n%s", storedRemReport);
                }
            }
        }catch (ASDKException e){
            AsdkLog.e(e);
        }

        return storedRemReport;
    }

    /**
     * Returns the dat_token backup and removes it from preferences, or returns an empty string
     * when there is none; unlike getReportIfStored it sends nothing.
     */
    public static String isDatRemStored(Context context) throws ASDKException {
        REMPrefs remPrefs = new REMPrefs(context);
        AsdkLog.d(( "Contains stored dat rem " + remPrefs.contains("com.valsaro.remmodule_BACKUP_REM_REPORT" + "dat_token")));
        if (remPrefs.contains("com.valsaro.remmodule_BACKUP_REM_REPORT" + "dat_token")) {
            String datRemReport = remPrefs.get("com.valsaro.remmodule_BACKUP_REM_REPORT" + "dat_token");
            remPrefs.remove("com.valsaro.remmodule_BACKUP_REM_REPORT" + "dat_token");
            return datRemReport;
        }
        return "";
    }

    /**
     * Builds a new UTC formatter on each call; for example, 1500 ms past the epoch ends in
     * ":01.500Z".
     */
    private static String getTimeStamp(long epochTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatted = sdf.format(epochTime);
        AsdkLog.v("Formatted time to: " + formatted);
        return formatted;
    }

    /**
     * Returns the live list of a mapped flow, so a caller's changes alter the report. An unknown
     * flow gets a new empty list that is not stored.
     */
    public synchronized static List<SessionAction> getSessionActions(String flow) {
        if (remReportMap.containsKey(flow)) {
            return remReportMap.get(flow).getSessionActions();
        }

        return new ArrayList<>();
    }

    /**
     * For an unknown flow this returns a new PrimaryAppParams that is not stored, so changes made
     * to it reach no report.
     */
    public static PrimaryAppParams getPrimaryAppParams(String flow) {
        REMReport report = remReportMap.get(flow);
        return report != null ? report.getPrimaryAppParams() : new PrimaryAppParams();
    }

    /**
     * Does not create the flow, so edits reach a report only when the flow is mapped. Status
     * becomes failed only when error or error_code is present; otherwise the system message is set
     * to UNKNOWN_ERROR_CODE and the status is left unchanged.
     */
    @Deprecated
    public static void updateErrorMessage(String errorBody, String flow) {
        try {
            JSONObject obj = new JSONObject(errorBody);
            PrimaryAppParams primaryAppParams = getPrimaryAppParams(flow);
            if (obj.has(ERROR) && obj.getString(ERROR) != null && !obj.getString(ERROR).isEmpty()) {
                primaryAppParams.setSYSTEMMESSAGE(obj.getString(ERROR));
                primaryAppParams.setStatus("failed");
            } else if (obj.has(ERROR_CODE) && obj.getString(ERROR_CODE) != null && !obj.getString(ERROR_CODE).isEmpty()) {
                primaryAppParams.setSYSTEMMESSAGE(obj.getString(ERROR_CODE));
                primaryAppParams.setStatus("failed");
            } else {
                primaryAppParams.setSYSTEMMESSAGE(UNKNOWN_ERROR_CODE);
            }

            if (obj.has(ERROR_DESCRIPTION) && obj.getString(ERROR_DESCRIPTION) != null && !obj.getString(ERROR_DESCRIPTION).isEmpty()) {
                primaryAppParams.setUSERMESSAGE(obj.getString(ERROR_DESCRIPTION));
            } else {
                // Setting a default message if the Exception that was captured didn't provide a message.
                primaryAppParams.setUSERMESSAGE(UNKNOWN_USER_MESSAGE);
            }

            if (remReportMap.containsKey(flow)) {
                remReportMap.get(flow).setPrimaryAppParams(primaryAppParams);
            }
        } catch (JSONException e) {
            AsdkLog.e("Exception : %s", e.getMessage());
        }
    }

    /**
     * Creates the flow if it is missing and marks it failed before parsing, so even a body that is
     * not JSON leaves the status failed; the JSONException then skips the message fields.
     */
    public static void updateErrorMessage(String errorBody, String apiUrl, String flow) {
        try {
            if (!remReportMap.containsKey(flow)) {
                remReportMap.put(flow, new REMReport(createPrimaryAppParams(flow)));
            }
            PrimaryAppParams primaryAppParams = getPrimaryAppParams(flow);
            primaryAppParams.setStatus("failed");

            JSONObject obj = new JSONObject(errorBody);

            // System message priority is error, then error_code, then errorCode, and with none of
            // them it is cleared to null; {"error_code":"E1","errorCode":"E2"} records E1.
            if (obj.has(ERROR) && obj.getString(ERROR) != null && !obj.getString(ERROR).isEmpty()) {
                primaryAppParams.setSYSTEMMESSAGE(obj.getString(ERROR));
            } else if (obj.has(ERROR_CODE) && obj.getString(ERROR_CODE) != null
                    && !obj.getString(ERROR_CODE).isEmpty()) {
                primaryAppParams.setSYSTEMMESSAGE(obj.getString(ERROR_CODE));
            } else if (obj.has("errorCode") && obj.getString("errorCode") != null
                    && !obj.getString("errorCode").isEmpty()) {
                primaryAppParams.setSYSTEMMESSAGE(obj.getString("errorCode"));
            } else {
                primaryAppParams.setSYSTEMMESSAGE(null);
            }

            // User message and failure reason come from error_description, else from
            // errorDescription, with the API URL prefixed to the reason. With neither, the user
            // message is cleared and any earlier failure reason is kept.
            if (obj.has(ERROR_DESCRIPTION) && obj.getString(ERROR_DESCRIPTION) != null
                    && !obj.getString(ERROR_DESCRIPTION).isEmpty()) {
                primaryAppParams.setUSERMESSAGE(obj.getString(ERROR_DESCRIPTION));
                primaryAppParams.setFAILUREREASON(apiUrl + " API returned: " + obj.getString(ERROR_DESCRIPTION));
            } else if (obj.has("errorDescription") && obj.getString("errorDescription") != null
                    && !obj.getString("errorDescription").isEmpty()) {
                primaryAppParams.setUSERMESSAGE(obj.getString("errorDescription"));
                primaryAppParams.setFAILUREREASON(apiUrl + " API returned: " + obj.getString("errorDescription"));

            } else {
                primaryAppParams.setUSERMESSAGE(null);
            }

            remReportMap.get(flow).setPrimaryAppParams(primaryAppParams);
        } catch (JSONException e) {
            AsdkLog.e("Exception : %s", e.getMessage());
        }
    }

    /**
     * Parse the response body json.
     */
    public static SessionAction buildApiResponseBody(SessionAction.Builder builder, String strResponseJson, String req, long current_time, String apiUrl, String flow) throws ASDKException {
        try {
            // If the body is not json, it is treated as a string body.
            JSONObject sendRemPost = new JSONObject(strResponseJson);

            builder.addTimestamp("apiEndTime", current_time);
            // Because && binds tighter than ||, each side is a full present-and-non-empty check. A
            // body with a non-empty error_description or errorCode counts as an error: the method
            // records it, updates the flow's params and returns early.
            if (sendRemPost.has(ERROR_DESCRIPTION) && sendRemPost.getString(ERROR_DESCRIPTION) != null && !sendRemPost.getString(ERROR_DESCRIPTION).isEmpty() ||
                    sendRemPost.has("errorCode") && sendRemPost.getString("errorCode") != null && !sendRemPost.getString("errorCode").isEmpty()) {

                // apiErrorCode comes from error, else from statusCode; with neither it is not set.
                if (sendRemPost.has(ERROR)) {
                    builder.addExtraAction("apiErrorCode", sendRemPost.getString(ERROR));
                } else if (sendRemPost.has(STATUS_CODE)) {
                    builder.addExtraAction("apiErrorCode", sendRemPost.getString(STATUS_CODE));
                }

                // Both the whole response body and, when it parses as JSON, the request body are
                // attached; a request that does not parse is skipped with a debug log.
                builder.addExtraActionWithJsonInnerAction("apiResponseBody", "responseBody", sendRemPost);

                try {
                    JSONObject reqJson = new JSONObject(req);
                    builder.addExtraActionWithJsonInnerAction("apiRequest", "requestBody", reqJson);
                } catch (Exception e) {
                    AsdkLog.d("unable to parse request to json.");
                }

                updateErrorMessage(strResponseJson, apiUrl, flow);
                return builder.build();
            }

            // Success bodies record only the session number and uuid; user_id is recorded as uuid
            // when uuid is absent.
            if (sendRemPost.has(SESSION_NUMBER)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "sessionNumber", sendRemPost.getString(SESSION_NUMBER));
            }

            if (sendRemPost.has(UUID_RESPONSE)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "uuid", sendRemPost.getString(UUID_RESPONSE));
            } else if (sendRemPost.has(USER_ID)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "uuid", sendRemPost.getString(USER_ID));
            }
        } catch (JSONException e) {
            return builder.addExtraActionWithInnerAction("apiResponseBody", "response", strResponseJson).build();
        }
        return builder.build();
    }

    /**
     * This method records the response of a config service call in the session action and the report status.
     */
    public static SessionAction processConfigServiceREM(SessionAction.Builder builder, String strResponseJson, String req, String statusCode, long current_time, String apiUrl, String flow) throws ASDKException {
        try {
            // If the body is not json, it is treated as a string body.
            JSONObject sendRemPost = new JSONObject(strResponseJson);

            builder.addTimestamp("apiEndTime", current_time);
            if (!statusCode.equals("200")) {
                // On failure the body is always attached; the request is attached only when it is
                // non-null and parses as JSON.
                builder.addExtraActionWithJsonInnerAction("apiResponseBody", "responseBody", sendRemPost);
                if (req != null) {
                    try {
                        builder.addExtraActionWithJsonInnerAction("apiRequest", "requestBody", new JSONObject(req));
                    } catch (JSONException e) {
                        AsdkLog.d("unable to parse request to json.");
                    }
                }
                // An error_description body goes through updateErrorMessage. Otherwise a
                // systemMessage body fills the params directly from systemMessage, userMessage and
                // code. With neither field, only the body is recorded and the params stay
                // unchanged.
                if (sendRemPost.has(ERROR_DESCRIPTION) && sendRemPost.getString(ERROR_DESCRIPTION) != null && !sendRemPost.getString(ERROR_DESCRIPTION).isEmpty()) {
                    if (sendRemPost.has(ERROR)) {
                        builder.addExtraAction("apiErrorCode", sendRemPost.getString(ERROR));
                    } else if (sendRemPost.has(STATUS_CODE)) {
                        builder.addExtraAction("apiErrorCode", sendRemPost.getString(STATUS_CODE));
                    }
                    updateErrorMessage(strResponseJson, apiUrl, flow);

                } else if (sendRemPost.has(SYSTEM_MESSAGE) && sendRemPost.getString(SYSTEM_MESSAGE) != null && !sendRemPost.getString(SYSTEM_MESSAGE).isEmpty()) {
                    builder.addExtraAction("apiErrorCode", sendRemPost.optString("code"));
                    if (!remReportMap.containsKey(flow)) {
                        remReportMap.put(flow, new REMReport(createPrimaryAppParams(flow)));
                    }
                    PrimaryAppParams primaryAppParams = getPrimaryAppParams(flow);
                    primaryAppParams.setSYSTEMMESSAGE(sendRemPost.getString(SYSTEM_MESSAGE));
                    primaryAppParams.setUSERMESSAGE(sendRemPost.optString("userMessage"));
                    primaryAppParams.setFAILUREREASON(apiUrl + " API returned: " + sendRemPost.optString("userMessage"));
                    primaryAppParams.setStatus("failed");
                    remReportMap.get(flow).setPrimaryAppParams(primaryAppParams);
                }
            } else { // Success
                // A 200 with a body that is not JSON never reaches this line, because the parse
                // throws first and the status is not set.
                getPrimaryAppParams(flow).setStatus("success");
            }

        } catch (JSONException e) {
            return builder.addExtraActionWithInnerAction("apiResponseBody", "response", strResponseJson).build();
        }
        return builder.build();
    }

    /**
     * Unwraps a nested token or authorization_code_response object when present, then records the
     * session number and uuid (or user_id). Parse and builder errors are only logged.
     */
    public static void processLoginBodyResponse(SessionAction.Builder builder, String strResponseJson) {
        try {
            JSONObject sendRemPost = new JSONObject(strResponseJson);

            if (sendRemPost.has(TOKEN)) {
                sendRemPost = sendRemPost.getJSONObject(TOKEN);
            } else if (sendRemPost.has(AUTHORIZATION_CODE_RESPONSE)) {
                sendRemPost = sendRemPost.getJSONObject(AUTHORIZATION_CODE_RESPONSE);
            }

            if (sendRemPost.has(SESSION_NUMBER)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "sessionNumber", sendRemPost.getString(SESSION_NUMBER));
            }

            if (sendRemPost.has(UUID_RESPONSE)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "uuid", sendRemPost.getString(UUID_RESPONSE));
            } else if (sendRemPost.has(USER_ID)) {
                builder.addExtraActionWithInnerAction("apiResponseBody", "uuid", sendRemPost.getString(USER_ID));
            }
        } catch (JSONException | ASDKException e) {
            AsdkLog.e(e.getMessage());
        }
    }

    /**
     * Fills the given params directly: status is failed, the failure reason is the top stack
     * frame, and the messages come from the ASDKException code and message, or else from the
     * exception's simple class name and message.
     */
    public static void handleUncaughtException(PrimaryAppParams params, SessionAction.Builder builder, Throwable throwable, long currentTime) {
        String firstStackEntry = String.valueOf(throwable.getStackTrace()[0]);
        params.setStatus("failed");
        params.setFAILUREREASON(firstStackEntry);
        String exceptionClassName = throwable.getClass().getSimpleName();
        if (throwable instanceof ASDKException) {
            ASDKException asdkException = ((ASDKException) throwable);
            params.setSYSTEMMESSAGE(asdkException.getCode());
            params.setUSERMESSAGE(asdkException.getMessage());
        } else {
            params.setSYSTEMMESSAGE(exceptionClassName);
            params.setUSERMESSAGE(throwable.getMessage());
        }
    }

    /**
     * Delegates with the flow name "MISSING_FLOW".
     */
    public static void handleCheckedException(SessionAction.Builder builder, Throwable throwable, long currentTime) {
        handleCheckedException(builder, throwable, currentTime, "MISSING_FLOW");
    }

    /**
     * Marks the flow failed. For a non-null throwable it builds an error body with url, errorCode,
     * errorDescription and error, records it under apiResponseBody.responseBody and sets the
     * report messages. apiEndTime is added in every case, including a null throwable.
     */
    public static void handleCheckedException(SessionAction.Builder builder, Throwable throwable, long currentTime, String flow) {
        getPrimaryAppParams(flow).setStatus("failed");

        JSONObject obj = new JSONObject();
        if (throwable != null) {
            String exceptionClassName = throwable.getClass().getSimpleName();
            String exceptionMessage = (throwable.getMessage() != null) ? throwable.getMessage() : "";

            String stackTop = "";
            // The first frame from a com.valsaro class is picked, so the reason points into
            // library code. It stays empty if there is none.
            for (StackTraceElement traceElement : throwable.getStackTrace()) {
                if (traceElement.toString().startsWith("com.valsaro")) { // Starting to filter only for our library classes.
                    stackTop = traceElement.toString();
                    break;
                }
            }
            AsdkLog.e("CheckedException Stacktrace: " + Arrays.toString(throwable.getStackTrace()));
            try {
                // The URL appears only if apiRoute was added to the builder earlier. Otherwise
                // org.json leaves the url key out, and the failure reason has no API prefix.
                String api_url = (String) builder.getExtraActionValue("apiRoute");
                obj.put("url", api_url);

                // For an ASDKException its code replaces the class name. A plain IOException with
                // message "timeout" gives errorCode IOException and a reason of "timeout. At: "
                // followed by the first library frame.
                if (throwable instanceof ASDKException) {
                    exceptionClassName = ((ASDKException) throwable).getCode();
                    exceptionMessage = ((ASDKException) throwable).getMessage();
                } else if (throwable instanceof Exception) {
                    exceptionMessage = ((Exception) throwable).getMessage();
                }

                String failureReason = (api_url != null ? api_url + " API returned: " : "") + exceptionMessage + ". At: " + stackTop;
                builder.addExtraAction("apiErrorCode", exceptionClassName);

                obj.put("errorCode", exceptionClassName);
                obj.put("errorDescription", exceptionMessage);
                obj.put(ERROR, exceptionMessage);

                PrimaryAppParams primaryAppParams = getPrimaryAppParams(flow);

                // FAILURE REASON to be captured only once
                String oldFailureReason = primaryAppParams.getFAILUREREASON();
                // The system and user messages share the once-only gate, but each later exception
                // still adds its own error body to its session action.
                if (oldFailureReason == null || oldFailureReason.isEmpty()) {
                    primaryAppParams.setSYSTEMMESSAGE(exceptionClassName);
                    primaryAppParams.setUSERMESSAGE(exceptionMessage);
                    primaryAppParams.setFAILUREREASON(failureReason);
                }

                JSONObject responseJsonObj = new JSONObject().put("response", obj);
                builder.addExtraActionWithJsonInnerAction("apiResponseBody", "responseBody", responseJsonObj);
            } catch (JSONException | ASDKException e) {
                AsdkLog.e(e);
            }
        }
        builder.addTimestamp("apiEndTime", currentTime);
    }
}

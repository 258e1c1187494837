/*
 * Connects a relying-party app to one IAppSDK protocol handler. It builds Base64url-encoded JSON
 * client messages that start registration, authentication, OOB and deregistration operations, and
 * it turns server messages into protocol requests and encoded client replies. initOperation
 * gathers SDK, device, app, protocol and init-extension data into a Message. process decodes a
 * server Message, fills a FidoIn through fillRequest, dispatches on the operation id and passes
 * the request to the IAppSDK. Both paths share the lazily initialized IAppSDK, the extension
 * manager loaded in the constructor, and a static counter of overlapping REG/AUTH work that only
 * drives warnings. addAppSDK must be called before any method that reaches initialize.
 */
package com.dorrotro.android.client.appsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dorrotro.android.client.appsdk.common.DeviceIDUtil;
import com.dorrotro.android.client.appsdk.jsonapi.App;
import com.dorrotro.android.client.appsdk.jsonapi.Device;
import com.dorrotro.android.client.appsdk.jsonapi.DiscoveryInfo;
import com.dorrotro.android.client.appsdk.jsonapi.Message;
import com.dorrotro.android.client.appsdk.jsonapi.Notify;
import com.dorrotro.android.client.appsdk.jsonapi.Protocol;
import com.dorrotro.android.client.appsdk.jsonapi.ProtocolMessage;
import com.dorrotro.android.client.appsdk.jsonapi.QuickAuthData;
import com.dorrotro.android.client.appsdk.jsonapi.QuickData;
import com.dorrotro.android.client.appsdk.jsonapi.Sdk;
import com.dorrotro.android.client.extension.ExtensionLoader;
import com.dorrotro.android.client.extension.ExtensionManager;
import com.dorrotro.android.client.extension.IExtension;
import com.dorrotro.android.client.extension.IExtensionList;
import com.dorrotro.android.client.extension.IExtensionProcessor;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.PBKDF2Helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSDK2
{
    /**
     * Caller-supplied inputs for one operation; initOperation, process and fillRequest read these
     * fields to shape the message and the FidoIn request.
     */
    public static class RPData
    {
        /**
         * When false, addProtocol removes the discovery info from the UAF protocol entry before
         * the message is built.
         */
        public boolean sendDiscoveryInfo = false;
        /**
         * When true, REG/AUTH calls are not counted, init extensions are skipped, and UAF requests
         * use the CHECK_POLICY intent instead of UAF_OPERATION.
         */
        @Expose public boolean checkPolicy;
        /**
         * Copied as-is into FidoIn.channelBindings by fillRequest.
         */
        @Expose public Map<String, String> channelBindings;
        /**
         * Must be present for OOB_REG/OOB_AUTH and absent for every other operation; its operation
         * token must match the requested operation.
         */
        @Expose public String OOBData;
        public String userDisplayName;
        @Expose public String origin;
        /**
         * Required by process: fillRequest throws IllegalArgumentException when it is null.
         */
        public Activity callerActivity;
        /**
         * Selects whether App data describes the calling app (true) or this app (false).
         */
        public boolean remote;
        /**
         * When set, process can build a local INIT_AUTH server message from it if no server
         * message is supplied.
         */
        public QuickData quickData;
        /**
         * Serialized to a JSON tree in fillRequest and appended after the configured default
         * extensions.
         */
        public IExtensionList extensions;
    }

    /**
     * Only REG and AUTH are counted in activeOperations, only OOB_REG and OOB_AUTH accept OOBData,
     * and DELETE_REG is the only operation allowed to proceed with no discovered protocol.
     */
    public enum Operation
    {
        REG,
        AUTH,
        OOB_REG,
        OOB_AUTH,
        DELETE_REG,
        TRANSACT,
        CHECK_REG,
        CHECK_AUTH,
        CHECK_TRANSACT
    }

    /**
     * Result returned to the caller; message holds the Base64url-encoded JSON to send on, and it
     * is set only on success paths.
     */
    public static class ResponseData
    {
        @Expose public ResultType status;
        @Expose public String message;
        @Expose public JsonObject additionalData;
    }

    /**
     * The application context is kept, not the passed context, so the instance does not hold on to
     * an Activity.
     */
    private final Context appContext;
    /**
     * Set once through addAppSDK; every protocol call is delegated to it.
     */
    private IAppSDK appSDK = null;

    /**
     * Guarded by the synchronized initialize so appSDK.init runs successfully at most once per
     * instance.
     */
    private boolean initialized = false;

    /**
     * Static, so it counts overlapping REG/AUTH work across all AppSDK2 instances; it is raised
     * and lowered within a single call and is only used for warnings.
     */
    private static final AtomicInteger activeOperations = new AtomicInteger(0);

    /**
     * Built once in the constructor and reused by every runExtensions call.
     */
    private ExtensionManager extensionManager;

////////////////////////////////////// Constants Operations ///////////////////////////////////////

    private static final String sdkVersion = "7.0.1.468";

///////////////////////////////////////////// PUBLIC ///////////////////////////////////////////////

    public AppSDK2(Context appContext)
    {
        this.appContext = appContext.getApplicationContext();
        // Extensions are loaded before any operation, because getMessage and process both call
        // runExtensions.
        loadExtensions();
        Logger.i("ConfigReporter", "AppSDK version: V2");
    }

    public AppSDK2 addAppSDK(IAppSDK appSDK)
    {
        if (this.appSDK != null)
        {
            // only a single AppSDK is supported per AppSDK2
            throw new AppSDKException(ResultType.ALREADY_INITIALIZED,
                    "Only one AppSDK instance allowed per AppSDK2");
        }
        this.appSDK = appSDK;
        // Returns this so construction and registration can be chained.
        return this;
    }

    public ResultType checkAuthPossible(Activity callerActivity, String appId)
    {
        // A null aaid is passed on to the three-argument overload.
        return checkAuthPossible(callerActivity, appId, null);
    }

    public ResultType checkAuthPossible(Activity callerActivity, String appId, String aaid)
    {
        try
        {
            // An init failure is returned as its result type instead of being thrown.
            initialize();
        }
        catch (AppSDKException ex)
        {
            return ex.getResultType();
        }
        return appSDK.checkAuthPossible(callerActivity, appId, aaid);
    }

    public void clearLocalRegistrations(Activity callerActivity, String appId, String aaid)
    {
        // A null appId only logs and returns, so no deregistration is attempted.
        if(appId == null) {
            Logger.e("AppSDK2", "AppId is set null");
            return;
        }
        RPData rpData = new RPData();
        rpData.callerActivity = callerActivity;
        // With checkPolicy false, DELETE_REG is not counted (only REG/AUTH are), but the
        // deregistration request uses the UAF_OPERATION intent.
        rpData.checkPolicy = false;
        rpData.channelBindings = new HashMap<>();
        // All four binding keys are present with null values, so the map is non-empty but carries
        // no binding data.
        rpData.channelBindings.put("serverEndPoint", null);
        rpData.channelBindings.put("tlsServerCertificate", null);
        rpData.channelBindings.put("cid_pubkey", null);
        rpData.channelBindings.put("tlsUnique", null);

        // For DELETE_REG, initOperation initializes the IAppSDK and still succeeds when discovery
        // yields no protocol, because UAF 1.0 is added as a fallback.
        initOperation(AppSDK2.Operation.DELETE_REG, rpData);

        // Builds a server-style DELETE_REG message whose protocolMessage is an escaped UAF Dereg
        // array; for example, appId "app1" with a null aaid gives authenticators
        // [{"aaid":"","keyID":""}].
        String jsonMessage = String.format("{\"protocolMessages\":[{\"protocol\":\"uaf_1.0\",\"protocolMessage\":\"[{\\\"header\\\":{\\\"upv\\\":{\\\"major\\\":1,\\\"minor\\\":0},\\\"op\\\":\\\"Dereg\\\",\\\"appID\\\":\\\"%s\\\"},\\\"authenticators\\\":[{\\\"aaid\\\":\\\"%s\\\",\\\"keyID\\\":\\\"\\\"}]}]\"}],\"version\":\"1.0\",\"operation\":\"DELETE_REG\",\"protocol\":\"uaf_1.0\"}",
                appId, aaid != null ? aaid : "");

        // URL_SAFE with NO_WRAP gives single-line Base64 text that process decodes with URL_SAFE.
        String base64RequestData = new String( Base64.encode( jsonMessage.getBytes(Charsets.utf8Charset), Base64.URL_SAFE |Base64.NO_WRAP ), Charsets.utf8Charset );

        // process takes the DELETE_REG branch: fillRequest returns early and each protocol message
        // is passed to the IAppSDK.
        process(rpData, base64RequestData);
    }

    public ResponseData initOperation(Operation operation, RPData rpData)
    {
        ResponseData responseData = new ResponseData();
        // Remains null unless this call incremented the counter, so the finally block only
        // decrements what was incremented.
        AtomicInteger operations = null;
        try {
            Logger.i("AppSDK2", "Init called for operation: " + operation.name());
            if (!rpData.checkPolicy)
            {
                // count ongoing REG/AUTH operations
                if (operation.equals(Operation.REG) || operation.equals(Operation.AUTH))
                {
                    operations = activeOperations;
                    // The count includes this call, so a value of 2 means one other REG/AUTH was
                    // already in progress.
                    int ops = operations.incrementAndGet();
                    if (ops > 1)
                    {
                        Logger.w("AppSDK2", "Overlapping Init. Ongoing operations: " + ops );
                    }
                }
            }
 
            if(operation.equals(Operation.OOB_AUTH) || operation.equals(Operation.OOB_REG)) {
                if (rpData.OOBData == null)
                {
                    throw new IllegalArgumentException("OOB data not provided for OOB operation");
                }
 
                // parseOobOperation throws AppSDKException with SERVER_ERROR on malformed data,
                // which the catch below turns into the response status.
                if (!operation.equals(parseOobOperation(rpData.OOBData)))
                {
                    throw new IllegalArgumentException("OOB data operation code does not match requested operation type");
                }
            }
            else if (rpData.OOBData != null)
            {
                // IllegalArgumentException is not caught here and propagates to the caller, unlike
                // AppSDKException.
                throw new IllegalArgumentException("OOB data should not be provided for non OOB operation");
            }
 
            // Initialization runs after argument checks, so bad OOB input is rejected without
            // touching the IAppSDK.
            initialize();
 
            // set version and agent
            Message message = getMessage(rpData.callerActivity, rpData.remote, rpData.checkPolicy, operation);
 
            // OOB data is attached as-is; for non-OOB operations it is null at this point.
            message.oobData = rpData.OOBData;
 
            Logger.i("ConfigReporter", "DeviceInfo : " + message.device.info);
            // Fills message.sdk.protocols; an empty list means the IAppSDK reported no usable
            // protocol.
            addProtocol(message, rpData);
 
            if (message.sdk.protocols.isEmpty())
            {
                // DELETE_REG falls back to UAF 1.0, while every other operation returns
                // NOT_INSTALLED with no message.
                if (operation == Operation.DELETE_REG) {
                    // in case of delete operation protocol does not matter therefore doesn't have to raise an exception
                    message.sdk.protocols.add(new Protocol(ProtocolType.UAF, "1.0"));
                } else {
                    responseData.status = ResultType.NOT_INSTALLED;
                    return responseData;
                }
            }
 
            // Only @Expose fields are serialized here, while process serializes its client message
            // with a plain Gson that writes all non-null fields.
            String fidoOpMessage = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(message, Message.class);
 
            // The returned message is this JSON encoded as URL-safe Base64 without line breaks.
            String base64RequestData = new String( Base64.encode( fidoOpMessage.getBytes(Charsets.utf8Charset), Base64.URL_SAFE |Base64.NO_WRAP ), Charsets.utf8Charset );
 
            responseData.status = ResultType.SUCCESS;
            responseData.message = base64RequestData;
            return responseData;
        }
        catch(AppSDKException ex)
        {
            Logger.e("AppSDK2", ex.getMessage());
            responseData.status = ex.getResultType();
            return responseData;
        }
        finally
        {
            // Runs on every exit, including the early NOT_INSTALLED return, so the counter goes
            // back down.
            if (operations != null)
            {
                operations.decrementAndGet();
            }
        }
    }


    public ResponseData process(RPData rpData, String serverMessage)
    {
        // A null, empty or literal "undefined" server message counts as missing; it can only
        // continue when quickData is present, and otherwise INVALID_SERVER_RESPONSE is returned.
        if (serverMessage == null || serverMessage.isEmpty() || serverMessage.equals("undefined")) {
            final QuickData quickdata = rpData.quickData;
            if (quickdata != null) {
                try {
                    // The current time feeds both the challenge and clientTime, so the two values
                    // match.
                    final long milliSeconds = Calendar.getInstance().getTimeInMillis();
                    // The challenge is derived from the time, keyID, appID, salt suffix, minimum
                    // iterations and key length, and is stored back into the caller's
                    // quickAuthData.
                    quickdata.quickAuthData.challenge =
                        PBKDF2Helper.generateChallenge(milliSeconds, quickdata.keyID, quickdata.appID,
                                quickdata.quickAuthData.saltSuffix,
                                quickdata.quickAuthData.algorithm.minIterations, quickdata.quickAuthData.keyLength);
                    // The iteration count sent on is the minimum count, as text; minIterations is
                    // cleared further down.
                    quickdata.quickAuthData.algorithm.iterations = quickdata.quickAuthData.algorithm.minIterations.toString();
                    quickdata.quickAuthData.clientTime = "" + milliSeconds;
                    Message serverMessageQuickAuth = new Message();
                    serverMessageQuickAuth.operation = "INIT_AUTH";
                    serverMessageQuickAuth.protocolMessage = String.format("[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Auth\",\"appID\":\"%s\"},\"challenge\":\"%s\",\"policy\":{\"accepted\":[[{\"aaid\":[\"%s\"],\"keyIDs\":[\"%s\"]}]]}}]",
                            quickdata.appID, quickdata.quickAuthData.challenge, quickdata.aaid, quickdata.keyID);
                    serverMessageQuickAuth.protocol = new Protocol(ProtocolType.UAF, "1.0").protocolVersion;
                    serverMessageQuickAuth.version = "1.0";
                    // The generator inputs are cleared after use; because fillRequest attaches
                    // this same quickAuthData object for "auth" quick data, the client message
                    // then carries the challenge, iterations and clientTime without these fields.
                    quickdata.quickAuthData.algorithm.minIterations = null;
                    quickdata.quickAuthData.keyLength = null;
                    quickdata.quickAuthData.saltSuffix = null;
                    // The synthesized INIT_AUTH message is encoded the same way as a real server
                    // message, so the decoding below treats both alike.
                    serverMessage = Base64.encodeToString((new Gson()).toJson(serverMessageQuickAuth).getBytes(Charsets.utf8Charset), Base64.URL_SAFE | Base64.NO_WRAP);
                }
                catch (IllegalArgumentException iex) {
                    // Only IllegalArgumentException is wrapped; it is thrown from here, outside
                    // the try below, so it reaches the caller.
                    throw new AppSDKException(ResultType.FAILURE, "Problem occurred during server message generation", iex);
                }
            } else
            {
                ResponseData responseData = new ResponseData();
                responseData.status = ResultType.INVALID_SERVER_RESPONSE;
                return responseData;
            }
        }

        Message decodedServerMessage = new Message();
        Message clientMessage = new Message();
        FidoIn fIn = new FidoIn();
        // Decoding and parsing happen before the try block, so failures here propagate instead of
        // becoming a response status.
        String json = new String( Base64.decode( serverMessage.getBytes(Charsets.utf8Charset), Base64.URL_SAFE ), Charsets.utf8Charset );
        // The parsed object is copied into a fresh Message, so later field reads operate on
        // decodedServerMessage.
        decodedServerMessage.copy((new Gson()).fromJson(json, Message.class));
        List<Extension> extensions = decodedServerMessage.extensions;
        ExtensionList extensionList = (extensions != null) ? new ExtensionList(extensions) : new ExtensionList();
        // Server-supplied extensions are run with the finish op type; any that produce data are
        // added to clientMessage.extensions.
        runExtensions(extensionList, clientMessage, IExtensionProcessor.ExtensionOpType.finish);

        // valueOf throws IllegalArgumentException when the server operation text does not name an
        // OperationID constant.
        Message.OperationID opId = Message.OperationID.valueOf(decodedServerMessage.operation);

        ResponseData responseData = new ResponseData();
        AtomicInteger operations = null;
        try {
            // Only INIT_REG and INIT_AUTH are counted here, and only when checkPolicy is off,
            // mirroring initOperation.
            if (!rpData.checkPolicy && (opId.equals(Message.OperationID.INIT_REG) || opId.equals(Message.OperationID.INIT_AUTH)))
            {
                // count ongoing INIT_REG/INIT_AUTH processing
                operations = activeOperations;
                int ops = operations.incrementAndGet();
                if (ops > 1)
                {
                    Logger.w("AppSDK2", "Overlapping process. Ongoing operations: " + ops );
                }
            }

            responseData.status = ResultType.SUCCESS;

            // fillRequest either throws, sets NOT_COMPATIBLE for a version other than "1.0", or
            // prepares output and fIn; any non-SUCCESS status skips the dispatch below.
            fillRequest(rpData, decodedServerMessage, clientMessage, fIn, responseData);

            if (responseData.status == ResultType.SUCCESS) {
                Logger.i("AppSDK2", "Processing " + opId);
                switch (opId) {
                    case INIT_REG:
                    case INIT_OOB_REG:
                    case INIT_OOB_AUTH:
                        // With quick data present, registration and OOB starts request a pbkdf2
                        // quick-auth setup from the server.
                        if (rpData.quickData != null) {
                            QuickAuthData quickAuthData = new QuickAuthData();
                            quickAuthData.algorithm = new QuickAuthData.Algorithm().setName("pbkdf2");
                            clientMessage.quickAuthData = quickAuthData;
                        }
                        break;
                    case INIT_AUTH:
                        break;
                    case FINISH_REG:
                    case FINISH_AUTH:
                    case FINISH_OOB_REG:
                    case FINISH_OOB_AUTH:
                        // A finish step can carry a follow-up DELETE_REG; only then is the IAppSDK
                        // called again, and its status replaces SUCCESS. No client message is
                        // returned on finish paths.
                        if (decodedServerMessage.server != null && decodedServerMessage.server.newOperation != null && decodedServerMessage.server.newOperation.equals("DELETE_REG") && decodedServerMessage.server.protocolMessage != null) {
                            Logger.i("AppSDK2", "Processing new operation " + "DELETE_REG");
                            fIn.fidoRequest = decodedServerMessage.server.protocolMessage;
                            FidoOut fOut = appSDK.process(fIn);
                            responseData.status = fOut.fidoStatus;
                        } else {
                            responseData.status = ResultType.SUCCESS;
                        }
                        return responseData;
                    case DELETE_REG:
                        // The first protocol message that fails sets the returned status, and
                        // later passes do not overwrite it.
                        if (decodedServerMessage.protocolMessages != null && decodedServerMessage.protocolMessages.size() > 0) {
                            for (ProtocolMessage pMessage : decodedServerMessage.protocolMessages) {
                                // The intent depends on the protocol type; for any other type
                                // uafIntent stays unset, because fillRequest returns before it
                                // assigns the intent for DELETE_REG.
                                if(appSDK.getProtocolType() == ProtocolType.UAF)
                                {
                                    fIn.uafIntent = "UAF_OPERATION";
                                }
                                else if(appSDK.getProtocolType() == ProtocolType.FIDO2)
                                {
                                    fIn.uafIntent = "DELETE_REG";
                                }
                                fIn.fidoRequest = pMessage.protocolMessage;
                                FidoOut fOut = appSDK.process(fIn);
                                if (responseData.status == ResultType.SUCCESS && !fOut.fidoStatus.equals(ResultType.SUCCESS)) {
                                    responseData.status = fOut.fidoStatus;
                                }
                            }
                        }
                        return responseData;
                    default:
                        throw new IllegalArgumentException("Operation id " + opId + " is not supported");
                }

                // For INIT paths, quick data without a usable challenge also asks for a pbkdf2
                // setup; the INIT_AUTH path reaches this check as well.
                if (rpData.quickData != null && (rpData.quickData.quickAuthData == null ||
                        rpData.quickData.quickAuthData.challenge == null || rpData.quickData.quickAuthData.challenge.isEmpty())) {
                    QuickAuthData quickAuthData = new QuickAuthData();
                    quickAuthData.algorithm = new QuickAuthData.Algorithm().setName("pbkdf2");
                    clientMessage.quickAuthData = quickAuthData;
                }

                // A non-empty push registration id is sent back under notify.gcm.id.
                String cacheKeyID = getPushRegistrationId(decodedServerMessage);
                if (cacheKeyID != null && cacheKeyID.length() > 0) {
                    clientMessage.notify = new Notify();
                    clientMessage.notify.gcm = new Notify.NotificationID();
                    clientMessage.notify.gcm.id = cacheKeyID;
                }

                // The server's protocol message becomes the request, and the server block is
                // echoed unchanged in the reply.
                fIn.fidoRequest = decodedServerMessage.protocolMessage;
                clientMessage.server = decodedServerMessage.server;
                FidoOut fOut = appSDK.process(fIn);
                responseData.status = fOut.fidoStatus;
                // The IAppSDK's responseParams are parsed as a JSON object and returned regardless
                // of status.
                responseData.additionalData = new Gson().fromJson(fOut.responseParams, JsonObject.class);
                // The encoded client message is produced only on success; on failure message stays
                // null and status carries the IAppSDK result.
                if (fOut.fidoStatus.equals(ResultType.SUCCESS)) {
                    clientMessage.protocolMessage = fOut.fidoResponse;

                    String base64ResponseData = new String(Base64.encode((new Gson()).toJson(clientMessage, Message.class).getBytes(Charsets.utf8Charset), Base64.URL_SAFE | Base64.NO_WRAP), Charsets.utf8Charset);
                    responseData.message = base64ResponseData;
                }
            }
            return responseData;
        }
        catch(AppSDKException ex)
        {
            Logger.e("AppSDK2", ex.getMessage());
            responseData.status = ex.getResultType();
            return responseData;
        }
        finally
        {
            if (operations != null)
            {
                operations.decrementAndGet();
            }
        }
    }

    public String getDeviceId()
    {
        // A new DeviceIDUtil is created on every call.
        return new DeviceIDUtil(appContext).getDeviceId();
    }


    public JSONObject discover(Activity callerActivity)
    {
        initialize();

        // Discovery runs only when the protocol type is the first constant of ProtocolType; for
        // other types, or when discovery fails, the method returns null.
        if(appSDK.getProtocolType().ordinal() == 0)
        {
            FidoIn fidoin = new FidoIn();
            fidoin.uafIntent = "DISCOVER";
            fidoin.callerActivity = callerActivity;

            FidoOut fOut = appSDK.process(fidoin);
            if (fOut.fidoStatus == ResultType.SUCCESS)
            {
                try
                {
                    // The discovery data must be valid JSON text, otherwise an AppSDKException
                    // with FAILURE is thrown.
                    return new JSONObject(fOut.discoveryData);
                }
                catch (JSONException ex)
                {
                    throw new AppSDKException(ResultType.FAILURE, "Invalid Discovery Data", ex);
                }
            }
        }
        return null;
    }

    public void cancel()
    {

    }

///////////////////////////////////////////// PRIVATE //////////////////////////////////////////////

    private Operation parseOobOperation(String oobData)
    {
        String[] tokens = oobData.split("\\|");// "|" is a regex metacharacter and has to be escaped in split

        String concatenatedOps;
        // Java's split drops trailing empty strings, so "r|xyz" gives ["r","xyz"] and returns
        // OOB_REG, "x|a|y" uses the middle token "a" for OOB_AUTH, and "r|" gives ["r"] and fails.
        if (tokens.length == 2)
        {
            concatenatedOps = tokens[0];
        }
        else if (tokens.length > 2)
        {
            concatenatedOps = tokens[1];
        }
        else
        {
            throw new AppSDKException(ResultType.SERVER_ERROR, "Invalid OOB data structure");
        }

        // Only the exact tokens "r" and "a" are accepted; any other token raises SERVER_ERROR.
        switch (concatenatedOps)
        {
            case "r":
            {
                return Operation.OOB_REG;
            }
            case "a":
            {
                return Operation.OOB_AUTH;
            }
            default:
                throw new AppSDKException(ResultType.SERVER_ERROR, "Not supported operation code in OOB data");
        }
    }

//////////////////////////////////////// MESSAGE GENERATION ////////////////////////////////////////

    public Message getMessage(Activity callerActivity, boolean remote, boolean checkPolicy, Operation operation)
    {
        Message result = new Message();
        result.version = "1.0";
        result.sdk = new Sdk();
        result.sdk.version = sdkVersion;
        result.device = new Device(callerActivity);
        // Remote calls describe the caller app taken from the Activity, while local calls describe
        // this application.
        if (remote)
        {
            result.app = new App().computeForCallingApp(callerActivity);
        }
        else
        {
            result.app = new App().computeForThisApp(callerActivity.getApplicationContext());
        }

        // Init extensions run with an empty list and add to result.extensions only those that
        // produced data; they are skipped for policy checks and DELETE_REG.
        if (!checkPolicy && !operation.equals(Operation.DELETE_REG)) {
            runExtensions(new ExtensionList(), result, IExtensionProcessor.ExtensionOpType.init);
        }
        return result;
    }

 ////////////////////////////////////////// HELPER METHODS //////////////////////////////////////////

    private synchronized void initialize()
    {
        // Later calls return at once; a failed init leaves the flag false, so the next call tries
        // appSDK.init again.
        if (initialized)
        {
            return;
        }
        ResultType rs = appSDK.init(appContext);
        // ALREADY_INITIALIZED is accepted as success, so an IAppSDK that was initialized elsewhere
        // does not fail here.
        if (rs != ResultType.SUCCESS && rs != ResultType.ALREADY_INITIALIZED)
        {
            throw new AppSDKException(rs);
        }
        initialized = true;
    }

    private void addProtocol(Message message, RPData rpData)
    {
        // A fresh list is set on every call, so an empty result reliably means no protocol was
        // found.
        message.sdk.protocols = new ArrayList<Protocol>();
        Protocol protocol = null;

        switch (appSDK.getProtocolType())
        {
            case UAF:
            {
                FidoIn fidoIn = new FidoIn();
                fidoIn.uafIntent = "DISCOVER";
                fidoIn.callerActivity = rpData.callerActivity;
                fidoIn.remote = rpData.remote;
                // UAF support is probed with a DISCOVER request using the caller's Activity and
                // remote flag.
                FidoOut fidoOut = appSDK.process(fidoIn);
                if (fidoOut.fidoStatus != ResultType.SUCCESS)
                {
                    // message.sdk.protocols should be empty. protocol is not supported
                    break;
                }

                DiscoveryInfo discoveryInfo = new Gson().fromJson(fidoOut.discoveryData, DiscoveryInfo.class);
                // A discovery result with no supported UAF versions is treated like a failed
                // discovery and leaves the list empty.
                if (discoveryInfo.supportedUAFVersions.isEmpty())
                {
                    break;
                }

                JsonElement multiProtocolSupportElement =
                    AppSDKConfig.getInstance(appContext).get(AppSDKConfig.Key.multiProtocolSupport);

                // The config value must be present and boolean-typed, because getAsBoolean is
                // called on it directly.
                boolean multiProtocolSupport = multiProtocolSupportElement.getAsBoolean();

                protocol = new Protocol(multiProtocolSupport, ProtocolType.UAF, discoveryInfo);

                if (!rpData.sendDiscoveryInfo)
                {
                    protocol.discoveryInfo = null;
                }
                break;
            }
            case FIDO2:
            {
                // FIDO2 is reported at version 1.0 without any discovery call.
                protocol = new Protocol(ProtocolType.FIDO2, "1.0");
                break;
            }
        }

        if (protocol != null)
        {
            message.sdk.protocols.add(protocol);
        }
    }

    private void addExtensions(IExtensionList extensionList, JsonArray extensionsData)
    {
        // Each element must be a JSON object with string "id", string "data" and boolean
        // "fail_if_unknown"; a missing key causes an exception.
        for (int i = 0; i < extensionsData.size(); i++)
        {
            JsonObject e = extensionsData.get(i).getAsJsonObject();
            extensionList.addExtension(e.get("id").getAsString(), e.get("data").getAsString(), e.get("fail_if_unknown").getAsBoolean());
        }
    }

    private void fillRequest(RPData rpData, Message input, Message output, FidoIn fIn, ResponseData responseData)
    {
        if (rpData.callerActivity == null)
        {
            throw new IllegalArgumentException("RpData.callerActivity is null");
        }

        // The version check comes before the operation and protocol checks, so a wrong version
        // gives NOT_COMPATIBLE rather than PROTOCOL_ERROR.
        if (!input.version.equals("1.0"))
        {
            responseData.status = ResultType.NOT_COMPATIBLE;
            return;
        }

        // A null protocol is accepted only for DELETE_REG; a null operation always fails.
        if ((input.operation == null) || ((input.protocol == null) && !(input.operation.equals(Operation.DELETE_REG.name()))))
        {
            throw new AppSDKException(ResultType.PROTOCOL_ERROR, "Operation or protocol is null");
        }

        output.version = "1.0";
        output.sdk = new Sdk();
        output.sdk.version = sdkVersion;
        // Unlike getMessage, the device data here is built from the application context rather
        // than the Activity.
        output.device = new Device(appContext);
        if (rpData.remote)
        {
            output.app = new App().computeForCallingApp(rpData.callerActivity);
        }
        else
        {
            output.app = new App().computeForThisApp(appContext);
        }

        // Only quick data whose operation is "auth" attaches its quickAuthData object, which
        // process may already have filled with a generated challenge.
        if (rpData.quickData != null && rpData.quickData.operation.equals("auth"))
        {
            output.quickAuthData = rpData.quickData.quickAuthData;
        }
        fIn.channelBindings = rpData.channelBindings;
        fIn.checkPolicyOnly = rpData.checkPolicy;
        fIn.origin = rpData.origin;
        fIn.callerActivity = rpData.callerActivity;
        fIn.remote = rpData.remote;
        // A fresh list, separate from the server extensions in process, is filled with the
        // configured defaults first and then the caller's extensions.
        fIn.extensions = new ExtensionList();
        fIn.userDisplayName = rpData.userDisplayName;

        JsonElement extensionsData = AppSDKConfig.getInstance(appContext).get(AppSDKConfig.Key.defaultExtensions);
        if (extensionsData != null)
        {
            JsonArray defaultExtensions = extensionsData.getAsJsonArray();
            if (defaultExtensions.size() > 0)
            {
                addExtensions(fIn.extensions, defaultExtensions);
            }
        }

        if (rpData.extensions != null)
        {
            Type type = new TypeToken<ArrayList<IExtension>>(){}.getType();
            // The caller's extensions are turned into a JSON array so they pass through the same
            // id/data/fail_if_unknown parsing as the defaults.
            JsonArray extensions = new Gson().toJsonTree(rpData.extensions.getExtensions(), type).getAsJsonArray();
            addExtensions(fIn.extensions, extensions);
        }

        // Deregistration needs neither the protocol echo nor an intent, so process chooses the
        // intent per message itself.
        if (input.operation.equals(Operation.DELETE_REG.name()))
        {
            return;
        }

        output.protocol = input.protocol;

        switch (appSDK.getProtocolType())
        {
            case UAF:
            {
                // UAF uses a fixed intent chosen by checkPolicy, while FIDO2 below uses the server
                // operation name as the intent.
                fIn.uafIntent = fIn.checkPolicyOnly ? "CHECK_POLICY" : "UAF_OPERATION";
                break;
            }
            case FIDO2:
            {
                fIn.uafIntent = input.operation;
                break;
            }
        }
    }

    private String getPushRegistrationId(Message message)
    {
        String senderId = null;
        Notify notify = message.notify;
        if(notify != null)
        {
            Notify.NotificationID gcmKeys = message.notify.gcm;
            if(gcmKeys != null)
            {
                senderId = gcmKeys.senderID;
            }
        }

        // Without a sender ID there is nothing to register, so the reflective lookup is skipped.
        if (senderId == null || senderId.length() == 0)
        {
            return null;
        }

        Class notificationProcessorClass;
        try
        {
            // The processor class is looked up by name, so its absence only logs and returns null
            // instead of failing the operation.
            notificationProcessorClass = Class.forName("com.dorrotro.android.client.oobsdk.service.PushNotificationProcessor");
        }
        catch (ClassNotFoundException e)
        {
            Logger.i("AppSDK2", "Do not get PN registration ID", e);
            return null;
        }
        try
        {
            // The class must have a public constructor taking a Context and a public
            // getRegId(String) method.
            Constructor constructor = notificationProcessorClass.getConstructor(Context.class);
            Object processor = constructor.newInstance(appContext);
            Method getRegIdMethod = notificationProcessorClass.getMethod("getRegId", String.class);
            return (String) getRegIdMethod.invoke(processor, senderId);
        }
        catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e)
        {
            // This RuntimeException is not an AppSDKException, so it passes through the catch
            // block in process.
            throw new RuntimeException("Failed to get PN registration ID", e);
        }
    }

////////////////////////////////////// EXTENSIONS PROCESSING ///////////////////////////////////////

    private void loadExtensions()
    {
        ExtensionLoader extLoader = ExtensionLoader.getInstance(appContext);
        List<com.dorrotro.android.client.extension.IExtensionProcessor> extProcs = extLoader.loadExtensions();
        extensionManager = new ExtensionManager(extProcs);
    }

    private void runExtensions(ExtensionList extensions, Message clientData, IExtensionProcessor.ExtensionOpType extOpType)
    {
        HashMap<IExtensionProcessor.ExtProcParamKey, String> extProcParamMap = new HashMap<>();

        // The op type (init or finish) is the only parameter handed to the extension processors.
        extProcParamMap.put(IExtensionProcessor.ExtProcParamKey.EXT_OP_TYPE, extOpType.name());

        // start runs before finish on the same list, and finish results are read from that list
        // below.
        extensionManager.start(extensions, extProcParamMap);
        extensionManager.finish(extensions, extProcParamMap);

        // extensions that produced data are passed on in the client message
        for(Extension ext : extensions.getExtensions()){
            // Only extensions whose data is non-null are copied, and the list on clientData is
            // created lazily so it stays null when nothing qualifies.
            if(ext.getData() != null){
                if(clientData.extensions == null){
                    clientData.extensions = new ArrayList<Extension>();
                }
                clientData.extensions.add(ext);
            }
        }
    }
}

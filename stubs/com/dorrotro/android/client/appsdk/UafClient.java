// Stand-in for the vendor's UAF client SDK: the UAF 1.0 client behind IAppSDK. It reads UAF request
// messages (Reg, Auth, Dereg), checks their policy against the device's authenticator, builds the
// final challenge params and answers with the authenticator's assertions.
package com.dorrotro.android.client.appsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.dorrotro.android.client.appsdk.jsonapi.DiscoveryInfo;
import com.dorrotro.android.client.asm.api.uaf.json.Version;
import com.dorrotro.android.client.asm.sdk.AuthenticatorException;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.uaf.asmcore.AuthenticatorDatabase;
import com.dorrotro.android.uaf.asmcore.KsAsm;
import com.dorrotro.android.uaf.asmcore.TLVCommandEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class UafClient implements IAppSDK {
    private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private final Gson gson = new Gson();
    private Context context;
    private KsAsm asm;

    @Override
    public synchronized ResultType init(Context context) {
        if (asm != null) {
            return ResultType.ALREADY_INITIALIZED;
        }
        this.context = context.getApplicationContext();
        asm = new KsAsm(this.context);
        return ResultType.SUCCESS;
    }

    @Override
    public ProtocolType getProtocolType() {
        return ProtocolType.UAF;
    }

    @Override
    public FidoOut process(FidoIn in) {
        FidoOut out = new FidoOut();
        out.fidoStatus = ResultType.SUCCESS;
        try {
            switch (in.uafIntent) {
                case "DISCOVER":
                    DiscoveryInfo discovery = new DiscoveryInfo();
                    discovery.supportedUAFVersions = Collections.singletonList("1.0");
                    discovery.availableAuthenticators = asm.isAvailable()
                            ? Collections.singletonList(asm.getAaid()) : Collections.emptyList();
                    out.discoveryData = gson.toJson(discovery);
                    break;
                case "UAF_OPERATION":
                case "CHECK_POLICY":
                    out.fidoResponse = operation(in, in.uafIntent.equals("CHECK_POLICY"));
                    break;
                default:
                    out.fidoStatus = ResultType.PROTOCOL_ERROR;
            }
        } catch (AppSDKException e) {
            out.fidoStatus = e.getResultType();
        } catch (AuthenticatorException | RuntimeException e) {
            out.fidoStatus = ResultType.FAILURE;
        }
        return out;
    }

    @Override
    public ResultType checkAuthPossible(Activity callerActivity, String appId, String aaid) {
        boolean possible = asm.isAvailable() && (aaid == null || aaid.equals(asm.getAaid()))
                && !asm.getRegistrations(appId).isEmpty();
        return possible ? ResultType.SUCCESS : ResultType.FAILURE;
    }

    /** Runs the first UAF 1.0 message of the request; null answer for Dereg and for policy checks. */
    private String operation(FidoIn in, boolean checkOnly) throws AuthenticatorException {
        // The client here picks the first UAF 1.0 message, as a UAF 1.0 client must. It takes the
        // appID as given and never checks the facetID against the trusted facet list named by the
        // appID. A UAF 1.0 client must fetch that list and match the facetID against it when the
        // appID is an https URL, and must reject the request when the facetID is not listed.
        JsonObject request = null;
        try {
            for (JsonElement element : JsonParser.parseString(in.fidoRequest).getAsJsonArray()) {
                Version upv = gson.fromJson(element.getAsJsonObject().getAsJsonObject("header").get("upv"), Version.class);
                if (upv.isValid() && upv.equals(new Version((short) 1, (short) 0))) {
                    request = element.getAsJsonObject();
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw new AppSDKException(ResultType.PROTOCOL_ERROR, "Malformed UAF message", e);
        }
        if (request == null) {
            throw new AppSDKException(ResultType.NOT_COMPATIBLE, "No UAF 1.0 message");
        }
        JsonObject header = request.getAsJsonObject("header");
        String facetID = in.origin != null ? in.origin : facetID(in.remote && in.callerActivity != null
                ? in.callerActivity.getCallingPackage() : context.getPackageName());
        String appID = header.has("appID") && !header.get("appID").getAsString().isEmpty()
                ? header.get("appID").getAsString() : facetID;
        String op = header.get("op").getAsString();
        if (op.equals("Dereg")) {
            for (JsonElement e : request.getAsJsonArray("authenticators")) {
                JsonObject authenticator = e.getAsJsonObject();
                String aaid = authenticator.has("aaid") ? authenticator.get("aaid").getAsString() : "";
                String keyID = authenticator.has("keyID") ? authenticator.get("keyID").getAsString() : "";
                if (!checkOnly && asm.isAvailable() && (aaid.isEmpty() || aaid.equals(asm.getAaid()))) {
                    asm.deregister(appID, keyID.isEmpty() ? null : keyID);
                }
            }
            return null;
        }
        if (!asm.isAvailable()) {
            throw new AppSDKException(ResultType.FAILURE, "No authenticator on this device");
        }
        JsonObject policy = request.getAsJsonObject("policy");
        List<AuthenticatorDatabase.Registration> registered = asm.getRegistrations(appID);
        List<AuthenticatorDatabase.Registration> usable = new ArrayList<>();
        if (op.equals("Reg")) {
            boolean allowed = accepted(policy, null) && !disallowed(policy, null);
            for (AuthenticatorDatabase.Registration r : registered) {
                allowed &= !disallowed(policy, r.keyID);
            }
            if (!allowed) throw new AppSDKException(ResultType.FAILURE, "No suitable authenticator");
        } else if (op.equals("Auth")) {
            for (AuthenticatorDatabase.Registration r : registered) {
                if (accepted(policy, r.keyID) && !disallowed(policy, r.keyID)) usable.add(r);
            }
            if (usable.isEmpty()) throw new AppSDKException(ResultType.FAILURE, "No registered authenticator matches");
        } else {
            throw new AppSDKException(ResultType.PROTOCOL_ERROR, "Unknown operation " + op);
        }
        if (checkOnly) {
            return null;
        }

        JsonObject fc = new JsonObject();
        fc.addProperty("appID", appID);
        fc.addProperty("challenge", request.get("challenge").getAsString());
        fc.addProperty("facetID", facetID);
        JsonObject channelBinding = new JsonObject();
        if (in.channelBindings != null) {
            for (Map.Entry<String, String> e : in.channelBindings.entrySet()) {
                if (e.getValue() != null) channelBinding.addProperty(e.getKey(), e.getValue());
            }
        }
        fc.add("channelBinding", channelBinding);
        String fcParams = Base64.encodeToString(fc.toString().getBytes(Charsets.utf8Charset), B64);
        byte[] fch = sha256(fcParams.getBytes(Charsets.utf8Charset));

        // This call reaches one authenticator, so the response below carries a single assertion. A
        // UAF 1.0 client returns one assertion per authenticator that takes part.
        KsAsm.Result result = op.equals("Reg")
                ? asm.register(appID, request.get("username").getAsString(), fch, in.callerActivity)
                : asm.authenticate(appID, usable, fch, in.callerActivity);
        if (result.status != TLVCommandEncoder.STATUS_OK) {
            throw new AppSDKException(ResultType.FAILURE, "Authenticator status " + result.status);
        }
        JsonObject assertion = new JsonObject();
        assertion.addProperty("assertionScheme", "UAFV1TLV");
        assertion.addProperty("assertion", Base64.encodeToString(result.assertion, B64));
        JsonArray assertions = new JsonArray();
        assertions.add(assertion);
        JsonObject response = new JsonObject();
        response.add("header", header);
        response.addProperty("fcParams", fcParams);
        response.add("assertions", assertions);
        JsonArray responses = new JsonArray();
        responses.add(response);
        return responses.toString();
    }

    /** Some accepted set is this one authenticator (and names the key, if it names keys). */
    private boolean accepted(JsonObject policy, String keyID) {
        for (JsonElement set : policy.getAsJsonArray("accepted")) {
            JsonArray criteria = set.getAsJsonArray();
            // Only an accepted set of exactly one criteria can match here, so a policy whose sets
            // each need two or more authenticators together is never satisfied. A UAF 1.0 client
            // can satisfy such a set with several authenticators.
            if (criteria.size() == 1 && matches(criteria.get(0).getAsJsonObject(), keyID)) return true;
        }
        return false;
    }

    private boolean disallowed(JsonObject policy, String keyID) {
        if (!policy.has("disallowed")) return false;
        for (JsonElement criteria : policy.getAsJsonArray("disallowed")) {
            if (matches(criteria.getAsJsonObject(), keyID)) return true;
        }
        return false;
    }

    /** Match criteria by AAID and key IDs; the stand-in authenticator has no other traits to offer. */
    private boolean matches(JsonObject criteria, String keyID) {
        if (criteria.has("aaid") && !criteria.getAsJsonArray("aaid").contains(new JsonPrimitive(asm.getAaid()))) {
            return false;
        }
        return !criteria.has("keyIDs") || keyID != null && criteria.getAsJsonArray("keyIDs").contains(new JsonPrimitive(keyID));
    }

    /** android:apk-key-hash of the app's signing certificate; the bare package name when it has none. */
    private String facetID(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                byte[] hash = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
                return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.NO_WRAP | Base64.NO_PADDING);
            }
        } catch (PackageManager.NameNotFoundException | GeneralSecurityException e) {
            // falls back to the package name
        }
        return packageName;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

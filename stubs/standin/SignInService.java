/*
 * Stand-in for the sign-in service that the sign-in SDKs reach through the asset environment.json:
 * DAT registration and token, the RAS access token, auth code and logout, the profile calls, the
 * config service and its certificate, REM reports, the event collector, BAS (biometric
 * registration and authentication) with its e-mail notices, push requests, and the web pages of
 * the sign-up, forgot-password, fallback-login and server-action flows. It keeps everything in
 * memory. DATs, access tokens, id tokens, auth codes and the config JWT are RS256 JWTs with an
 * expiry, signed with one key (JWKS at /oauth2/v1/certs); sessions, UAF challenges and action
 * tickets are random ids with an expiry. Every call that carries a DAT is checked against the
 * device that registered it, and its x-authorization PoP against that device's signing key.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignInService {

    /** The account the service holds: user id, password and the PIN of push approvals. */
    public static final String USER_ID = "petowner@example.com";
    public static final String PASSWORD = "Walkies#2024";
    public static final String PIN = "246813";
    public static final String WRONG_CREDENTIALS = "The user ID or password you entered is incorrect.";

    private static final long DAT_TTL = 12 * 3600, ACCESS_TTL = 3600, CODE_TTL = 300, CHALLENGE_TTL = 300;
    private static final long SESSION_TTL = 24 * 3600, SESSION_TTL_KEEP = 30 * 24 * 3600, SKEW_MS = 300_000;
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The session TTL form the SDK parses ("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US). */
    private static final DateTimeFormatter TTL_FORMAT =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    /** Diffie-Hellman MODP group 14 (RFC 3526), the group of the DAT key exchange. */
    private static final BigInteger DH_P = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
                    + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
                    + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
                    + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
                    + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
                    + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    private static final BigInteger DH_G = BigInteger.TWO;
    /** Feature flags the config service hands out (the same form as the asset default_feature_config.json). */
    private static final String FEATURES = """
            {"enable_shape":"false","enable_face":"true","enable_fingerprint":"true","enable_signup":"true",
             "enable_fallback":"true","enable_forgotpassword":"true","enable_notme":"true","enable_stayloggedin":"true",
             "enable_unauthorizedpayment":"false","enable_bio":"true","enable_multi_carrier_token":"false",
             "popTokenTTL":86400,"dat_refresh_rate_in_hours":4,
             "remconfig":{"enable_nseemail":"true","enable_accesstoken":"true","enable_biopush":"true",
              "enable_firstname":"true","enable_userprofile":"true","enable_authcode":"true","enable_setbioenabled":"true",
              "enable_dattoken":"true","enable_configservice":"true","enable_logout":"true","enable_datcertificate":"true"}}""";

    private static final RSAKey KEY = newKey();
    private static final byte[] CERTIFICATE = certificate();

    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, Device> devices = new ConcurrentHashMap<>();      // by Device_PK
    private static final Map<String, Device> devicesById = new ConcurrentHashMap<>();  // by DAT subject
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Challenge> challenges = new ConcurrentHashMap<>(); // by UAF serverData
    private static final Map<String, Ticket> tickets = new ConcurrentHashMap<>();       // server actions
    private static final Map<String, PushRequest> pushRequests = new ConcurrentHashMap<>();
    private static final List<JsonObject> emails = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> remReports = Collections.synchronizedList(new ArrayList<>());
    private static final List<JsonElement> events = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;
    private static ExecutorService executor;
    private static String base = "http://localhost:8089";

    static {
        users.put(USER_ID, new User(USER_ID, PASSWORD, PIN, "Pat", "Owner", "2065550142"));
    }

    private SignInService() {
    }

    /** Starts the service on localhost; returns its base URL ("http://localhost:PORT/"). */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "sign-in service");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", SignInService::handle);
            server.start();
            base = "http://localhost:" + server.getAddress().getPort();
        }
        return base + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Opens a push approval request for a user (as another party signing in would); returns its id. */
    public static String newPushRequest(String userId) {
        User user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("unknown user " + userId);
        }
        PushRequest request = new PushRequest(id(), user, System.currentTimeMillis(), id());
        pushRequests.put(request.id, request);
        return request.id;
    }

    /** Gives a user an action to complete at the next sign-in, as sign-up does (null clears it). */
    public static void setPendingAction(String userId, String action) {
        users.get(userId).pendingAction = action;
    }

    /** The subject (user id) of a valid id token this service issued, else null. */
    public static String idTokenSubject(String idToken) {
        JWTClaimsSet claims = verify(idToken, "id");
        return claims == null ? null : claims.getSubject();
    }

    // ---------------------------------------------------------------------------------------- routes

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (path) {
                case "/dat/v2/initRegistration" -> datRegister(ex, body);
                case "/dat/v2/token" -> datToken(ex, body);
                case "/ras/v1/token" -> rasToken(ex, body, false);
                case "/ras/v1/code" -> rasToken(ex, body, true);
                case "/ras/v1/logout" -> logout(ex, body);
                case "/ras/v1/profile" -> profile(ex, body);
                case "/ras/v3/getProfile" -> firstName(ex, body);
                case "/configserviceasdk/v1/configService" -> config(ex, body);
                case "/dat/v1/openid/certs" -> configCertificate(ex);
                case "/oauth2/v1/certs" -> reply(ex, 200, Map.of("keys", List.of(KEY.toPublicJWK().toJSONObject())));
                case "/rem/v1/report" -> rem(ex, body);
                case "/bas/v3/reg/init" -> basInit(ex, body, true);
                case "/bas/v3/auth/init" -> basInit(ex, body, false);
                case "/bas/v3/reg/finish" -> basFinish(ex, body, true, false);
                case "/bas/v3/reg/finish/code" -> basFinish(ex, body, true, true);
                case "/bas/v3/auth/finish" -> basFinish(ex, body, false, false);
                case "/bas/v3/auth/finish/code", "/bas/v3/auth/finish/verify" -> basFinish(ex, body, false, true);
                case "/bas/v3/reg/list" -> basList(ex, body);
                case "/bas/v3/reg/delete" -> basDelete(ex, body);
                case "/nse/v1/sendEmail" -> email(ex, body);
                case "/pin/v1/validate" -> pin(ex, body);
                case "/push/v1/update" -> pushUpdate(ex, body);
                case "/web/token", "/web/code" -> page(ex, form(ex.getRequestURI().getRawQuery()), path.endsWith("code"), null);
                case "/web/submit" -> submit(ex, form(body));
                case "/web/action" -> action(ex, body);
                default -> {
                    if (path.startsWith("/push/v1/request/")) {
                        pushRequest(ex, body, path.substring("/push/v1/request/".length()));
                    } else if (path.startsWith("/collector")) {
                        collect(ex, body);
                    } else {
                        reply(ex, 404, error("not_found", "No such endpoint: " + path));
                    }
                }
            }
        } catch (Exception e) {
            reply(ex, 500, error("server_error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------------------------------- DAT

    /** Registers a device's DH key and answers with the server's key of the exchange (DAT_PK). */
    private static void datRegister(HttpExchange ex, String body) throws Exception {
        JsonObject req = object(body);
        String devicePk = text(req, "Device_PK");
        if (devicePk == null || dhKey(devicePk) == null) {
            reply(ex, 400, error("invalid_request", "Device_PK is missing or not a key of the group"));
            return;
        }
        Device old = devices.remove(String.valueOf(text(req, "Old_Device_PK")));
        if (old != null) {
            devicesById.remove(old.id);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
        generator.initialize(new DHParameterSpec(DH_P, DH_G));
        Device device = new Device(id(), generator.generateKeyPair(), text(object(text(req, "iam")), "client_id"));
        devices.put(devicePk, device);
        devicesById.put(device.id, device);
        BigInteger y = ((DHPublicKey) device.dh.getPublic()).getY();
        reply(ex, 200, Map.of("DAT_PK", Base64.getEncoder().encodeToString(unsigned(y))));
    }

    /**
     * Decrypts the device attributes with the DH secret (AES-256-CBC: key = first 32 bytes, IV =
     * next 16), keeps the PoP signing key they carry and issues a DAT.
     */
    private static void datToken(HttpExchange ex, String body) throws Exception {
        JsonObject req = object(body);
        Device device = devices.get(String.valueOf(text(req, "Device_PK")));
        if (device == null) {
            reply(ex, 400, Map.of("error_code", "RECORD_NOT_FOUND", "error_description", "The device is not registered"));
            return;
        }
        JsonObject attributes;
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(device.dh.getPrivate());
            agreement.doPhase(dhKey(text(req, "Device_PK")), true);
            byte[] secret = agreement.generateSecret();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, 0, 32, "AES"), new IvParameterSpec(secret, 32, 16));
            attributes = object(new String(cipher.doFinal(Base64.getDecoder().decode(text(req, "Device_Attributes"))),
                    StandardCharsets.UTF_8));
            device.popKey = rsaKey(text(attributes, "Pop_Signing_Key"));
        } catch (Exception e) {
            reply(ex, 400, Map.of("error_code", "DECRYPT_ERROR", "error_description", "The device attributes could not be read"));
            return;
        }
        device.clientId = text(object(text(req, "iam")), "client_id");
        String dat = sign(device.id, device.clientId, "dat", DAT_TTL, Map.of("dat_type", 1));
        reply(ex, 200, Map.of("Device_Details", dat));
    }

    /**
     * The device that sent a valid DAT in "authorization" and whose key signed "x-authorization"
     * over the headers named in its ehts and the body; null (after a 401 reply) otherwise.
     */
    private static Device caller(HttpExchange ex, String body) throws IOException {
        Device device = null;
        JWTClaimsSet dat = verify(ex.getRequestHeaders().getFirst("authorization"), "dat");
        if (dat != null) {
            device = devicesById.get(dat.getSubject());
        }
        if (device == null || !popValid(ex, body, device.popKey)) {
            reply(ex, 401, error("invalid_dat", "The device token or its proof of possession is not valid"));
            return null;
        }
        return device;
    }

    /** Checks the PoP JWT: signature, expiry and edts = hex SHA-256 of the parts its ehts names. */
    private static boolean popValid(HttpExchange ex, String body, RSAPublicKey key) {
        try {
            SignedJWT pop = SignedJWT.parse(ex.getRequestHeaders().getFirst("x-authorization"));
            JWTClaimsSet claims = pop.getJWTClaimsSet();
            if (key == null || !pop.verify(new RSASSAVerifier(key)) || claims.getExpirationTime() == null
                    || claims.getExpirationTime().getTime() + SKEW_MS < System.currentTimeMillis()) {
                return false;
            }
            StringBuilder source = new StringBuilder();
            for (String name : claims.getStringClaim("ehts").split(";")) {
                String part = switch (name) {
                    case "" -> "";
                    case "body" -> body.replace("\\", "");
                    case "query" -> ex.getRequestURI().getRawQuery();
                    default -> ex.getRequestHeaders().getFirst(name);
                };
                if (part == null) {
                    return false;
                }
                source.append(part);
            }
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash)).equals(claims.getStringClaim("edts"));
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------- RAS

    /** The access token (or auth code) for a user id and password, or for a live sso_session_id. */
    private static void rasToken(HttpExchange ex, String body, boolean code) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        String userId = text(req, "user_id");
        String password = text(req, "password");
        Session session;
        if (password != null && !password.isEmpty()) {
            User user = userId == null ? null : users.get(userId);
            if (user == null || !user.password.equals(password)) {
                reply(ex, 400, error("invalid_grant", WRONG_CREDENTIALS));
                return;
            }
            session = newSession(user, text(req, "client_id"), "true".equals(text(req, "keep_me_logged_in")));
        } else {
            session = liveSession(text(req, "sso_session_id"));
            if (session == null || (userId != null && !userId.isEmpty() && !session.user.id.equalsIgnoreCase(userId))) {
                reply(ex, 400, error("invalid_session", "Your session has ended. Please sign in again."));
                return;
            }
        }
        if (session.user.pendingAction != null) {
            JsonObject actions = new JsonObject();
            addActions(actions, session, code);
            reply(ex, 200, actions);
            return;
        }
        reply(ex, 200, code ? authCodeReply(session, req) : token(session, req));
    }

    private static void logout(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        Session session = liveSession(text(req, "sso_session_id"));
        String userId = text(req, "user_id");
        if (session == null || (userId != null && !session.user.id.equalsIgnoreCase(userId))) {
            JsonObject reply = error("invalid_session", "No such session");
            reply.addProperty("isSignedOut", false);
            reply(ex, 400, reply);
            return;
        }
        sessions.remove(session.id);
        reply(ex, 200, Map.of("isSignedOut", true));
    }

    /** PROFILE_API: the profile of the user of an id token ({trans_id, id_token}). */
    private static void profile(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JWTClaimsSet idToken = verify(text(object(body), "id_token"), "id");
        User user = idToken == null ? null : users.get(idToken.getSubject());
        if (user == null) {
            reply(ex, 401, error("invalid_token", "The id token is not valid"));
            return;
        }
        Map<String, Object> iamProfile = Map.of("userId", user.id, "email", user.id,
                "firstname", user.firstName, "lastname", user.lastName);
        Map<String, Object> contract = Map.of("userId", user.id, "msisdn", user.msisdn, "email", user.id,
                "status", "Active", "nickname", user.firstName, "linkTypes", List.of("OWNER"));
        reply(ex, 200, Map.of("iamProfile", iamProfile, "extendedLines", List.of(Map.of("contracts", List.of(contract)))));
    }

    /** API_GET_PROFILE: the first name for {trans_id, access_token, user_id}. */
    private static void firstName(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JWTClaimsSet access = verify(text(object(body), "access_token"), "access");
        User user = access == null ? null : users.get(access.getSubject());
        if (user == null) {
            reply(ex, 401, error("invalid_token", "The access token is not valid"));
            return;
        }
        reply(ex, 200, Map.of("firstName", user.firstName, "lastName", user.lastName, "email", user.id));
    }

    // ------------------------------------------------------------------------------ config and REM

    /** {"feature_config": JWT}; the JWT header names the key (kid) and carries its certificate (x5c). */
    private static void config(HttpExchange ex, String body) throws Exception {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        JWTClaimsSet claims = new JWTClaimsSet.Builder().issuer(base + "/").audience(text(req, "client_id"))
                .issueTime(new Date()).expirationTime(new Date(System.currentTimeMillis() + 24 * 3600_000L))
                .claim("environment", text(req, "environment"))
                .claim("featureconfig", JSONObjectUtils.parse(FEATURES)).build();
        SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(KEY.getKeyID())
                .type(JOSEObjectType.JWT).x509CertChain(List.of(com.nimbusds.jose.util.Base64.encode(CERTIFICATE))).build(),
                claims);
        jwt.sign(new RSASSASigner(KEY));
        reply(ex, 200, Map.of("feature_config", jwt.serialize()));
    }

    /** {"keys":[{"kid", "x5c": Base64 of the certificate's PEM text}]}, the form ConfigAgent reads. */
    private static void configCertificate(HttpExchange ex) throws IOException {
        String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(CERTIFICATE)
                + "\n-----END CERTIFICATE-----\n";
        Map<String, Object> key = Map.of("kid", KEY.getKeyID(), "kty", "RSA", "use", "sig", "alg", "RS256",
                "x5c", Base64.getEncoder().encodeToString(pem.getBytes(StandardCharsets.US_ASCII)));
        reply(ex, 200, Map.of("keys", List.of(key)));
    }

    private static void rem(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        object(body);
        remReports.add(body);
        reply(ex, 200, Map.of("status", "accepted", "reports", remReports.size()));
    }

    /** The event collector: takes a JSON event, an array of events or an envelope with "events". */
    private static void collect(HttpExchange ex, String body) throws IOException {
        JsonElement posted;
        try {
            posted = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            posted = null;
        }
        if (!"POST".equals(ex.getRequestMethod()) || posted == null || !(posted.isJsonObject() || posted.isJsonArray())) {
            reply(ex, 400, error("invalid_request", "A JSON event or list of events is expected"));
            return;
        }
        JsonArray list = posted.isJsonArray() ? posted.getAsJsonArray()
                : posted.getAsJsonObject().has("events") ? posted.getAsJsonObject().getAsJsonArray("events") : null;
        if (list == null) {
            events.add(posted);
        } else {
            list.forEach(events::add);
        }
        reply(ex, 200, Map.of("status", "accepted", "received", list == null ? 1 : list.size()));
    }

    // ------------------------------------------------------------------------------------------- BAS

    /**
     * Starts a UAF registration (for the user of a live session) or authentication (for a user
     * with a registration on this device): a challenge bound to the device, sent as an AppSDK2
     * server message (Base64url JSON) with statusCode 4000.
     */
    private static void basInit(HttpExchange ex, String body, boolean registration) throws IOException {
        Device device = caller(ex, body);
        if (device == null) {
            return;
        }
        JsonObject req = object(body);
        User user;
        if (registration) {
            Session session = liveSession(text(req, "sso_session_id"));
            user = session == null ? null : session.user;
        } else {
            user = users.get(String.valueOf(text(req, "user_id")));
            if (user != null && user.bio.stream().noneMatch(r -> device.id.equals(r.get("deviceId")))) {
                user = null;
            }
        }
        if (user == null || clientMessage(text(req, "message")) == null) {
            reply(ex, registration ? 400 : 404, error("invalid_request", registration
                    ? "There is no valid session to register biometrics for" : "No biometric sign-in is registered on this device"));
            return;
        }
        String serverData = id();
        byte[] challenge = new byte[32];
        RANDOM.nextBytes(challenge);
        Challenge pending = new Challenge(registration, user, Base64.getUrlEncoder().withoutPadding().encodeToString(challenge),
                device.id, System.currentTimeMillis() + CHALLENGE_TTL * 1000);
        challenges.put(serverData, pending);
        Map<String, Object> header = Map.of("upv", Map.of("major", 1, "minor", 0), "op", registration ? "Reg" : "Auth",
                "appID", base + "/uaf/facets", "serverData", serverData);
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("header", header);
        request.put("challenge", pending.challenge);
        if (registration) {
            request.put("username", user.id);
        }
        request.put("policy", Map.of("accepted", List.of(List.of(Map.of("userVerification", 2)))));
        reply(ex, 200, Map.of("statusCode", "4000",
                "message", serverMessage(registration ? "INIT_REG" : "INIT_AUTH", GSON.toJson(List.of(request)))));
    }

    /**
     * Finishes a UAF operation: the client's response must answer a pending challenge of the same
     * kind and device (header.serverData, and the challenge inside fcParams). A registration is
     * kept for the user; an authentication opens a session. The reply carries the finish message
     * with a token or an authorization_code_response, or, for an authentication of a user with a
     * pending action, with that action and its page (as the token call answers).
     */
    private static void basFinish(HttpExchange ex, String body, boolean registration, boolean code) throws IOException {
        Device device = caller(ex, body);
        if (device == null) {
            return;
        }
        JsonObject req = object(body);
        Challenge pending = null;
        String scheme = null;
        try {
            JsonObject message = clientMessage(text(req, "message"));
            JsonObject response = JsonParser.parseString(text(message, "protocolMessage")).getAsJsonArray().get(0).getAsJsonObject();
            pending = challenges.remove(response.getAsJsonObject("header").get("serverData").getAsString());
            String challenge = text(object(new String(Base64.getUrlDecoder().decode(text(response, "fcParams")),
                    StandardCharsets.UTF_8)), "challenge");
            scheme = response.getAsJsonArray("assertions").get(0).getAsJsonObject().get("assertionScheme").getAsString();
            if (pending != null && (pending.registration != registration || !pending.challenge.equals(challenge)
                    || !pending.deviceId.equals(device.id) || pending.expires < System.currentTimeMillis())) {
                pending = null;
            }
        } catch (RuntimeException e) {
            pending = null;
        }
        Session session = registration ? liveSession(text(req, "sso_session_id"))
                : pending == null ? null : newSession(pending.user, device.clientId, false);
        if (pending == null || session == null || session.user != pending.user) {
            reply(ex, 400, Map.of("statusCode", "1498", "error_description", "The biometric response does not answer a challenge of this service"));
            return;
        }
        if (registration) {
            pending.user.bio.add(Map.of("registrationId", id(), "deviceId", device.id, "assertionScheme", scheme,
                    "biometryType", String.valueOf(text(req, "biometryType")), "createdAt", ZonedDateTime.now(ZoneOffset.UTC).toString()));
        }
        JsonObject iam = object(text(req, "iam"));
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "4000");
        reply.addProperty("message", serverMessage(registration ? "FINISH_REG" : "FINISH_AUTH", null));
        if (!registration && session.user.pendingAction != null) {
            addActions(reply, session, code);
        } else if (code) {
            reply.add("authorization_code_response", authCode(session, iam));
        } else {
            reply.add("token", token(session, iam));
        }
        reply(ex, 200, reply);
    }

    /** Adds the user's pending action and the page (with a new ticket) that completes it. */
    private static void addActions(JsonObject reply, Session session, boolean code) {
        String ticket = id();
        tickets.put(ticket, new Ticket(session, code));
        reply.add("actions", GSON.toJsonTree(List.of(session.user.pendingAction)));
        reply.addProperty("web_view_url", base + "/web/action?ticket=" + ticket);
    }

    private static void basList(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        User user = userByUuid(text(object(body), "uuid"));
        if (user == null) {
            reply(ex, 404, Map.of("statusCode", "4430", "error_description", "No such account"));
            return;
        }
        reply(ex, 200, Map.of("statusCode", "4000", "registrations", new ArrayList<>(user.bio)));
    }

    /** Deletes the user's registrations (all with deleteAll 1, else those of this device). */
    private static void basDelete(HttpExchange ex, String body) throws IOException {
        Device device = caller(ex, body);
        if (device == null) {
            return;
        }
        JsonObject req = object(body);
        User user = users.get(String.valueOf(text(req, "user_id")));
        if (user == null) {
            user = userByUuid(text(req, "uuid"));
        }
        boolean all = "1".equals(text(req, "deleteAll"));
        if (user == null || !user.bio.removeIf(r -> all || device.id.equals(r.get("deviceId")))) {
            reply(ex, 400, Map.of("statusCode", "4430", "error_description", "No biometric registration was found"));
            return;
        }
        reply(ex, 200, Map.of("statusCode", "4000", "message", serverMessage("DELETE_REG", null)));
    }

    /** Keeps the notice for the user named by uuid (the outbox of the stand-in). */
    private static void email(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        User user = userByUuid(text(req, "uuid"));
        if (user == null) {
            reply(ex, 404, Map.of("error_code", "USER_NOT_FOUND", "error_description", "No account has this uuid"));
            return;
        }
        req.addProperty("to", user.id);
        emails.add(req);
        reply(ex, 200, Map.of("success_code", "EMAIL_INVOCATION_SUCCESS"));
    }

    // ------------------------------------------------------------------------------------------ push

    private static void pushRequest(HttpExchange ex, String body, String requestId) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        PushRequest request = pushRequests.get(requestId);
        if (request == null) {
            reply(ex, 404, error("not_found", "No such request"));
            return;
        }
        long expires = request.created + CHALLENGE_TTL * 1000;
        Map<String, Object> result = Map.of("status", request.status, "isExpired", expires <= System.currentTimeMillis(),
                "expiresIn", TTL_FORMAT.format(new Date(expires).toInstant().atZone(ZoneOffset.UTC)),
                "createdAt", TTL_FORMAT.format(new Date(request.created).toInstant().atZone(ZoneOffset.UTC)),
                "statusDescription", "Sign-in request for " + request.user.id, "contextSessionId", request.contextSessionId);
        reply(ex, 200, Map.of("result", result));
    }

    private static void pin(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        User user = userByUuid(text(req, "uuid"));
        if (user == null || !user.pin.equals(text(req, "pin"))) {
            reply(ex, 400, error("invalid_pin", "The PIN you entered is incorrect."));
            return;
        }
        reply(ex, 200, Map.of("result", "valid"));
    }

    private static void pushUpdate(HttpExchange ex, String body) throws IOException {
        if (caller(ex, body) == null) {
            return;
        }
        JsonObject req = object(body);
        PushRequest request = pushRequests.get(String.valueOf(text(req, "requestId")));
        String status = text(req, "status");
        if (request == null || status == null || !"not_received".equals(request.status)) {
            reply(ex, 404, error("not_found", "No pending request with this id"));
            return;
        }
        request.status = status;
        reply(ex, 200, Map.of("result", Map.of("status", status, "requestId", request.id)));
    }

    // ------------------------------------------------------------------------------------- web pages

    /** The page of a web flow (flow = signup, login or forgotpassword) in token or code mode. */
    private static void page(HttpExchange ex, Map<String, String> params, boolean code, String message) throws IOException {
        String flow = params.getOrDefault("flow", "login");
        String title = switch (flow) {
            case "signup" -> "Create your account";
            case "forgotpassword" -> "Reset your password";
            default -> "Sign in";
        };
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (message != null) {
            html.append("<p id=\"error\">").append(escape(message)).append("</p>");
        }
        html.append("<form name=\"signinform\" method=\"post\" action=\"/web/submit\">");
        hidden(html, "flow", flow);
        hidden(html, "mode", code ? "code" : "token");
        hidden(html, "redirect_uri", params.getOrDefault("redirect_uri", "https://localhost"));
        hidden(html, "client_id", params.get("client_id"));
        hidden(html, "scope", params.get("scope"));
        field(html, "User ID", "text", "user_id", params.get("login_hint"));
        if ("signup".equals(flow)) {
            field(html, "First name", "text", "first_name", null);
            field(html, "Last name", "text", "last_name", null);
        }
        field(html, "forgotpassword".equals(flow) ? "New password" : "Password", "password", "password", null);
        if (!"login".equals(flow)) {
            field(html, "signup".equals(flow) ? "Choose a PIN" : "Account PIN", "password", "pin", null);
        }
        html.append("<input type=\"submit\" value=\"Continue\"></form><p><a href=\"")
                .append(escape(params.getOrDefault("redirect_uri", "https://localhost"))).append("?error=access_denied\">Cancel</a></p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    /** The form of a web flow: signs in, creates the account or sets the new password. */
    private static void submit(HttpExchange ex, Map<String, String> form) throws IOException {
        String flow = form.getOrDefault("flow", "login");
        String userId = form.getOrDefault("user_id", "").trim();
        String password = form.getOrDefault("password", "");
        User user = users.get(userId);
        String problem = null;
        switch (flow) {
            case "signup" -> {
                if (userId.isEmpty() || password.length() < 8 || form.getOrDefault("pin", "").length() < 6) {
                    problem = "Enter a user ID, a password of at least 8 characters and a PIN of at least 6 digits.";
                } else if (user != null) {
                    problem = "An account with this user ID already exists.";
                } else {
                    user = new User(userId, password, form.get("pin"), form.getOrDefault("first_name", ""),
                            form.getOrDefault("last_name", ""), "");
                    user.pendingAction = "accept_terms";
                    users.put(userId, user);
                }
            }
            case "forgotpassword" -> {
                if (user == null || !user.pin.equals(form.get("pin")) || password.length() < 8) {
                    problem = "The user ID and PIN do not match, or the new password is shorter than 8 characters.";
                } else {
                    user.password = password;
                }
            }
            default -> {
                if (user == null || !user.password.equals(password)) {
                    problem = WRONG_CREDENTIALS;
                }
            }
        }
        if (problem != null) {
            page(ex, form, "code".equals(form.get("mode")), problem);
            return;
        }
        finishWebFlow(ex, newSession(user, form.get("client_id"), false), "code".equals(form.get("mode")), form);
    }

    /** The server-action page (GET) and its confirmation (POST) for a ticket from the token call. */
    private static void action(HttpExchange ex, String body) throws IOException {
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        params.putAll(form(body));
        Ticket ticket = tickets.get(params.getOrDefault("ticket", ""));
        if (ticket == null || liveSession(ticket.session.id) == null) {
            send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>This link has expired</h1></body></html>");
            return;
        }
        if ("GET".equals(ex.getRequestMethod())) {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Terms of use</title></head>"
                    + "<body><h1>Accept the terms of use</h1><p>Please accept the terms of use to continue.</p>"
                    + "<form method=\"post\" action=\"/web/action\">");
            hidden(html, "ticket", params.get("ticket"));
            hidden(html, "redirect_uri", params.getOrDefault("redirect_uri", "https://localhost"));
            send(ex, 200, "text/html; charset=utf-8", html.append("<input type=\"submit\" value=\"Accept\"></form></body></html>").toString());
            return;
        }
        tickets.remove(params.get("ticket"));
        ticket.session.user.pendingAction = null;
        finishWebFlow(ex, ticket.session, ticket.code, params);
    }

    /**
     * Redirects to redirect_uri with access_token=<session JSON> (the SDK saves the session and
     * then calls API_TOKEN) or code=<auth code JSON>, and sets the IAM_SESSION_ID cookie.
     */
    private static void finishWebFlow(HttpExchange ex, Session session, boolean code, Map<String, String> params) throws IOException {
        JsonObject result;
        if (code) {
            JsonObject req = new JsonObject();
            req.addProperty("client_id", params.get("client_id"));
            req.addProperty("redirect_uri", params.get("redirect_uri"));
            result = authCode(session, req);
        } else {
            result = new JsonObject();
            result.addProperty("response_type", "access_token");
            result.addProperty("sso_session_id", session.id);
            result.addProperty("sso_session_ttl", ttl(session));
            result.add("user_input", userInput(session.user));
        }
        String redirect = params.getOrDefault("redirect_uri", "https://localhost");
        ex.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + (code ? "code=" : "access_token=")
                + URLEncoder.encode(GSON.toJson(result), StandardCharsets.UTF_8));
        ex.getResponseHeaders().add("Set-Cookie", "IAM_SESSION_ID=" + session.id + "; Path=/; HttpOnly");
        send(ex, 302, "text/plain; charset=utf-8", "");
    }

    // --------------------------------------------------------------------------- tokens and sessions

    /** The access-token JSON the SDK parses (AccessToken, through JsonUtils.fromAccessTokenJson). */
    private static JsonObject token(Session session, JsonObject params) {
        User user = session.user;
        String clientId = text(params, "client_id");
        String scope = text(params, "scope");
        JsonObject token = new JsonObject();
        token.addProperty("access_token", sign(user.id, clientId, "access", ACCESS_TTL,
                Map.of("scope", String.valueOf(scope), "sid", session.id)));
        token.addProperty("access_token_type", "Bearer");
        token.addProperty("access_token_ttl", ACCESS_TTL);
        JsonObject idTokens = new JsonObject();
        idTokens.addProperty("id_token.direct", sign(user.id, clientId, "id", ACCESS_TTL,
                Map.of("uuid", user.uuid, "email", user.id, "given_name", user.firstName, "family_name", user.lastName)));
        JsonArray list = new JsonArray();
        list.add(idTokens);
        token.add("id_tokens", list);
        token.addProperty("sso_session_id", session.id);
        token.addProperty("sso_session_ttl", ttl(session));
        token.addProperty("scope", scope);
        token.addProperty("user_id", user.uuid);
        token.addProperty("statusCode", "200");
        token.add("user_input", userInput(user));
        return token;
    }

    private static JsonObject authCodeReply(Session session, JsonObject params) {
        JsonObject reply = new JsonObject();
        reply.add("authorization_code_response", authCode(session, params));
        return reply;
    }

    /** The auth-code JSON the SDK parses (AuthCode, through JsonUtils.fromAuthJson). */
    private static JsonObject authCode(Session session, JsonObject params) {
        JsonObject code = new JsonObject();
        code.addProperty("code", sign(session.user.id, text(params, "client_id"), "code", CODE_TTL,
                Map.of("redirect_uri", String.valueOf(text(params, "redirect_uri")), "sid", session.id)));
        code.addProperty("sso_session_id", session.id);
        code.addProperty("sso_session_ttl", ttl(session));
        code.addProperty("user_id", session.user.uuid);
        code.addProperty("redirect_uri", text(params, "redirect_uri"));
        code.addProperty("statusCode", "200");
        code.add("user_input", userInput(session.user));
        return code;
    }

    private static JsonObject userInput(User user) {
        JsonObject input = new JsonObject();
        input.addProperty("email", user.id);
        return input;
    }

    private static Session newSession(User user, String clientId, boolean keepMeLoggedIn) {
        long ttl = keepMeLoggedIn ? SESSION_TTL_KEEP : SESSION_TTL;
        Session session = new Session(id(), user, (System.currentTimeMillis() / 1000 + ttl) * 1000, clientId);
        sessions.put(session.id, session);
        return session;
    }

    private static Session liveSession(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session != null && session.expires <= System.currentTimeMillis()) {
            sessions.remove(id);
            return null;
        }
        return session;
    }

    private static String ttl(Session session) {
        return TTL_FORMAT.format(new Date(session.expires).toInstant().atZone(ZoneOffset.UTC));
    }

    private static User userByUuid(String uuid) {
        return users.values().stream().filter(u -> u.uuid.equals(uuid)).findFirst().orElse(null);
    }

    private static String sign(String subject, String audience, String use, long ttlSeconds, Map<String, Object> claims) {
        long now = System.currentTimeMillis() / 1000 * 1000;
        JWTClaimsSet.Builder builder = new JWTClaimsSet.Builder().issuer(base + "/").subject(subject)
                .issueTime(new Date(now)).expirationTime(new Date(now + ttlSeconds * 1000)).jwtID(id()).claim("token_use", use);
        if (audience != null) {
            builder.audience(audience);
        }
        claims.forEach(builder::claim);
        try {
            SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(KEY.getKeyID())
                    .type(JOSEObjectType.JWT).build(), builder.build());
            jwt.sign(new RSASSASigner(KEY));
            return jwt.serialize();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claims of a token this service signed for the given use, if unexpired; else null. */
    private static JWTClaimsSet verify(String token, String use) {
        try {
            SignedJWT jwt = SignedJWT.parse(token);
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            boolean valid = jwt.verify(new RSASSAVerifier(KEY)) && use.equals(claims.getStringClaim("token_use"))
                    && claims.getExpirationTime().getTime() > System.currentTimeMillis();
            return valid ? claims : null;
        } catch (Exception e) {
            return null;
        }
    }

    // --------------------------------------------------------------------------------------- helpers

    /** An AppSDK2 server message: Base64url of {version, operation, protocol, protocolMessage}. */
    private static String serverMessage(String operation, String protocolMessage) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("version", "1.0");
        message.put("operation", operation);
        message.put("protocol", "uaf_1.0");
        if (protocolMessage != null) {
            message.put("protocolMessage", protocolMessage);
        }
        return Base64.getUrlEncoder().encodeToString(GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    /** A client message (Base64url JSON of version 1.0), or null. */
    private static JsonObject clientMessage(String message) {
        try {
            JsonObject decoded = object(new String(Base64.getUrlDecoder().decode(message.trim()), StandardCharsets.UTF_8));
            return "1.0".equals(text(decoded, "version")) ? decoded : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static DHPublicKey dhKey(String encoded) {
        try {
            BigInteger y = new BigInteger(1, Base64.getDecoder().decode(encoded));
            return (DHPublicKey) KeyFactory.getInstance("DH").generatePublic(new DHPublicKeySpec(y, DH_P, DH_G));
        } catch (Exception e) {
            return null;
        }
    }

    private static RSAPublicKey rsaKey(String pem) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 && bytes.length > 1 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static RSAKey newKey() {
        try {
            return new RSAKeyGenerator(2048).keyID("signin-" + UUID.randomUUID().toString().substring(0, 8)).generate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A self-signed X.509 v3 certificate (DER) of the signing key. */
    private static byte[] certificate() {
        try {
            KeyPair pair = KEY.toKeyPair();
            byte[] algorithm = der(0x30, der(0x06, new byte[]{0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 1, 1, 0x0B}),
                    new byte[]{5, 0});
            byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 4, 3}),
                    der(0x0C, "Sign-in service stand-in".getBytes(StandardCharsets.UTF_8)))));
            DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'");
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            byte[] validity = der(0x30, der(0x17, utc.format(now.minusDays(1)).getBytes(StandardCharsets.US_ASCII)),
                    der(0x17, utc.format(now.plusYears(5)).getBytes(StandardCharsets.US_ASCII)));
            byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[]{2})), der(0x02, new BigInteger(63, RANDOM).add(BigInteger.ONE).toByteArray()),
                    algorithm, name, validity, name, pair.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(tbs);
            byte[] signed = signature.sign();
            byte[] bits = new byte[signed.length + 1];
            System.arraycopy(signed, 0, bits, 1, signed.length);
            return der(0x30, tbs, algorithm, der(0x03, bits));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.writeBytes(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.size();
        if (length < 128) {
            out.write(length);
        } else {
            byte[] bytes = unsigned(BigInteger.valueOf(length));
            out.write(0x80 | bytes.length);
            out.writeBytes(bytes);
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }

    private static JsonObject object(String json) {
        JsonElement element = json == null || json.isBlank() ? null : JsonParser.parseString(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A member as text (objects as their JSON), or null when absent. */
    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static JsonObject error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("error_description", description);
        return error;
    }

    private static void hidden(StringBuilder html, String name, String value) {
        if (value != null) {
            html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(escape(value)).append("\">");
        }
    }

    private static void field(StringBuilder html, String label, String type, String name, String value) {
        html.append("<p><label>").append(label).append(" <input type=\"").append(type).append("\" name=\"").append(name)
                .append("\"").append("user_id".equals(name) ? " id=\"msisdn\"" : "")
                .append(" value=\"").append(value == null ? "" : escape(value)).append("\"></label></p>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String id() {
        return UUID.randomUUID().toString();
    }

    private static void reply(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, JSON, json instanceof JsonElement ? json.toString() : GSON.toJson(json));
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    // ----------------------------------------------------------------------------------------- state

    private static final class User {
        final String id, uuid = UUID.randomUUID().toString(), firstName, lastName, msisdn;
        String password, pin, pendingAction;
        final List<Map<String, String>> bio = Collections.synchronizedList(new ArrayList<>());

        User(String id, String password, String pin, String firstName, String lastName, String msisdn) {
            this.id = id;
            this.password = password;
            this.pin = pin;
            this.firstName = firstName;
            this.lastName = lastName;
            this.msisdn = msisdn;
        }
    }

    private static final class Device {
        final String id;
        final KeyPair dh;
        String clientId;
        RSAPublicKey popKey;

        Device(String id, KeyPair dh, String clientId) {
            this.id = id;
            this.dh = dh;
            this.clientId = clientId;
        }
    }

    private static final class PushRequest {
        final String id, contextSessionId;
        final User user;
        final long created;
        String status = "not_received";

        PushRequest(String id, User user, long created, String contextSessionId) {
            this.id = id;
            this.user = user;
            this.created = created;
            this.contextSessionId = contextSessionId;
        }
    }

    private record Session(String id, User user, long expires, String clientId) {
    }

    private record Challenge(boolean registration, User user, String challenge, String deviceId, long expires) {
    }

    private record Ticket(Session session, boolean code) {
    }
}

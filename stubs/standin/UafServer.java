// Stand-in for the UAF server behind the biometric (BAS) endpoints: issues UAF 1.0 Reg/Auth/Dereg
// requests in the app SDK's message format (Base64url JSON), checks the client's answers (single-use
// challenge, final challenge hash, assertion signatures) and keeps the registered public keys in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps UAF registrations for usernames in memory and checks the client's Reg and Auth answers
 * against them; the public methods are synchronized because they share the pending-challenge map
 * and the registration list. initReg and initAuth each store a fresh 32-byte random challenge
 * against the username and return it inside a Base64url JSON message. finishReg and finishAuth
 * must then receive the client's reply carrying that challenge. The challenge is removed from the
 * pending map as soon as it is looked up, even if a later check fails, so each one can be used
 * once. Both finish methods compare a SHA-256 of fcParams with the final challenge hash in the TLV
 * assertion and then verify the assertion signature. finishReg uses the key from the assertion and
 * stores it only after the signature checks out. finishAuth uses the stored key whose keyID and
 * AAID both match.
 */
public class UafServer {
    private static final int KRD = 0x3E03, SIGNED_DATA = 0x3E04, SIGNATURE = 0x2E06, SURROGATE = 0x3E08,
            KEYID = 0x2E09, FINAL_CHALLENGE_HASH = 0x2E0A, AAID = 0x2E0B, PUB_KEY = 0x2E0C, ASSERTION_INFO = 0x2E0E;

    /** A registered key. */
    public static class Registration {
        public final String username;
        public final String aaid;
        public final String keyID;
        final PublicKey publicKey;
        final int signatureAlg;

        Registration(String username, String aaid, String keyID, PublicKey publicKey, int signatureAlg) {
            this.username = username;
            this.aaid = aaid;
            this.keyID = keyID;
            this.publicKey = publicKey;
            this.signatureAlg = signatureAlg;
        }
    }

    private final String appID;
    private final SecureRandom random = new SecureRandom();
    /** challenge -> username of the pending operation */
    private final Map<String, String> pending = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public UafServer(String appID) {
        this.appID = appID;
    }

    public synchronized String initReg(String username) {
        JsonObject request = request("Reg", username);
        request.addProperty("username", username);
        JsonObject anyAuthenticator = new JsonObject();
        JsonObject policy = policy(anyAuthenticator);
        JsonArray disallowed = new JsonArray();
        for (Registration r : registrationsOf(username)) {
            disallowed.add(criteria(r.aaid, r.keyID));
        }
        policy.add("disallowed", disallowed);
        request.add("policy", policy);
        return message("INIT_REG", request);
    }

    /** Checks the registration response and keeps its key; returns the FINISH_REG message. */
    public synchronized String finishReg(String clientMessage) throws GeneralSecurityException {
        JsonObject response = protocolResponse(clientMessage, "Reg");
        String username = challengeOwner(response);
        byte[] assertion = assertion(response);
        Map<Integer, byte[]> regAssertion = tlv(tlv(assertion).get(0x3E01));
        byte[] krd = regAssertion.get(KRD);
        Map<Integer, byte[]> krdFields = tlv(krd);
        checkFinalChallenge(krdFields, response);
        int signatureAlg = u16(krdFields.get(ASSERTION_INFO), 3);
        int publicKeyAlg = u16(krdFields.get(ASSERTION_INFO), 5);
        PublicKey publicKey = publicKey(publicKeyAlg, krdFields.get(PUB_KEY));
        byte[] signature = tlv(regAssertion.get(SURROGATE)).get(SIGNATURE);
        verify(signatureAlg, publicKey, withTag(KRD, krd), signature);
        registrations.add(new Registration(username, ascii(krdFields.get(AAID)), b64(krdFields.get(KEYID)), publicKey, signatureAlg));
        return message("FINISH_REG", null);
    }

    public synchronized String initAuth(String username) {
        JsonObject request = request("Auth", username);
        JsonArray accepted = new JsonArray();
        for (Registration r : registrationsOf(username)) {
            JsonArray set = new JsonArray();
            set.add(criteria(r.aaid, r.keyID));
            accepted.add(set);
        }
        JsonObject policy = new JsonObject();
        policy.add("accepted", accepted);
        request.add("policy", policy);
        return message("INIT_AUTH", request);
    }

    /** Checks the authentication response; returns the username it proves. */
    public synchronized String finishAuth(String clientMessage) throws GeneralSecurityException {
        JsonObject response = protocolResponse(clientMessage, "Auth");
        String username = challengeOwner(response);
        Map<Integer, byte[]> authAssertion = tlv(tlv(assertion(response)).get(0x3E02));
        byte[] signedData = authAssertion.get(SIGNED_DATA);
        Map<Integer, byte[]> fields = tlv(signedData);
        checkFinalChallenge(fields, response);
        String keyID = b64(fields.get(KEYID));
        for (Registration r : registrationsOf(username)) {
            if (r.keyID.equals(keyID) && r.aaid.equals(ascii(fields.get(AAID)))) {
                verify(r.signatureAlg, r.publicKey, withTag(SIGNED_DATA, signedData), authAssertion.get(SIGNATURE));
                return username;
            }
        }
        throw new SecurityException("Unknown key " + keyID);
    }

    /** Drops the user's keys (the client keeps its own until it is told or clears them). */
    public synchronized void deregister(String username) {
        registrations.removeIf(r -> r.username.equals(username));
    }

    public synchronized List<Registration> registrationsOf(String username) {
        List<Registration> result = new ArrayList<>();
        for (Registration r : registrations) {
            if (r.username.equals(username)) result.add(r);
        }
        return result;
    }

    private JsonObject header(String op) {
        JsonObject upv = new JsonObject();
        upv.addProperty("major", 1);
        upv.addProperty("minor", 0);
        JsonObject header = new JsonObject();
        header.add("upv", upv);
        header.addProperty("op", op);
        header.addProperty("appID", appID);
        return header;
    }

    private JsonObject request(String op, String username) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String challenge = b64(bytes);
        pending.put(challenge, username);
        JsonObject request = new JsonObject();
        request.add("header", header(op));
        request.addProperty("challenge", challenge);
        return request;
    }

    private static JsonObject policy(JsonObject criteria) {
        JsonArray set = new JsonArray();
        set.add(criteria);
        JsonArray accepted = new JsonArray();
        accepted.add(set);
        JsonObject policy = new JsonObject();
        policy.add("accepted", accepted);
        return policy;
    }

    private static JsonObject criteria(String aaid, String keyID) {
        JsonObject criteria = new JsonObject();
        JsonArray aaids = new JsonArray();
        aaids.add(aaid);
        JsonArray keyIDs = new JsonArray();
        keyIDs.add(keyID);
        criteria.add("aaid", aaids);
        criteria.add("keyIDs", keyIDs);
        return criteria;
    }

    private static String message(String operation, JsonObject request) {
        JsonObject message = new JsonObject();
        message.addProperty("version", "1.0");
        message.addProperty("operation", operation);
        message.addProperty("protocol", "uaf_1.0");
        if (request != null) {
            JsonArray requests = new JsonArray();
            requests.add(request);
            message.addProperty("protocolMessage", requests.toString());
        }
        return Base64.getUrlEncoder().encodeToString(message.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject protocolResponse(String clientMessage, String op) {
        JsonObject message = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(clientMessage), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject response = JsonParser.parseString(message.get("protocolMessage").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        if (!response.getAsJsonObject("header").get("op").getAsString().equals(op)) {
            throw new SecurityException("Expected a " + op + " response");
        }
        return response;
    }

    /** The challenge must be one this server issued and not yet used, for this appID. */
    private String challengeOwner(JsonObject response) {
        JsonObject fc = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(response.get("fcParams").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        String username = pending.remove(fc.get("challenge").getAsString());
        if (username == null || !fc.get("appID").getAsString().equals(appID)) {
            throw new SecurityException("Unknown challenge or wrong appID");
        }
        return username;
    }

    private static void checkFinalChallenge(Map<Integer, byte[]> fields, JsonObject response) throws GeneralSecurityException {
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(response.get("fcParams").getAsString().getBytes(StandardCharsets.UTF_8));
        if (!Arrays.equals(expected, fields.get(FINAL_CHALLENGE_HASH))) {
            throw new SecurityException("Final challenge hash does not match fcParams");
        }
    }

    private static byte[] assertion(JsonObject response) {
        JsonElement first = response.getAsJsonArray("assertions").get(0);
        if (!first.getAsJsonObject().get("assertionScheme").getAsString().equals("UAFV1TLV")) {
            throw new SecurityException("Unsupported assertion scheme");
        }
        return Base64.getUrlDecoder().decode(first.getAsJsonObject().get("assertion").getAsString());
    }

    /** UAF_ALG_KEY_ECC_X962_RAW (0x100) or UAF_ALG_KEY_RSA_2048_RAW (0x102). */
    private static PublicKey publicKey(int alg, byte[] raw) throws GeneralSecurityException {
        if (alg == 0x100) {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec("secp256r1"));
            ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(raw, 1, 33)), new BigInteger(1, Arrays.copyOfRange(raw, 33, 65)));
            return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
        }
        if (alg == 0x102) {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Arrays.copyOfRange(raw, 0, 256)), new BigInteger(1, Arrays.copyOfRange(raw, 256, raw.length))));
        }
        throw new SecurityException("Unsupported public key encoding " + alg);
    }

    /** UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW (1) or UAF_ALG_SIGN_RSASSA_PKCS1_SHA256_RAW (8). */
    private static void verify(int alg, PublicKey key, byte[] data, byte[] signature) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(alg == 1 ? "SHA256withECDSA" : "SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(data);
        if (!verifier.verify(alg == 1 ? derEcdsa(signature) : signature)) {
            throw new SecurityException("Assertion signature does not verify");
        }
    }

    /** r || s to DER SEQUENCE { INTEGER r, INTEGER s }. */
    private static byte[] derEcdsa(byte[] raw) {
        byte[] r = new BigInteger(1, Arrays.copyOfRange(raw, 0, 32)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(raw, 32, 64)).toByteArray();
        byte[] der = new byte[6 + r.length + s.length];
        der[0] = 0x30;
        der[1] = (byte) (4 + r.length + s.length);
        der[2] = 0x02;
        der[3] = (byte) r.length;
        System.arraycopy(r, 0, der, 4, r.length);
        der[4 + r.length] = 0x02;
        der[5 + r.length] = (byte) s.length;
        System.arraycopy(s, 0, der, 6 + r.length, s.length);
        return der;
    }

    /** One level of UAF TLV (little-endian tag and length), by tag. */
    private static Map<Integer, byte[]> tlv(byte[] data) {
        Map<Integer, byte[]> fields = new HashMap<>();
        for (int pos = 0; pos + 4 <= data.length; ) {
            int length = u16(data, pos + 2);
            fields.putIfAbsent(u16(data, pos), Arrays.copyOfRange(data, pos + 4, pos + 4 + length));
            pos += 4 + length;
        }
        return fields;
    }

    private static byte[] withTag(int tag, byte[] value) {
        byte[] out = new byte[value.length + 4];
        out[0] = (byte) tag;
        out[1] = (byte) (tag >> 8);
        out[2] = (byte) value.length;
        out[3] = (byte) (value.length >> 8);
        System.arraycopy(value, 0, out, 4, value.length);
        return out;
    }

    private static int u16(byte[] data, int pos) {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static String ascii(byte[] data) {
        return new String(data, StandardCharsets.US_ASCII);
    }
}

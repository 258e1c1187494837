package com.valsaro.popsigning;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.UUID;

/**
 * The PoP token: a JWT signed (RS256) with the device's RSA key. Its claims are ehts (the names of
 * the signed request parts, ';'-separated), edts (the hash of their values), iat/exp (seconds) and
 * a unique jti.
 */
public class DatPop {

    /** Clock for iat; the device clock is used while it reports no time. */
    public static final NetworkTimeManager timeManager = new NetworkTimeManager();

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final String ehts;
    private final String edts;
    private final long ttlSeconds;

    public DatPop(String ehts, String edts, long ttlSeconds) {
        this.ehts = ehts;
        this.edts = edts;
        this.ttlSeconds = ttlSeconds;
    }

    /** Signs with the device key of RsaKeyPairHelper. */
    public String getJwt(Context context) throws Exception {
        return getJwt(context, RsaKeyPairHelper.getInstance().getDevicePrivateKey(context));
    }

    public String getJwt(Context context, PrivateKey privateKey) throws Exception {
        long now = timeManager.timeNow();
        long iat = (now > 0 ? now : System.currentTimeMillis()) / 1000L;

        JSONObject header = new JSONObject().put("alg", "RS256").put("typ", "JWT");
        JSONObject payload = new JSONObject()
                .put("iat", iat)
                .put("exp", iat + ttlSeconds)
                .put("ehts", ehts)
                .put("edts", edts)
                .put("jti", UUID.randomUUID().toString())
                .put("v", "1");
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8));

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(signingInput.getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + encode(signature.sign());
    }

    /** The token for an edts already given as Base64 (the *WithBase64 signing paths). */
    public String getJwtBase64(Context context) throws Exception {
        return getJwt(context);
    }

    public String getJwtBase64(Context context, PrivateKey privateKey) throws Exception {
        return getJwt(context, privateKey);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, FLAGS);
    }
}

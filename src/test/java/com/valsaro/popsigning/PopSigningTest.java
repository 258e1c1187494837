/*
 * Checks two things. First, a POST proof-of-possession token from PopImpl is a three-part JWT
 * whose signature verifies with the device's RSA public key. Its claims name the signed headers
 * and carry a SHA-256 over their values and the body. Second, Diffie-Hellman public keys survive
 * KeyPairHelper's two encodings and still produce the same shared secret on both sides.
 */
package com.valsaro.popsigning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;

@RunWith(RobolectricTestRunner.class)
public class PopSigningTest {

    @Test
    public void postPopIsSignedOverHeadersAndBody() throws Exception {
        // A fresh RSA pair for each run: the private half goes to the signer and the public half
        // verifies the result below.
        KeyPair device = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-Id", "dev-1");

        String jwt = new PopImpl(600).signPostWithPop(headers, "{\"a\":\"x\\/y\"}",
                RuntimeEnvironment.getApplication(), device.getPrivate());

        // Compact JWT form is header.payload.signature; the dot is escaped because split takes a
        // regular expression.
        String[] parts = jwt.split("\\.");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(device.getPublic());
        // The signing input is the first two parts joined by a dot, as UTF-8 bytes.
        verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getUrlDecoder().decode(parts[2])));

        JsonObject claims = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        // Names are lowercased, kept in insertion order (hence the LinkedHashMap), joined by
        // semicolons and closed with "body".
        assertEquals("content-type;x-device-id;body", claims.get("ehts").getAsString());
        // header values in order, then the body without its backslashes
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest("application/jsondev-1{\"a\":\"x/y\"}".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as a positive number, and %064x pads it back to 64
        // hex digits, so a digest starting with zero bytes still matches the claim.
        assertEquals(String.format("%064x", new BigInteger(1, digest)), claims.get("edts").getAsString());
        assertEquals(600, claims.get("exp").getAsLong() - claims.get("iat").getAsLong());
    }

    @Test
    public void dhPublicKeysSurviveTheirEncodingsAndAgree() throws Exception {
        KeyPairHelper helper = new KeyPairHelper();
        KeyPair device = CryptoUtils.generateDiffieHellmanModPKeypair();
        KeyPair server = CryptoUtils.generateDiffieHellmanModPKeypair("shared secret");

        // One key goes through the NODE_JS_COMPATIBLE format and the other through BASE64, each
        // decoded with the format it was encoded in.
        DHPublicKey deviceSent = helper.decodeDHPublicKey(
                helper.encodeDHPublicKey((DHPublicKey) device.getPublic(), "NODE_JS_COMPATIBLE"), "NODE_JS_COMPATIBLE");
        DHPublicKey serverSent = helper.decodeDHPublicKey(
                helper.encodeDHPublicKey((DHPublicKey) server.getPublic(), "BASE64"), "BASE64");

        assertEquals(((DHPublicKey) server.getPublic()).getY(),
                ((DHPublicKey) CryptoUtils.generateDiffieHellmanModPKeypair("shared secret").getPublic()).getY());
        // Each side combines its own private key with the decoded public key of the other. Equal
        // secrets show the decoding kept both the group parameters and the public value.
        KeyAgreement atServer = KeyAgreement.getInstance("DH");
        atServer.init(server.getPrivate());
        atServer.doPhase(deviceSent, true);
        KeyAgreement atDevice = KeyAgreement.getInstance("DH");
        atDevice.init(device.getPrivate());
        atDevice.doPhase(serverSent, true);
        // The secrets are compared as unsigned numbers, because assertEquals on two byte arrays
        // would compare references, not contents.
        assertEquals(new BigInteger(1, atServer.generateSecret()), new BigInteger(1, atDevice.generateSecret()));
    }
}

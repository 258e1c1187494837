// Stand-in for the vendor's UAF client SDK: derives the quick-auth challenge with PBKDF2.
package com.dorrotro.android.client.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PBKDF2Helper {
    /**
     * The password is keyID and appID, the salt the client time followed by the server's salt
     * suffix; the result is URL-safe Base64 without padding.
     */
    public static String generateChallenge(long timeMillis, String keyID, String appID, String saltSuffix,
                                           Integer iterations, Integer keyLength) {
        if (keyID == null || appID == null || iterations == null || keyLength == null) {
            throw new IllegalArgumentException("Missing quick auth parameter");
        }
        String salt = timeMillis + (saltSuffix != null ? saltSuffix : "");
        try {
            PBEKeySpec spec = new PBEKeySpec((keyID + appID).toCharArray(), salt.getBytes(Charsets.utf8Charset),
                    iterations, keyLength * 8);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("PBKDF2 failed", e);
        }
    }
}

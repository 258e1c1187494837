/*
 * Turns the SIM's IK and CK into EAP-AKA keys and computes and checks AT_MAC values. MK from
 * eapAkaDeriveMk seeds eapDeriveKeys, and the K_aut it fills is then the key for eapVerifyMac on
 * the server's challenge and for eapCreateMac on the answer. fips186Prf stretches MK by repeating
 * sha1Transform and adding each result back into XKEY. No state is kept between calls, and a
 * crypto provider failure comes out as IllegalStateException.
 */
package com.valsaro.datsdk.helperlib.sit.eap;

import android.util.Base64;

import com.valsaro.datsdk.helperlib.sit.icc.IccUtil;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * EAP-AKA key derivation and message authentication (RFC 4187, sections 7 and 10.15).
 */
public class EapAkaCommon {

    /**
     * Bytes in a SHA-1 output, which is also the size of XKEY.
     */
    private static final int SHA1_LENGTH = 20;

    /**
     * MK = SHA1(Identity | IK | CK)
     */
    public static byte[] eapAkaDeriveMk(byte[] identity, byte[] ik, byte[] ck) {
        // Every Java platform must supply SHA-1, so the catch only turns an unexpected provider
        // failure into an unchecked exception.
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(identity);
            sha1.update(ik);
            sha1.update(ck);
            return sha1.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills K_encr, K_aut, MSK and EMSK, in this order, from the FIPS 186-2 pseudo-random function
     * (change notice 1) seeded with MK.
     */
    public static void eapDeriveKeys(byte[] mk, byte[] kEncr, byte[] kAut, byte[] msk, byte[] emsk) {
        // One stream long enough for all four keys is drawn and sliced in the given order, so the
        // lengths of the caller's arrays alone set each key's size; with 16, 16, 64 and 64 bytes
        // the stream is 160 bytes and K_aut takes bytes 16 to 31.
        byte[] stream = fips186Prf(mk, kEncr.length + kAut.length + msk.length + emsk.length);
        int offset = 0;
        for (byte[] key : new byte[][]{kEncr, kAut, msk, emsk}) {
            System.arraycopy(stream, offset, key, 0, key.length);
            offset += key.length;
        }
    }

    /**
     * @param kAut      the authentication key
     * @param packetB64 the server's EAP packet, Base64 text as received
     * @param macHex    its AT_MAC value, hex text
     * @return true when the MAC over the packet (with AT_MAC zeroed) matches
     */
    public static boolean eapVerifyMac(byte[] kAut, byte[] packetB64, byte[] macHex) {
        try {
            byte[] packet = Base64.decode(new String(packetB64, StandardCharsets.US_ASCII), Base64.DEFAULT);
            byte[] expected = IccUtil.hexToBytes(new String(macHex, StandardCharsets.US_ASCII));
            // The EAP Length field, big-endian in bytes 2 and 3, bounds both the attribute walk
            // and the MAC input; the bytes 0x00 0x4C give 76.
            int length = ((packet[2] & EapConstants.MASK_0xFF) << 8) | (packet[3] & EapConstants.MASK_0xFF);
            int offset = EapConstants.EAP_PACKET_AKA_HEADER_SIZE;
            while (offset + EapConstants.EAP_ATTR_HEADER_SIZE <= length) {
                // An attribute's second byte counts 4-byte units, so a value of 5 steps 20 bytes
                // ahead.
                int attributeLength = (packet[offset + 1] & EapConstants.MASK_0xFF) * 4;
                // A zero length would never move the offset on, so the packet is rejected instead.
                if (attributeLength == 0) {
                    return false;
                }
                if ((packet[offset] & EapConstants.MASK_0xFF) == EapConstants.EAP_ATTR_TYPE_AT_MAC) {
                    int macStart = offset + EapConstants.EAP_ATTR_HEADER_SIZE;
                    // AT_MAC is zeroed in place before hashing, because the MAC is defined over
                    // the packet with that field cleared.
                    Arrays.fill(packet, macStart, macStart + EapConstants.MAC_LENGTH, (byte) 0);
                    // Only the first length bytes are hashed, so bytes after the EAP packet are
                    // ignored; MessageDigest.isEqual gives false for arrays of different lengths.
                    return MessageDigest.isEqual(hmac(kAut, Arrays.copyOf(packet, length)), expected);
                }
                offset += attributeLength;
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Bad Base64 or a packet shorter than the fields read ends here and counts as a failed
            // check.
            AsdkLog.e(e);
        }
        // Also reached when no AT_MAC lies within the packet length.
        return false;
    }

    /**
     * @return the AT_MAC value of the AKA-Challenge response that carries res
     */
    public static byte[] eapCreateMac(byte[] kAut, byte[] res, int identifier) {
        // The MAC argument is a zero-filled array of MAC_LENGTH bytes, so the HMAC covers the
        // answer with its MAC field cleared.
        return hmac(kAut, EapAkaResponse.buildPacket(res, new byte[EapConstants.MAC_LENGTH], identifier));
    }

    /**
     * HMAC-SHA1-128
     */
    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            // A new Mac instance is made for each call, so concurrent callers share nothing.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return Arrays.copyOf(mac.doFinal(data), EapConstants.MAC_LENGTH);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FIPS 186-2 (change notice 1) PRF with b = 160 and XSEED = 0, as RFC 4187 uses it.
     */
    private static byte[] fips186Prf(byte[] seed, int outLength) {
        // XKEY starts as MK, cut or zero-padded to 20 bytes; it is a copy, so the caller's seed
        // stays unchanged.
        byte[] xkey = Arrays.copyOf(seed, SHA1_LENGTH);
        // The buffer is rounded up to whole 40-byte blocks, each holding two G outputs: asking for
        // 50 bytes gives 80, that is four rounds, and the first 50 are returned.
        byte[] out = new byte[(outLength + 2 * SHA1_LENGTH - 1) / (2 * SHA1_LENGTH) * 2 * SHA1_LENGTH];
        for (int offset = 0; offset < out.length; offset += SHA1_LENGTH) {
            byte[] w = sha1Transform(xkey);
            System.arraycopy(w, 0, out, offset, SHA1_LENGTH);
            // XKEY = (1 + XKEY + w) mod 2^160
            int carry = 1;
            // The carry runs from the last byte, treating XKEY as a big-endian number; the carry
            // out of the first byte is dropped, which gives the mod 2^160.
            for (int i = SHA1_LENGTH - 1; i >= 0; i--) {
                int sum = (xkey[i] & 0xFF) + (w[i] & 0xFF) + carry;
                xkey[i] = (byte) sum;
                carry = sum >>> 8;
            }
        }
        return Arrays.copyOf(out, outLength);
    }

    /**
     * The SHA-1 compression function over one zero-padded 64-byte block (the G function of
     * FIPS 186-2), without the message padding of a full SHA-1.
     */
    private static byte[] sha1Transform(byte[] input) {
        // The 20-byte XKEY is zero-padded to one 64-byte block, with no 0x80 marker or length word
        // added.
        byte[] block = Arrays.copyOf(input, 64);
        int[] w = new int[80];
        for (int i = 0; i < 16; i++) {
            w[i] = ((block[4 * i] & 0xFF) << 24) | ((block[4 * i + 1] & 0xFF) << 16)
                    | ((block[4 * i + 2] & 0xFF) << 8) | (block[4 * i + 3] & 0xFF);
        }
        // Standard SHA-1 message schedule: the block's 16 words are expanded to 80.
        for (int i = 16; i < 80; i++) {
            w[i] = Integer.rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
        }
        // The standard SHA-1 initial values; below, the four round functions and their constants
        // each cover 20 steps.
        int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
        int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
        for (int i = 0; i < 80; i++) {
            int f;
            int k;
            if (i < 20) {
                f = (b & c) | (~b & d);
                k = 0x5A827999;
            } else if (i < 40) {
                f = b ^ c ^ d;
                k = 0x6ED9EBA1;
            } else if (i < 60) {
                f = (b & c) | (b & d) | (c & d);
                k = 0x8F1BBCDC;
            } else {
                f = b ^ c ^ d;
                k = 0xCA62C1D6;
            }
            int temp = Integer.rotateLeft(a, 5) + f + e + k + w[i];
            e = d;
            d = c;
            c = Integer.rotateLeft(b, 30);
            b = a;
            a = temp;
        }
        // Each output word is a start value plus a working variable, where int overflow gives the
        // addition mod 2^32; the words are then written big-endian.
        int[] result = {h[0] + a, h[1] + b, h[2] + c, h[3] + d, h[4] + e};
        byte[] out = new byte[SHA1_LENGTH];
        for (int i = 0; i < 5; i++) {
            out[4 * i] = (byte) (result[i] >>> 24);
            out[4 * i + 1] = (byte) (result[i] >>> 16);
            out[4 * i + 2] = (byte) (result[i] >>> 8);
            out[4 * i + 3] = (byte) result[i];
        }
        return out;
    }
}

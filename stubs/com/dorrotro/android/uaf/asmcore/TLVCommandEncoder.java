// Stand-in for the vendor's UAF client SDK: encodes and decodes UAF authenticator commands and
// assertions, which are TLV structures (2-byte tag, 2-byte length, both little-endian; tags of the
// FIDO UAF registry).
package com.dorrotro.android.uaf.asmcore;

import com.dorrotro.android.client.asm.authenticator.KsUafAuthenticatorKernel;
import com.dorrotro.android.client.utils.Charsets;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TLVCommandEncoder {
    public static final int GETINFO_CMD = 0x3401, REGISTER_CMD = 0x3402, SIGN_CMD = 0x3403, DEREGISTER_CMD = 0x3404;
    public static final int GETINFO_CMD_RESPONSE = 0x3601, REGISTER_CMD_RESPONSE = 0x3602,
            SIGN_CMD_RESPONSE = 0x3603, DEREGISTER_CMD_RESPONSE = 0x3604;
    public static final int KEYHANDLE = 0x2801, APPID = 0x2804, KEYHANDLE_ACCESS_TOKEN = 0x2805, USERNAME = 0x2806,
            ATTESTATION_TYPE = 0x2807, STATUS_CODE = 0x2808, AUTHENTICATOR_METADATA = 0x2809, ASSERTION_SCHEME = 0x280A,
            TC_DISPLAY_CONTENT_TYPE = 0x280C, AUTHENTICATOR_INDEX = 0x280D, API_VERSION = 0x280E,
            AUTHENTICATOR_ASSERTION = 0x280F, AUTHENTICATOR_INFO = 0x3811;
    public static final int REG_ASSERTION = 0x3E01, AUTH_ASSERTION = 0x3E02, KRD = 0x3E03, SIGNED_DATA = 0x3E04,
            SIGNATURE = 0x2E06, ATTESTATION_BASIC_SURROGATE = 0x3E08, KEYID = 0x2E09, FINAL_CHALLENGE_HASH = 0x2E0A,
            AAID = 0x2E0B, PUB_KEY = 0x2E0C, COUNTERS = 0x2E0D, ASSERTION_INFO = 0x2E0E, AUTHENTICATOR_NONCE = 0x2E0F,
            TRANSACTION_CONTENT_HASH = 0x2E10;

    /** UAF_CMD_STATUS_* codes. */
    public static final int STATUS_OK = 0x00, STATUS_ERR_UNKNOWN = 0x01, STATUS_ACCESS_DENIED = 0x02,
            STATUS_USER_NOT_ENROLLED = 0x03, STATUS_USER_CANCELLED = 0x05, STATUS_CMD_NOT_SUPPORTED = 0x06,
            STATUS_KEY_DISAPPEARED_PERMANENTLY = 0x09, STATUS_USER_NOT_RESPONSIVE = 0x0E, STATUS_USER_LOCKOUT = 0x10;

    public static class Tlv {
        public final int tag;
        public final byte[] value;

        Tlv(int tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }
    }

    public static byte[] encode(int tag, byte[]... values) {
        byte[] value = concat(values);
        return concat(u16(tag), u16(value.length), value);
    }

    public static byte[] encode(int tag, String value) {
        return encode(tag, value.getBytes(Charsets.utf8Charset));
    }

    /** The TLVs of one level, in order. */
    public static List<Tlv> decode(byte[] data) {
        List<Tlv> items = new ArrayList<>();
        int pos = 0;
        while (pos + 4 <= data.length) {
            int tag = readU16(data, pos);
            int length = readU16(data, pos + 2);
            if (pos + 4 + length > data.length) {
                throw new IllegalArgumentException("TLV " + Integer.toHexString(tag) + " overruns the data");
            }
            byte[] value = new byte[length];
            System.arraycopy(data, pos + 4, value, 0, length);
            items.add(new Tlv(tag, value));
            pos += 4 + length;
        }
        return items;
    }

    /** The value of the first TLV with this tag, or null. */
    public static byte[] find(List<Tlv> items, int tag) {
        for (Tlv item : items) {
            if (item.tag == tag) return item.value;
        }
        return null;
    }

    public static boolean isGetInfo(byte[] command) {
        return command.length >= 2 && readU16(command, 0) == GETINFO_CMD;
    }

    public static byte[] prepareGetInfoResponse(KsUafAuthenticatorKernel.AkUafInfo info) {
        byte[] metadata = concat(u16(info.authenticatorType), new byte[]{info.maxKeyHandleNum},
                u32(info.userVerification), u16(info.keyProtection), u16(info.matcherProtection),
                u16(info.tcDisplay), u16(info.authenticationAlgorithm));
        byte[] authenticatorInfo = concat(
                encode(AUTHENTICATOR_INDEX, new byte[]{0}),
                encode(AAID, info.aaid),
                encode(AUTHENTICATOR_METADATA, metadata),
                encode(TC_DISPLAY_CONTENT_TYPE, info.tcDisplayContentType),
                encode(ASSERTION_SCHEME, info.assertionScheme),
                encode(ATTESTATION_TYPE, u16(info.attestationType)));
        return encode(GETINFO_CMD_RESPONSE,
                encode(STATUS_CODE, u16(STATUS_OK)),
                encode(API_VERSION, new byte[]{1}),
                encode(AUTHENTICATOR_INFO, authenticatorInfo));
    }

    /** The AAID in a GetInfo response. */
    public static String aaidOfGetInfoResponse(byte[] response) {
        List<Tlv> body = decode(decode(response).get(0).value);
        byte[] aaid = find(decode(find(body, AUTHENTICATOR_INFO)), AAID);
        return new String(aaid, Charsets.utf8Charset);
    }

    /** The status code of a command response. */
    public static int statusOf(byte[] response) {
        return readU16(find(decode(decode(response).get(0).value), STATUS_CODE), 0);
    }

    public static byte[] u16(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] u32(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int readU16(byte[] data, int pos) {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}

package com.valsaro.datsdk.helperlib.sit.icc;

import android.util.Base64;

/**
 * The SIM's answer to an EAP-AKA AUTHENTICATE: tag DB with RES, CK and IK on success, tag DC with
 * AUTS on a synchronisation failure.
 */
public class IccAkaAuthResponse {

    private static final int TAG_SUCCESS = 0xDB;
    private static final int TAG_SYNC_FAILURE = 0xDC;

    private boolean successful;
    private boolean syncFailure;
    private byte[] res;
    private byte[] ck;
    private byte[] ik;

    /**
     * @param hexData the APDU reply in hex, possibly followed by its status word
     * @return the parsed answer, or null when there is none
     */
    public static IccAkaAuthResponse build(String hexData) {
        if (hexData == null || hexData.length() < 4) {
            return null;
        }
        return parse(IccUtil.hexToBytes(hexData));
    }

    /**
     * @param base64Data the answer as TelephonyManager.getIccAuthentication returns it
     */
    public static IccAkaAuthResponse buildNew(String base64Data) {
        if (base64Data == null || base64Data.isEmpty()) {
            return null;
        }
        return parse(Base64.decode(base64Data, Base64.DEFAULT));
    }

    private static IccAkaAuthResponse parse(byte[] data) {
        IccAkaAuthResponse response = new IccAkaAuthResponse();
        try {
            int tag = data[0] & 0xFF;
            int offset = 1;
            if (tag == TAG_SUCCESS) {
                response.res = readLengthValue(data, offset);
                offset += 1 + response.res.length;
                response.ck = readLengthValue(data, offset);
                offset += 1 + response.ck.length;
                response.ik = readLengthValue(data, offset);
                response.successful = true;
            } else if (tag == TAG_SYNC_FAILURE) {
                readLengthValue(data, offset);
                response.syncFailure = true;
            }
        } catch (ArrayIndexOutOfBoundsException | NegativeArraySizeException e) {
            response.successful = false;
            response.syncFailure = false;
        }
        return response;
    }

    private static byte[] readLengthValue(byte[] data, int offset) {
        int length = data[offset] & 0xFF;
        if (offset + 1 + length > data.length) {
            throw new ArrayIndexOutOfBoundsException(offset + 1 + length);
        }
        byte[] value = new byte[length];
        System.arraycopy(data, offset + 1, value, 0, length);
        return value;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isSyncFailure() {
        return syncFailure;
    }

    public byte[] getRes() {
        return res;
    }

    public byte[] getCk() {
        return ck;
    }

    public byte[] getIk() {
        return ik;
    }
}

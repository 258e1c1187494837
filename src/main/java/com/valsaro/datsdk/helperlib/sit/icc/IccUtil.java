package com.valsaro.datsdk.helperlib.sit.icc;

import java.nio.charset.StandardCharsets;

/**
 * Hex helpers for APDU data. Lengths read from a TLV byte are given in hex characters (two per
 * byte), as the parsers index into hex strings.
 */
public final class IccUtil {

    private IccUtil() {
    }

    public static int hexDataLengthToBytesDataLength(int hexDataLength) {
        return hexDataLength / 2;
    }

    /**
     * @param hexLengthByte one length byte as two hex digits, e.g. "10"
     * @return the number of hex characters that many bytes take, e.g. 32
     */
    public static int getHexLength(String hexLengthByte) {
        return hexStringToInt(hexLengthByte) * 2;
    }

    public static int hexStringToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static String hexToString(String hex) {
        return new String(hexToBytes(hex), StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * The AUTHENTICATE command data for EAP-AKA: length and value of RAND, then of AUTN.
     */
    public static String getAkaNonce(byte[] rand, byte[] autn) {
        return String.format("%02X", rand.length) + bytesToHexString(rand)
                + String.format("%02X", autn.length) + bytesToHexString(autn);
    }
}

/*
 * Assembles an EAP-Response/AKA-Challenge packet: a header (code, identifier, total length, type,
 * subtype, reserved bytes), then AT_RES with RES zero-padded to whole 4-byte words, then AT_MAC.
 * createEapAkaResponse Base64-encodes whatever buildPacket returns. A MAC computed over the
 * all-zero-mac packet matches the sent packet only if both builds get the same res and identifier.
 */
package com.valsaro.datsdk.helperlib.sit.eap;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Builds the EAP-Response/AKA-Challenge (RFC 4187) with AT_RES and AT_MAC.
 */
public class EapAkaResponse {

    /**
     * @return the response packet, Base64-encoded as the server expects it
     */
    public static String createEapAkaResponse(byte[] res, byte[] mac, int identifier) {
        return Base64.encodeToString(buildPacket(res, mac, identifier), Base64.NO_WRAP);
    }

    /**
     * The packet as sent; with an all-zero mac it is the input of the MAC computation.
     */
    static byte[] buildPacket(byte[] res, byte[] mac, int identifier) {
        int resPadded = (res.length + 3) / 4 * 4;
        int resAttributeLength = EapConstants.EAP_ATTR_HEADER_SIZE + resPadded;
        int macAttributeLength = EapConstants.EAP_ATTR_HEADER_SIZE + EapConstants.MAC_LENGTH;
        // The header's length field must equal the bytes written below, so any attribute added
        // there must also be counted here.
        int length = EapConstants.EAP_PACKET_AKA_HEADER_SIZE + resAttributeLength + macAttributeLength;

        ByteArrayOutputStream packet = new ByteArrayOutputStream(length);
        packet.write(EapConstants.EAP_CODE_RESPONSE);
        packet.write(identifier);
        packet.write(EapAkaUtil.intToByteArray(length, EapConstants.EAP_PACKET_LENGTH_SIZE), 0, EapConstants.EAP_PACKET_LENGTH_SIZE);
        packet.write(EapConstants.EAP_PACHET_TYPE_AKA);
        packet.write(EapConstants.EAP_PACHET_SUBTYPE_AKA_CHALLENGE);
        packet.write(new byte[EapConstants.EAP_PACKET_RESERVED_SIZE], 0, EapConstants.EAP_PACKET_RESERVED_SIZE);

        packet.write(EapConstants.EAP_ATTR_TYPE_AT_RES);
        // Attribute lengths are in 4-byte units, and write(int) keeps only the low 8 bits.
        packet.write(resAttributeLength / 4);
        // AT_RES carries the RES length in bits
        packet.write(EapAkaUtil.intToByteArray(EapAkaUtil.bytesToBitsLength(res.length), EapConstants.EAP_ATTR_RES_LENGTH_SIZE), 0,
                EapConstants.EAP_ATTR_RES_LENGTH_SIZE);
        packet.write(res, 0, res.length);
        packet.write(new byte[resPadded - res.length], 0, resPadded - res.length);

        packet.write(EapConstants.EAP_ATTR_TYPE_AT_MAC);
        packet.write(macAttributeLength / 4);
        packet.write(new byte[EapConstants.EAP_ATTR_RESERVED_SIZE], 0, EapConstants.EAP_ATTR_RESERVED_SIZE);
        // Exactly MAC_LENGTH bytes are copied, so a shorter mac array throws
        // IndexOutOfBoundsException.
        packet.write(mac, 0, EapConstants.MAC_LENGTH);
        return packet.toByteArray();
    }
}

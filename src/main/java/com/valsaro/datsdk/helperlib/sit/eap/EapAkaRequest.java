/*
 * Turns the server's Base64 EAP packet into the values the SIM step and the MAC check need.
 * parseEapAkaPacket checks the header, walks the attributes up to the EAP Length, keeps AT_RAND,
 * AT_AUTN and AT_MAC, and gives null if any of them is missing. The getters then return the
 * identifier, the challenge built from RAND and AUTN, and the MAC as hex text.
 */
package com.valsaro.datsdk.helperlib.sit.eap;

import android.util.Base64;

import com.valsaro.datsdk.helperlib.sit.icc.IccUtil;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.Arrays;

/**
 * An EAP-Request/AKA-Challenge (RFC 4187) as the server sends it, Base64-encoded: its identifier,
 * AT_RAND and AT_AUTN (given as the SIM's AUTHENTICATE data) and AT_MAC (hex).
 */
public class EapAkaRequest {

    /**
     * Kept in 0 to 255 by the mask applied when it is read.
     */
    private int identifier;
    private String akaChallenge;
    private String mac;

    /**
     * @return the parsed challenge, or null when the packet is not a complete AKA-Challenge
     */
    public static EapAkaRequest parseEapAkaPacket(String base64Packet) {
        try {
            byte[] packet = Base64.decode(base64Packet, Base64.DEFAULT);
            // The code in byte 0, the type in byte 4 and the subtype in byte 5 must all match; a
            // packet under 6 bytes throws, and the catch turns that into null.
            if ((packet[0] & EapConstants.MASK_0xFF) != EapConstants.EAP_CODE_REQUEST
                    || (packet[4] & EapConstants.MASK_0xFF) != EapConstants.EAP_PACHET_TYPE_AKA
                    || (packet[5] & EapConstants.MASK_0xFF) != EapConstants.EAP_PACHET_SUBTYPE_AKA_CHALLENGE) {
                return null;
            }
            int length = ((packet[2] & EapConstants.MASK_0xFF) << 8) | (packet[3] & EapConstants.MASK_0xFF);
            byte[] rand = null;
            byte[] autn = null;
            byte[] mac = null;
            int offset = EapConstants.EAP_PACKET_AKA_HEADER_SIZE;
            while (offset + EapConstants.EAP_ATTR_HEADER_SIZE <= length) {
                int type = packet[offset] & EapConstants.MASK_0xFF;
                int attributeLength = (packet[offset + 1] & EapConstants.MASK_0xFF) * 4;
                // A zero length would stall the walk, so such a packet is refused.
                if (attributeLength == 0) {
                    return null;
                }
                int valueStart = offset + EapConstants.EAP_ATTR_HEADER_SIZE;
                // Unknown attributes are skipped; if a type appears twice, the later value wins.
                if (type == EapConstants.EAP_ATTR_TYPE_AT_RAND) {
                    rand = Arrays.copyOfRange(packet, valueStart, valueStart + EapConstants.RAND_LENGTH);
                } else if (type == EapConstants.EAP_ATTR_TYPE_AT_AUTN) {
                    autn = Arrays.copyOfRange(packet, valueStart, valueStart + EapConstants.AUTN_LENGTH);
                } else if (type == EapConstants.EAP_ATTR_TYPE_AT_MAC) {
                    mac = Arrays.copyOfRange(packet, valueStart, valueStart + EapConstants.MAC_LENGTH);
                }
                offset += attributeLength;
            }
            // All three must be present, since the challenge needs RAND and AUTN and the check
            // needs the MAC.
            if (rand == null || autn == null || mac == null) {
                return null;
            }
            EapAkaRequest request = new EapAkaRequest();
            // The mask turns the signed byte into 0 to 255, so the byte 0xFE gives 254, not -2.
            request.identifier = packet[1] & EapConstants.MASK_0xFF;
            request.akaChallenge = IccUtil.getAkaNonce(rand, autn);
            // Stored as hex text, the form in which eapVerifyMac takes its macHex argument.
            request.mac = IccUtil.bytesToHexString(mac);
            return request;
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            AsdkLog.e(e);
            return null;
        }
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getAkaChallenge() {
        return akaChallenge;
    }

    public String getMac() {
        return mac;
    }
}

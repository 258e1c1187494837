package com.valsaro.datsdk.helperlib.sit.eap;

public class EapAkaUtil {

    private EapAkaUtil(){}


    public static String getNaiRealm(String imsi)
    {
        String naiRealm = null;

        // The first three digits are taken as the MCC and the next three as the MNC, so a 2-digit
        // MNC is not handled. For example, "310260…" gives
        // "nai.epc.mnc260.mcc310.3gppnetwork.org".
        if (imsi != null && imsi.length() >= 6) {
            String mcc = imsi.substring(0, 3);
            String mnc = imsi.substring(3, 6);
            naiRealm = String.format("nai.epc.mnc%s.mcc%s.3gppnetwork.org", mnc, mcc);
        }
        return naiRealm;
    }

    /**
     * Convert an int to a byte array of the given size, or null if the size is not positive.
     * The byteArray holds the least significant 'byteArraySize' bytes, with the first (MSB) of them as its first element.
     */
    public static byte[] intToByteArray(int intValue, int byteArraySize){

        byte[] byteArray = null;

        if(byteArraySize > 0) {
            byteArray = new byte[byteArraySize];

            // For example, intToByteArray(0x01020304, 2) gives {0x03, 0x04}. Sizes above 4 repeat
            // the sign byte.
            for(int i = byteArraySize -1; i >= 0; i--)
            {
                byteArray[i] = (byte) (intValue & 0x00FF);
                intValue >>= 8;
            }
        }
        return byteArray;
    }


    public static int bytesToBitsLength(int noOfBytes) {
        return noOfBytes * 8;
    }

}

/*
 * Holds the byte sizes, code values, attribute type numbers and key lengths for building and
 * parsing EAP-AKA packets, plus a format string for the network realm. The two header sizes are
 * sums of their field sizes, so changing any field size moves every offset computed from them.
 */
package com.valsaro.datsdk.helperlib.sit.eap;

public class EapConstants {


    //######EAP PACKET："<Code><Identifier> <Length><Type><Subtype> <Reserved>"######
    public static final int EAP_PACKET_CODE_SIZE = 1;
    public static final int EAP_PACKET_IDENTIFIER_SIZE = 1;
    public static final int EAP_PACKET_LENGTH_SIZE = 2;
    public static final int EAP_PACKET_TYPE_SIZE = 1;
    public static final int EAP_PACKET_SUBTYPE_SIZE = 1;
    public static final int EAP_PACKET_RESERVED_SIZE = 2;

    //#####EAP PACKET (AKA)##########
    public static final int EAP_PACKET_AKA_CHALLENGE_SIZE = 68;
    /**
     * Sums to 8 bytes (1 code, 1 identifier, 2 length, 1 type, 1 subtype, 2 reserved), in the
     * field order shown above, so the first byte after the header is at offset 8.
     */
    public static final int EAP_PACKET_AKA_HEADER_SIZE = EAP_PACKET_CODE_SIZE + EAP_PACKET_IDENTIFIER_SIZE + EAP_PACKET_LENGTH_SIZE
                                                          + EAP_PACKET_TYPE_SIZE + EAP_PACKET_SUBTYPE_SIZE + EAP_PACKET_RESERVED_SIZE;
    public static final int EAP_CODE_REQUEST = 1;
    public static final int EAP_CODE_RESPONSE = 2;
    public static final int EAP_CODE_SUCCESS = 3;
    public static final int EAP_CODE_FAILURE = 4;
    public static final int EAP_PACHET_TYPE_AKA = 23;
    public static final int EAP_PACHET_SUBTYPE_AKA_CHALLENGE = 1;


    //#######EAP ATTRIBUTE TYPE################
    public static final int EAP_ATTR_TYPE_AT_RAND = 1;
    public static final int EAP_ATTR_TYPE_AT_AUTN = 2;
    public static final int EAP_ATTR_TYPE_AT_RES = 3;
    public static final int EAP_ATTR_TYPE_AT_MAC = 11;
    public static final int EAP_ATTR_TYPE_AT_AUTS = 4;


    //######ATTRIBUTE PACKET#############
    public static final int EAP_ATTR_TYPE_SIZE = 1;
    public static final int EAP_ATTR_LENGTH_SIZE = 1;
    public static final int EAP_ATTR_RESERVED_SIZE = 2;
    /**
     * Sums to 4 bytes: one type byte, one length byte and two reserved bytes.
     */
    public static final int EAP_ATTR_HEADER_SIZE = EAP_ATTR_TYPE_SIZE + EAP_ATTR_LENGTH_SIZE + EAP_ATTR_RESERVED_SIZE;

    public static final int EAP_ATTR_LENGTH_RAM = 5;
    public static final int EAP_ATTR_RES_LENGTH_SIZE =2;

    /**
     * Equals RAND_LENGTH plus AUTN_LENGTH, 16 + 16.
     */
    public static final int RANDAUTN_LENGTH = 32;    ///两倍autn的长度，合起来的长度
    public static final int AUTN_LENGTH = 16;
    public static final int MAC_LENGTH = 16;
    public static final int RAND_LENGTH = 16;

    //####### KEY ################
    public static final int MSK_LENGTH = 64;
    public static final int EMSK_LENGTH = 64;
    public static final int K_AUT_LENGTH = 16;
    public static final int K_ENCR_LENGTH = 16;

    //NAI_REALM格式：nai.epc.mnc[mnc].mcc[mcc].3gppnetwork.org
    public static final int MCC_SIZE =3;
    public static final int MNC_SIZE =3;
    /**
     * The first %s takes the MNC and the second the MCC; String.format with "123" and "456" gives
     * nai.epc.mnc123.mcc456.3gppnetwork.org.
     */
    public static final String NAI_REALM_FORMAT = "nai.epc.mnc%s.mcc%s.3gppnetwork.org";

    /**
     * Masking a byte with this gives its unsigned value, so (byte) -1 becomes 255.
     */
    public static final int MASK_0xFF = 0xff;


}

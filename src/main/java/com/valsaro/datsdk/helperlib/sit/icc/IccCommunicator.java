/*
 * Talks to the SIM card through TelephonyManager by building raw APDUs (SELECT, READ RECORD, READ
 * BINARY, GET RESPONSE, AUTHENTICATE). Each APDU goes on the basic channel or on a logical
 * channel, depending on whether the channel id equals BASIC_CHANNEL_ID. getAid walks the DIR file
 * record by record to find an application by its label. getIsimDomain and performAkaAuthentication
 * build on that: they open a channel to the application, then read its domain file or run
 * AUTHENTICATE, and close any channel they opened themselves. Replies are hex strings ending in a
 * status word; the read helpers keep the data only when it ends in 9000 and drop those four
 * characters.
 */
package com.valsaro.datsdk.helperlib.sit.icc;

import android.content.Context;
import android.os.Build;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class IccCommunicator {

    // Channel id meaning "use the basic channel".
    private static final int BASIC_CHANNEL_ID = -1;

    /**
     * CLA byte 0x00 means no secure messaging; the channel is passed to TelephonyManager as a
     * separate argument rather than encoded here.
     */
    private static final int APDU_SM_CLASS_NONE = 0;

    private static final int INS_SELECT = 0xA4;
    private static final int INS_READ_RECORD = 0xB2;
    private static final int INS_READ_BINARY = 0xB0;
    private static final int INS_GET_RESPONSE = 0xC0;
    private static final int INS_AUTHENTICATE = 0x88;

    private static final int P1_SELECT_USING_FILE_IDENTIFIER = 0x00;
    private static final int P1_SELECT_USING_DF_NAME = 0x04;
    private static final int P1_SELECT_BY_PATH_FROM_MF = 0x08;
    private static final int P2_SELECT_RETURN_NO_DATA = 0x0C;

    private static final int P1_AUTHENTICATE_UNKNOWN_MODE = 0x00;
    private static final int P2_AUTHENTICATE_USIM_EAP_AKA = 0x81;

    /**
     * READ RECORD P2 modes from ISO 7816-4 for first, last, next and previous record, used with P1
     * = 0 so the card's record pointer is the reference.
     */
    private static final int READ_RECORD_POINTER_CP_FIRST_RECORD = 0;
    private static final int READ_RECORD_POINTER_CP_LAST_RECORD = 1;
    private static final int READ_RECORD_POINTER_CP_NEXT_RECORD = 2;
    private static final int READ_RECORD_POINTER_CP_PREVIOUS_RECORD = 3;

    private static final String SW_NORMAL_EXECUTION_NO_ERROR = "9000";
    /**
     * Start of a 61xx status word, where xx gives how many bytes a following GET RESPONSE can
     * fetch.
     */
    private static final String SW_NORMAL_EXECUTION_DATA_FOLLOWS = "61";

    /**
     * Set once by a constructor; every APDU, channel and authentication call goes through it, so
     * it fixes which subscription is addressed.
     */
    private TelephonyManager mTelephonyManager = null;

    @Deprecated
    public IccCommunicator(final Context context) {
        // Uses the default TelephonyManager, which is not bound to any particular SIM slot.
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public IccCommunicator(final Context context, int simSlotIndex) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Up to Android M the unbound manager is used and simSlotIndex is ignored; later releases
        // bind to the active subscription in that slot, with -1 treated as slot 0.
        if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            mTelephonyManager = telephonyManager;
        }
        else {
            SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex == -1 ? 0 : simSlotIndex);
            mTelephonyManager = telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
        }

    }

    public boolean canUseApdu() {
        // APDU access through TelephonyManager starts at Lollipop, and hasIccCard also requires a
        // card to be present.
        return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mTelephonyManager.hasIccCard());
    }

    /**
     * Always goes over the basic channel, even when the caller is working on a logical channel.
     */
    public boolean selectMF() {
        // MF - Select by File ID
        return select("3F00");
    }

    public boolean select(int channel, String fId) {
        return selectInternal(channel, fId);
    }

    public boolean select(String fId) {
        return selectInternal(BASIC_CHANNEL_ID, fId);
    }

    public boolean selectADF(int channel, String aid) {
        return selectADFInternal(channel, aid);
    }

    public boolean selectADF(int channel) {
        return selectADFInternal(channel);
    }

    public String getIsimAid() {
        return getAid("ISIM");
    }

    public String getUsimAid() {
        return getAid("USIM");
    }

    /**
     * Returns the AID of the first DIR record whose label matches aidLabel, ignoring case. Returns
     * null when MF or DIR cannot be selected, or when a read fails before a match; a record that
     * does not parse is skipped and the walk continues.
     */
    public String getAid(String aidLabel) {
        boolean isImsimMfOk = selectMF() && select("2F00"); // DIR in MF
        String aid = null;
        if(isImsimMfOk) {
            boolean isNextRecordRetorieved = false;
            do {
                isNextRecordRetorieved = false;
                // After a fresh SELECT the record pointer is unset, so the first next-record read
                // returns record 1 and each later call advances by one.
                String record = readNextRecord();
                if(record != null){
                    IccAidInfo aidInfo = getAidInfoFromResponse(record);
                    if(aidInfo != null && aidLabel.equalsIgnoreCase(aidInfo.getLabel())) {
                        aid = aidInfo.getAid();
                    }
                    else {
                        isNextRecordRetorieved = true;
                    }
                }
            } while (isNextRecordRetorieved); // Keep iterating while records are read from DIR EF without a match
        }
        return aid;
    }

    public String getIsimDomain(int channel, String isimAid) {
        // When the caller passes BASIC_CHANNEL_ID, this opens its own logical channel to isimAid
        // and closes it before returning; a channel the caller supplies is left open.
        boolean isChannelOpenedHere = (channel == BASIC_CHANNEL_ID);
        if(isChannelOpenedHere) {
            channel = openLogicalChannel(isimAid); // If using basic channel, we have to use logical channel now and later.
        }
        String hexIsimDomainData = null;

        // selectMF runs on the basic channel; the ADF select and the select of 6F03, the ISIM
        // domain file, run on the chosen channel, and evaluation stops at the first failing
        // select.
        if(selectMF() && selectADF(channel, isimAid) && select(channel, "6F03")) {
            IccDomainInfo domainInfo = getDomainFromResponse(readBinary(channel));
            if(domainInfo != null) {
                hexIsimDomainData = domainInfo.getDomain();
            }
        }
        if(isChannelOpenedHere) {
            closeLogicalChannel(channel);
        }

        // The domain comes back as hex characters, and IccUtil.hexToString turns them into text.
        if(hexIsimDomainData != null) {
            return IccUtil.hexToString(hexIsimDomainData);
        }
        else {
            return null;
        }
    }

    public String getIsimDomain() {
        String isimAid = getIsimAid();
        int channel;
        // Passing an opened, non-basic id makes the overload leave opening and closing to this
        // method; if opening yields -1 the overload opens a channel of its own.
        channel = openLogicalChannel(isimAid);
        String isimDomain = getIsimDomain(channel, isimAid);
        closeLogicalChannel(channel);
        return isimDomain;
    }

    /**
     * Overloads without a channel argument send on the basic channel, and the others send on the
     * given logical channel.
     */
    public String readAllRecords(int channel) {
        return readAllRecordsInternal(channel);
    }

    public String readAllRecords() {
        return  readAllRecords(BASIC_CHANNEL_ID);
    }

    public String readRecord(int channel, int recordNum) {
        return readRecordInternal(channel, recordNum);
    }

    public String readRecord(int recordNum) {
        return  readRecord(BASIC_CHANNEL_ID, recordNum);
    }

    public String readFirstRecord(int channel) {
        return readUsingRecordPointerInternal(channel, READ_RECORD_POINTER_CP_FIRST_RECORD);
    }

    public String readFirstRecord() {
        return  readFirstRecord(BASIC_CHANNEL_ID);
    }

    public String readLastRecord(int channel) {
        return readUsingRecordPointerInternal(channel, READ_RECORD_POINTER_CP_LAST_RECORD);
    }

    public String readLastRecord() {
        return  readLastRecord(BASIC_CHANNEL_ID);
    }

    public String readNextRecord(int channel) {
        return readUsingRecordPointerInternal(channel, READ_RECORD_POINTER_CP_NEXT_RECORD);
    }

    public String readNextRecord() {
        return  readNextRecord(BASIC_CHANNEL_ID);
    }

    public String readPrevRecord(int channel) {
        return readUsingRecordPointerInternal(channel, READ_RECORD_POINTER_CP_PREVIOUS_RECORD);
    }

    public String readPrevRecord() {
        return  readPrevRecord(BASIC_CHANNEL_ID);
    }

    public String readBinary(int channel) {
        return readBinaryInternal(channel);
    }

    public String readBinary() {
        return  readBinaryInternal(BASIC_CHANNEL_ID);
    }

    public String getResponse(int channel) {
        return getResponseInternal(channel);
    }

    public String getResponse() {
        return getResponse(BASIC_CHANNEL_ID);
    }

    /**
     * Looks up the AID by label over the basic channel, opens a logical channel to it, selects the
     * ADF again on that channel and sends AUTHENTICATE. The channel is closed either way, and
     * build receives null when the select or the card reply failed.
     */
    public IccAkaAuthResponse performAkaAuthentication(String nonce, String iccApplicationLabel) {
        String aid = getAid(iccApplicationLabel);
        int channel = openLogicalChannel(aid);
        String akaAuthenticationResponseData = null;

        if(selectADF(channel, aid)) {
            akaAuthenticationResponseData = performAkaAuthenticationInternal(channel, nonce);
        }
        closeLogicalChannel(channel);
        return IccAkaAuthResponse.build(akaAuthenticationResponseData);
    }

    public IccAkaAuthResponse performAkaAuthenticationNew(String challenge) {
        // parseHex prepends a length byte and parseHexWithoutLength drops it, so this is the plain
        // decoding of challenge: "0A1B" becomes {0x0A, 0x1B} before Base64.
        String encodedChallenge = Base64.encodeToString(parseHexWithoutLength(challenge), Base64.NO_WRAP);
        // The platform runs the USIM EAP-AKA exchange itself, so there is no DIR lookup or channel
        // handling here; the challenge and the reply travel Base64-encoded.
        String akaAuthResponse = mTelephonyManager.getIccAuthentication(TelephonyManager.APPTYPE_USIM, TelephonyManager.AUTHTYPE_EAP_AKA, encodedChallenge);
        return IccAkaAuthResponse.buildNew(akaAuthResponse);
    }

    public IccAkaAuthResponse performAkaAuthentication(byte[] rand, byte[] autn, String iccApplicationLabel){
        // IccUtil.getAkaNonce builds the AUTHENTICATE data from RAND and AUTN, and the label then
        // picks the application as in the string overload.
        String nonce = IccUtil.getAkaNonce(rand, autn);
        return performAkaAuthentication(nonce, iccApplicationLabel);
    }

    public int openLogicalChannel(String aid) {
        AsdkLog.d("openLogicalChannel aid: " + aid);
        IccOpenLogicalChannelResponse channelResponse = mTelephonyManager.iccOpenLogicalChannel(aid);
        // A null response leaves -1, which equals BASIC_CHANNEL_ID, so APDUs later sent with this
        // id go over the basic channel; IccOpenLogicalChannelResponse also uses -1 for an invalid
        // channel.
        int cid = -1;
        if(channelResponse != null) {
            AsdkLog.d("channelResponse: " + channelResponse.getStatus() + " channel no: " + channelResponse.getChannel());
            cid = channelResponse.getChannel();
        }
        return cid;
    }

    public void closeLogicalChannel(int channel) {
        AsdkLog.d("closeLogicalChannel channel: " + channel);
        mTelephonyManager.iccCloseLogicalChannel(channel);
    }

    /**
     * Only the exact value BASIC_CHANNEL_ID selects the basic channel; every other id, including 0
     * and other negatives, goes to iccTransmitApduLogicalChannel.
     */
    public String transmitApdu(int channel, int cla, int instruction, int p1, int p2, int p3, String data) {
        if(channel == BASIC_CHANNEL_ID) {
            return transmitApduBasicChannel(cla, instruction, p1, p2, p3, data);
        }
        else{
            return transmitApduLogicalChannel(channel, cla, instruction, p1, p2, p3, data);
        }
    }

    public String transmitApduBasicChannel(int cla, int instruction, int p1, int p2, int p3, String data) {
        AsdkLog.d("transmitApduBasicChannel\n" +
                "cla: " + Integer.toHexString(cla) + "\n" +
                "instruction: " + Integer.toHexString(instruction) + "\n" +
                "p1: " + Integer.toHexString(p1) + "\n" +
                "p2: " + Integer.toHexString(p2) + "\n" +
                "p3: " + Integer.toHexString(p3) + "\n" +
                "data: " + data);
        // The reply is hex with the two status-word bytes last, for example data followed by 9000.
        String response = mTelephonyManager.iccTransmitApduBasicChannel(cla, instruction, p1, p2, p3, data);
        // Response content may carry session keys, so only its length is logged.
        AsdkLog.d("response length: " + (response != null ? response.length() : 0));
        return response;
    }

    public String transmitApduLogicalChannel(int channel, int cla, int instruction, int p1, int p2, int p3, String data) {
        AsdkLog.d("transmitApduLogicalChannel\n" +
                "channel: " + channel + "\n" +
                "cla: " + Integer.toHexString(cla) + "\n" +
                "instruction: " + Integer.toHexString(instruction) + "\n" +
                "p1: " + Integer.toHexString(p1) + "\n" +
                "p2: " + Integer.toHexString(p2) + "\n" +
                "p3: " + Integer.toHexString(p3) + "\n" +
                "data: " + data);
        String response = mTelephonyManager.iccTransmitApduLogicalChannel(channel, cla, instruction, p1, p2, p3, data);
        // Response content may carry session keys, so only its length is logged.
        AsdkLog.d("response length: " + (response != null ? response.length() : 0));
        return response;
    }

    private int getDefaultApduSmClass(){
        return (APDU_SM_CLASS_NONE);
    }

    /**
     * P3 is the byte length of fid, derived from its hex length by IccUtil. P2 0x0C asks for no
     * FCP data, so success is judged only by a trailing 9000.
     */
    private boolean selectInternal(int channel, String fid) {
        int cla = getDefaultApduSmClass();
        int dataLength = fid != null ? IccUtil.hexDataLengthToBytesDataLength(fid.length()) : 0;
        String response = transmitApdu(channel, cla, INS_SELECT, P1_SELECT_USING_FILE_IDENTIFIER,
                P2_SELECT_RETURN_NO_DATA, dataLength, fid);

        return (response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) ? true : false;
    }

    private boolean selectADFInternal(int channel, String aid) {
        int cla = getDefaultApduSmClass();
        int dataLength = aid != null ? IccUtil.hexDataLengthToBytesDataLength(aid.length()) : 0;
        String response = transmitApdu(channel, cla, INS_SELECT, P1_SELECT_USING_DF_NAME,
                P2_SELECT_RETURN_NO_DATA, dataLength, aid);

        return (response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) ? true : false;
    }

    /**
     * Selects by path from MF with 7FFF, the reserved id of the currently active ADF, so no AID is
     * needed; the length is derived for those 4 hex characters.
     */
    private boolean selectADFInternal(int channel) {
        int cla = getDefaultApduSmClass();
        int dataLength = IccUtil.hexDataLengthToBytesDataLength(4);
        String data = "7FFF";
        String response = transmitApdu(channel, cla, INS_SELECT, P1_SELECT_BY_PATH_FROM_MF,
                P2_SELECT_RETURN_NO_DATA, dataLength, data);

        return (response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) ? true : false;
    }

    private boolean selectByPath(String ...path) {
        return false;
    }

    /**
     * On 9000 the concatenated records are returned without the status word; for example, a reply
     * of 01029000 yields 0102.
     */
    private String readAllRecordsInternal(int channel) {
        int p1 = 1;    // Record number.
        int cp = 5;    // Cp parameter for file record(P2: b456000 - indicating all records).
        int cla = getDefaultApduSmClass();
        String data = "", response = null;

        // Le (P3) is 0, which in a short APDU asks for all available data.
        response = transmitApdu(channel, cla, INS_READ_RECORD, p1, cp, 0, data);
        if(response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) {
            response = response.substring(0, response.length() - 4);
        }
        else {
            response = null;
        }

        return response;
    }

    /**
     * P2 = 4 reads the record numbered recordNum; any status other than 9000, such as record not
     * found, gives null.
     */
    private String readRecordInternal(int channel, int recordNum) {
        int p1 = recordNum;    // Record number.
        int cp = 4;    // Cp parameter for file record(P2: b456000 - indicating specified record only).
        int cla = getDefaultApduSmClass();

        String response = transmitApdu(channel, cla, INS_READ_RECORD, p1, cp, 0, "");
        if(response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) {
            response = response.substring(0, response.length() - 4);
        }
        else {
            response = null;
        }

        return response;

    }

    /**
     * P1 = 0 uses the card's current record pointer, and readRecordPointerCp picks the direction;
     * the pointer moves on the card, so successive calls on the same selected file depend on
     * earlier ones.
     */
    private String readUsingRecordPointerInternal(int channel, int readRecordPointerCp) {
        int p1 = 0;    // Record number.

        int cla = getDefaultApduSmClass();
        String response = transmitApdu(channel, cla, INS_READ_RECORD, p1, readRecordPointerCp, 0, "");

        if(response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) {
            response = response.substring(0, response.length() - 4);
        }
        else {
            response = null;
        }

        return response;
    }

    /**
     * Reads from offset 0 (P1 and P2 both 0) with Le 0, so one reply carries up to 256 bytes of
     * the file.
     */
    private String readBinaryInternal(int channel) {
        int p1 = 0;
        int p2 = 0;

        String response = null;
        int p3 = 0;

        int cla = getDefaultApduSmClass();
        response = transmitApdu(channel, cla, INS_READ_BINARY, p1, p2, p3, "");
        if(response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) {
            response = response.substring(0, response.length() - 4);
        }
        else {
            response = null;
        }
        return response;
    }

    /**
     * GET RESPONSE with Le 0 fetches the data that a preceding 61xx status announced, so it must
     * follow that command on the same channel.
     */
    private String getResponseInternal(int channel) {
        int cla = getDefaultApduSmClass();
        String response = null;

        response = transmitApdu(channel, cla, INS_GET_RESPONSE, 0, 0, 0, "");
        if(response != null && response.endsWith(SW_NORMAL_EXECUTION_NO_ERROR)) {
            response = response.substring(0, response.length() - 4); // Skip status word.
        }
        else {
            response = null;
        }

        return response;
    }

    /**
     * Reads xx from a 61xx reply with IccUtil.getHexLength and returns that many characters after
     * the first four; any other reply gives null.
     */
    private String getAvailableDataFromResponse(String responseData) {
        String availableData = null;

        // Get available length and return data segment.
        if(responseData != null && responseData.length() > 4 && responseData.startsWith("61")) {
            int totalAvailableDataLength = -1;
            totalAvailableDataLength = IccUtil.getHexLength(responseData.substring(2, 4));
            availableData = responseData.substring(4, 4 + totalAvailableDataLength);
        }

        return availableData;
    }

    /**
     * Parses one DIR record: a template tagged 61, then an AID tagged 4F and a label tagged 50,
     * each as tag, length and value. The AID must come first, or null is returned even if a label
     * exists; the label is optional and is hex-decoded to text.
     */
    private IccAidInfo getAidInfoFromResponse(String responseData) {
        String aid = null;
        String label = null;

        // Parse the AID and label data objects of the application template.
        if(responseData != null && responseData.length() > 4 && responseData.startsWith("61")) {
            // Skips the template tag and its length byte, four hex characters in all.
            int offset = 4;

            // Get data object TAG Start
            final String DO_APPLICATION_IDENTIFIER_TAG = "4F";
            final String DO_APPLICATION_LABEL_TAG = "50";

            // DATA OBJECT AID START
            String dataObjectTag = responseData.substring(offset, offset + 2);
            if(dataObjectTag.equalsIgnoreCase(DO_APPLICATION_IDENTIFIER_TAG)) {
                offset += 2;
                int dataObjectLength = IccUtil.getHexLength(responseData.substring(offset, offset + 2));
                offset += 2;
                aid = responseData.substring(offset, offset + dataObjectLength);
                // Moves past the AID so the label tag is read from the character right after it.
                offset += dataObjectLength;
            }

            // DATA OBJECT APPLICATION LABEL START
            dataObjectTag = responseData.substring(offset, offset + 2);
            if(dataObjectTag.equalsIgnoreCase(DO_APPLICATION_LABEL_TAG)) {
                offset += 2;
                int dataObjectLength = IccUtil.getHexLength(responseData.substring(offset, offset + 2));
                offset += 2;
                String hexLabel = responseData.substring(offset, offset + dataObjectLength);
                label = IccUtil.hexToString(hexLabel);
            }
        }

        if(aid != null) {
            return new IccAidInfo(aid, label);
        }
        else {
            return null;
        }
    }

    /**
     * The domain file holds a TLV tagged 80; the value after the tag and length is returned still
     * as hex for the caller to decode.
     */
    private IccDomainInfo getDomainFromResponse(String responseData) {
        String domain = null;

        if(responseData != null && responseData.substring(0, 2).equalsIgnoreCase("80")) {
            domain = responseData.substring(4, 4 + IccUtil.getHexLength(responseData.substring(2, 4)));
        }

        if(domain != null) {
            return new IccDomainInfo(domain);
        }
        else {
            return null;
        }
    }

    /**
     * Sends AUTHENTICATE with the nonce as data. A 61xx reply with xx above 0 triggers GET
     * RESPONSE, whose data is returned without its status word, while 6100 gives null. A reply
     * starting with D, as the DB and DC result tags do, is returned unchanged; anything else gives
     * null.
     */
    private String performAkaAuthenticationInternal(int channel, String authData) {
        int cla = getDefaultApduSmClass();

        int dataLength = 0;
        if(authData != null) {
            dataLength = IccUtil.hexDataLengthToBytesDataLength(authData.length());
        }
        String response = transmitApdu(channel, cla, INS_AUTHENTICATE, P1_AUTHENTICATE_UNKNOWN_MODE,
                P2_AUTHENTICATE_USIM_EAP_AKA, dataLength, authData);

        if(response != null) {
            if (response.startsWith(SW_NORMAL_EXECUTION_DATA_FOLLOWS)) {
                int len = IccUtil.hexStringToInt(response.substring(2, 4));
                if(len > 0) {
                    response = getResponse(channel);
                }
                else {
                    response = null;
                }
            }
            else if (response.toUpperCase().startsWith("D")) {
                // Authentication data returned directly.
            }
            else {
                AsdkLog.d("performAkaAuthenticationInternal: Unexpected tag!");
                response = null;
            }
            return response;
        }
        else {
            return null;
        }
    }

    /**
     * Null input reaches here as an empty array and is returned as it is.
     */
    public static byte[] parseHexWithoutLength(String hex) {
        byte[] raw = parseHex(hex);
        if (raw.length == 0) return raw;
        byte[] buffer = new byte[raw.length - 1];
        System.arraycopy(raw, 1, buffer, 0, raw.length - 1);
        return buffer;
    }


    /**
     * Returns the decoded bytes after one byte holding their count, so "0A1B" gives {2, 0x0A,
     * 0x1B}. The count is cast to byte, so lengths above 127 read as negative and above 255 wrap.
     * Null gives an empty array with no length byte; an odd length or a non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] parseHex(String hex) {
        if (hex == null) return new byte[] {};

        if (hex.length() % 2 != 0){
            throw new NumberFormatException(hex + " is not a valid hex string");
        }

        byte[] result = new byte[(hex.length() / 2) + 1];
        result[0] = (byte)(hex.length() / 2);
        for (int i = 0, j = 1; i < hex.length(); i += 2, j++) {
            // Each pair of digits makes one byte as high digit times 16 plus low digit, for
            // example "1B" = 1*16+11 = 27.
            result[j] = (byte) ((parseHex(hex.charAt(i)) * 16 + parseHex(hex.charAt(i + 1))) & 0xFF);
        }
        return result;
    }

    /**
     * Accepts 0-9, a-f and A-F and returns 0 to 15; any other character throws.
     */
    public static int parseHex(char c) {
        if ('0' <= c && c <= '9') return c - '0';
        if ('a' <= c && c <= 'f') return c - 'a' + 10;
        if ('A' <= c && c <= 'F') return c - 'A' + 10;
        throw new NumberFormatException(c + " is not a valid hex digit");
    }


}

/*
 * Builds and sends an encrypted device-attribute request, then emits the request body alongside
 * the HTTP response. A Diffie-Hellman agreement between a server public key stored in preferences
 * and the device key pair yields a shared secret. The secret is split into an AES key and an IV,
 * which encrypt a JSON of device identifiers and a PEM RSA public key. The Base64 ciphertext is
 * wrapped in an outer JSON with the device DH public key, transaction id, client id and biometric
 * flags. That JSON is posted through NetworkCallable on the io scheduler, and one instance is
 * shared through get().
 */
package com.valsaro.datsdk.apiCalls;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.datsdk.utils.Prefs;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.CryptoUtils;
import com.valsaro.popsigning.KeyAgent;
import com.valsaro.popsigning.KeyAgentImpl;
import com.valsaro.popsigning.RsaKeyPairHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDatV2Call {

    /**
     * JSON key that parseUnEnrichedDatResJson uses both as a raw substring check and as the field
     * it reads.
     */
    private static final String DEVICE_DETAILS = "Device_Details";
    /**
     * Created lazily by get(); synchronized there so concurrent first calls create only one
     * instance.
     */
    private static DoDatV2Call callInstance;

    private DoDatV2Call() {
    }

    public static synchronized DoDatV2Call get() {
        if (callInstance == null) {
            callInstance = new DoDatV2Call();
        }
        return callInstance;
    }

    /**
     * Builds the encrypted un-enriched DAT request and posts it to the configured DAT token URL.
     * Emits the request body together with the network response.
     */
    public Observable<Pair<String, Response>> call(Context context, int datType) {
        // All crypto and JSON building runs inside create, so it happens on the subscribing
        // thread; only the inner network observable is moved to io. RxJava 2 routes exceptions
        // thrown here, including ASDKException, to onError.
        return Observable.<Pair<String, JSONObject>>create(emitter -> {
            byte[] unEnrichedDatDeviceAttributes = getUnEnrichedDatDeviceAttributes(context);
            AsdkLog.d("doDatV2Call device attributes" + unEnrichedDatDeviceAttributes);
            JSONObject datRequest = updateUnEnrichedDatReqJson(unEnrichedDatDeviceAttributes, context);
            String datReqUrl = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(
                    RunTimeVariables.getInstance().getEnvironment(), "API_DAT_TOKEN");
            // The URL is checked only after the payload has been encrypted and built, so a missing
            // URL still costs the key agreement and encryption.
            if (datReqUrl == null) {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "url for dat is missing");
            } else {
                emitter.onNext(new Pair<>(datReqUrl, datRequest));
                emitter.onComplete();
            }
        }).doOnNext(datInfoRequest -> {
            String datReqUrl = datInfoRequest.first;
            AsdkLog.d("doDatV2Call request json" + datInfoRequest.second.toString());
            AsdkLog.d("doDatV2Call url: " + datReqUrl);
        }).flatMap(datInfoRequest -> {
            String datReqUrl = datInfoRequest.first;
            final JSONObject post = datInfoRequest.second;
            // The call is named from the DAT type string plus "V2", and the duplicate-prevention
            // flag is set.
            NetworkCallable callable = new NetworkCallable<>();
            callable.setPreventDuplicates(true);
            callable.setName(DatUtils.getDatTypeString(datType) + "V2");

            // share() multicasts one HTTP call to concurrent subscribers of this inner observable.
            // The map pairs the same serialized body that was sent with the response.
            return callable.applyHeaders("Content-Type", "application/json")
                    .applyUrl(datReqUrl)
                    .applyRequestMethod("POST")
                    .applyPayload(post.toString())
                    .asObservable()
                    .observeOn(Schedulers.io()).map(response -> Pair.create(post.toString(), response))
                    .subscribeOn(Schedulers.io())
                    .share();
        });
    }

    private byte[] getUnEnrichedDatDeviceAttributes(Context context) throws ASDKException {
        try {

            //get key agent instance
            KeyAgent keyAgent = KeyAgentImpl.getInstance();

            //get server's public key
            String serverPubKeyEncoded;
            serverPubKeyEncoded = Prefs.getInstance(context).get("com.valsaro.datsdk_server_pub_key");
            String encodeStandard = "NODE_JS_COMPATIBLE";
            DHPublicKey serverPublicKey = keyAgent.decodeDHPublicKey(serverPubKeyEncoded, encodeStandard);

            AsdkLog.d("doDatV2Call : serverPublicKey  - %s", serverPublicKey);


            // get device private key
            KeyPair keyPair = keyAgent.getKeyPair(context);
            // The same key agent supplies the private key here and the public key sent as
            // Device_PK, so the server can derive the same secret.
            PrivateKey devicePrivateKey = keyPair.getPrivate();

            //generate common secret
            byte[] commonSecret = generateCommonSecret(serverPublicKey, devicePrivateKey);

            //first 256 bits shared secret will be used as AES symmetric key
            byte[] aesKey = CryptoUtils.shortenByteArray(commonSecret, keyAgent.keyBitSizeByAlgo("AES-256-CBC"));

            //the next 128 bits of shared secret will be used as IV for message encryption
            byte[] iv = Arrays.copyOfRange(commonSecret, aesKey.length, aesKey.length + 16);

            AsdkLog.d("doDatV2Call : IV: %s", Base64.encodeToString(iv, Base64.NO_WRAP));


            //create a json request with all the required data
            JSONObject deviceAttributesJson = getUnEnrichedDatDeviceAttributesJson(keyPair, context);
            AsdkLog.d("doDatV2Call : deviceAttributes, before encryption: " + deviceAttributesJson.toString());
            // Encrypted as UTF-8 bytes so the server decodes the same text.
            byte[] rawData = deviceAttributesJson.toString().getBytes(Charset.forName("UTF-8"));

            // CBC with block padding always rounds the ciphertext up to a multiple of 16 bytes. A
            // 100-byte JSON becomes 112 bytes, and a 112-byte JSON becomes 128 bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(rawData);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            // Some crypto exceptions carry no message, so the method name is used instead. All six
            // types map to NULL_VALUE.
            String message = e.getMessage() == null ? "DoDatV2Call.getUnEnrichedDAtDeviceAttributes" : e.getMessage();
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, message);
        }

    }

    /**
     * Computes the shared secret with a single-phase DH agreement. For DH, generateSecret returns
     * as many bytes as the modulus, for example 256 for a 2048-bit group, which is more than the
     * 48 the caller slices.
     */
    private byte[] generateCommonSecret(PublicKey serverEuiPubKey, PrivateKey devicePriKey) throws ASDKException {
        // The null checks sit outside the try, so they keep the NULL_VALUE code instead of being
        // rewrapped as UN_SUPPORTED_OPERATION below. This also catches a server key that fails to
        // decode into a usable value.
        if (serverEuiPubKey == null) {
            AsdkLog.d("doDatV2Call : generateCommonSecret: Server public key is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Server public key is missing");
        }
        if (devicePriKey == null) {
            AsdkLog.d("doDatV2Call : generateCommonSecret: Device private key is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Device private key is missing");
        }

        KeyAgreement keyAgreement;
        try {
            keyAgreement = KeyAgreement.getInstance("DH");
            keyAgreement.init(devicePriKey);
            // true marks this as the last phase, which is required before generateSecret for
            // two-party DH.
            keyAgreement.doPhase(serverEuiPubKey, true);
            return keyAgreement.generateSecret();
        } catch (Exception e) {
            AsdkLog.e(e.getMessage());
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, e.getMessage());
        }

    }

    private String parseUnEnrichedDatResJson(String datResponse) throws ASDKException {
        try {
            AsdkLog.d("doDatV2Call : dat/v2 response: " + datResponse);
            // The cheap substring test rejects bodies lacking the key before parsing. The has()
            // check below still guards cases where the text appears only inside a value.
            if (!datResponse.contains(DEVICE_DETAILS)) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.BAD_REQUEST, "BAD_REQUEST");

            }
            JSONObject json = new JSONObject(datResponse);
            if (!json.has(DEVICE_DETAILS)) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.BAD_REQUEST, "BAD_REQUEST");

            }
            return json.getString(DEVICE_DETAILS);

        } catch (JSONException e) {
            // Malformed JSON is reported as PARSE, separate from the BAD_REQUEST thrown for a
            // missing field.
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
        }
    }

    private JSONObject updateUnEnrichedDatReqJson(byte[] deviceAttributesBlob, Context context) throws ASDKException {
        if (deviceAttributesBlob == null && deviceAttributesBlob.length == 0) {
            AsdkLog.d("doDatV2Call : updateUnEnrichedDatReqJson : Device attributes are missing");
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "Device attributes are missing");
        }
        JSONObject post;
        try {
            KeyAgent keyAgent = KeyAgentImpl.getInstance();
            String encodeStandard = "NODE_JS_COMPATIBLE";
            String devicePublicKey = keyAgent.encodeDHPublicKey(encodeStandard);
            AsdkLog.d("doDatV2Call : encoded devicePublicKey  - %s", devicePublicKey);

            post = new JSONObject();

            // NO_WRAP keeps the Base64 ciphertext on one line so it fits in a single JSON string
            // value.
            String deviceAttributes = Base64.encodeToString(deviceAttributesBlob, Base64.NO_WRAP);

            AsdkLog.d("doDatV2Call : deviceAttributes: " + deviceAttributes);

            post.put("Device_Attributes", deviceAttributes);
            post.put("Device_PK", devicePublicKey);
            post.put("trans_id", RunTimeVariables.getInstance().getTransId());
            // Boolean flags are sent as the strings "true" or "false", not as JSON booleans.
            post.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

            // client_id is nested under an "iam" object rather than placed at the top level.
            JSONObject iamJson = new JSONObject();
            iamJson.put("client_id", RunTimeVariables.getInstance().getClientId());
            post.put("iam", iamJson);
            post.put("device", DeviceUtils.buildDeviceJson(context));

            post.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isBioEnrolled(context)));
            post.put("isDeviceBioCapable", String.valueOf(BasUtils.isBioCapabale(context)));
            post.put("isDeviceBioRegistered", String.valueOf(RunTimeVariables.getInstance().isBioRegistered()));

            AsdkLog.d("un-enriched datRequest json: " + post.toString());

        } catch (JSONException e) {
            AsdkLog.e("unable to build JSON post body %s", e);
            // A JSONException while building the body is mapped to ILLEGAL_STATE.
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, e.getMessage());

        }
        return post;
    }

    private JSONObject getUnEnrichedDatDeviceAttributesJson(KeyPair keyPair, Context context) throws ASDKException {

        if (keyPair == null) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "Device key pair is missing");
        }
        String fcmId = RunTimeVariables.getInstance().getFcmId();

        // These stay null if telephony access is denied. Because the reads are sequential, a
        // SecurityException on the subscriber id also skips the device id and line number reads.
        String imsi = null, imei = null, msisdn = null;
        try {
            imsi = DatUtils.getSubscriberId(context);
            imei = DatUtils.getDeviceId(context);
            msisdn = DatUtils.getLine1Number(context);
        } catch (SecurityException e) {
            AsdkLog.e(e + " Using empty values for imsi, imei and msisdn");
        }

        JSONObject deviceAttributesJson = new JSONObject();
        try {

            AsdkLog.d("doDatV2Call : FCM ID:%s", fcmId);
            // Each identifier is added only when it is non-null and non-empty, so unavailable
            // values are left out rather than sent empty.
            if (fcmId != null && !fcmId.isEmpty()) {
                deviceAttributesJson.put("FCM_ID", fcmId);
            }

            AsdkLog.d("doDatV2Call : MSISDN ID:%s", msisdn);
            if (msisdn != null && !msisdn.isEmpty()) {
                deviceAttributesJson.put("msisdn", msisdn);
            }

            AsdkLog.d("doDatV2Call : IMEI ID:%s", imei);
            if (imei != null && !imei.isEmpty()) {
                deviceAttributesJson.put("imei", imei);
            }

            AsdkLog.d("doDatV2Call : IMSI ID:%s", imsi);
            if (imsi != null && !imsi.isEmpty()) {
                deviceAttributesJson.put("imsi", imsi);
            }

            // The RSA public key is always included as PEM. Any failure here or in the puts above
            // surfaces as ILLEGAL_STATE with the exception text appended.
            String popSigningKey = CryptoUtils.puKToPem(RsaKeyPairHelper.getInstance().getDevicePublicKey(context));
            AsdkLog.d("doDatV2Call : Got PopSigningKey=\n" + popSigningKey);
            deviceAttributesJson.put("Pop_Signing_Key", popSigningKey);

        } catch (Exception e) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, "can't build deviceAttributesJson element" + e);
        }

        return deviceAttributesJson;
    }

}

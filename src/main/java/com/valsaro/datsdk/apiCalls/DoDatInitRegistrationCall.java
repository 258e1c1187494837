/*
 * Sends the initial DAT registration request as a JSON POST and pairs the payload that was sent
 * with the server's response. One lazily created instance serves all callers. call resolves the
 * registration URL from the environment configuration for the current runtime environment. It then
 * builds the payload from the encoded device public key, runtime identifiers and device details,
 * and sends it through NetworkCallable on the IO scheduler. Building the payload also consumes any
 * stored old public key, so that key goes out in one request only.
 */
package com.valsaro.datsdk.apiCalls;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.KeyAgentImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for actual registration API call. To trigger registration this class
 * can be used.
 */
public class DoDatInitRegistrationCall {
  private static DoDatInitRegistrationCall callInstance;

  // Default inaccessible.
  private DoDatInitRegistrationCall() {

  }

  /**
   * synchronized stops two threads from each creating an instance on the first call.
   */
  public static synchronized DoDatInitRegistrationCall get() {

    if (callInstance == null) {
      callInstance = new DoDatInitRegistrationCall();
    }
    return callInstance;
  }

  /**
   * This call is responsible for making the initial registration call to the DAT server.
   */
  public Observable<Pair<String, Response>> call(final Context context) {

    return Observable.create(new ObservableOnSubscribe<String>() {

      @Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // Get registration API URL to register to DAT server
        String url = EnvironmentSdkImpl.INSTANCE
            .getEnvironmentConfig(
                RunTimeVariables.getInstance().getEnvironment(),
                "API_DAT_INIT_REG");
        // Emits exactly one URL and then completes, so each subscription makes one request.
        emitter.onNext(url);
        emitter.onComplete();
      }
    }).doOnNext(new Consumer<String>() {
      @Override public void accept(String url) throws Exception {
        Log.i("URL DoDatInit", "url: " + url);
      }
    }).flatMap(new Function<String, Observable<Pair<String, Response>>>() {

      @Override public Observable<Pair<String, Response>> apply(final String url) {
        // Making this call using NetworkCallable
        NetworkCallable networkCallable = new NetworkCallable<>();
        networkCallable.setName("Dat Init Reg");

        // Prevent duplicate registration requests
        networkCallable.setPreventDuplicates(true);
        final String payload;

        try {
          // Generate the payload needed to register
          payload = generateInitRegPayload(context);
          AsdkLog.d("dat init registration Request: " + payload);
        } catch (ASDKException e) {
          // A payload failure reaches the subscriber as an error and no request is sent. The
          // IllegalStateException from JSON building is not caught here, but flatMap also turns a
          // throwing mapper into an error.
          return Observable.error(e);
        }

        return networkCallable.applyHeaders("Content-Type", "application/json")
            .applyUrl(url)
            .applyRequestMethod("POST")
            .applyPayload(payload)
            .asObservable()
            .observeOn(Schedulers.io())
            .map(new Function<Response, Pair<String, Response>>() {
              @Override
              public Pair<String, Response> apply(Response response) {
                // Returns the payload with the response so the caller sees exactly what was sent
                // alongside the reply.
                return Pair.create(payload, response);
              }
            }).subscribeOn(Schedulers.io()).share();
      }
    });
  }

  /**
   * This is responsible for generating the registration API payload.
   * @param context - android context.
   * @return String format of the payload.
   * @throws ASDKException if the device public key cannot be encoded.
   */
  private String generateInitRegPayload(Context context) throws ASDKException {
    JSONObject jsonObject = new JSONObject();
    KeyAgentImpl keyAgent = KeyAgentImpl.getInstance();
    String encodedKey = keyAgent.encodeDHPublicKey("NODE_JS_COMPATIBLE");
    AsdkLog.d("Generated encoded public key: " + encodedKey + " at alias: " +
        RunTimeVariables.getInstance().getEnvironment() + "asdk_dat_key");

    try {
      jsonObject.put("Device_PK", encodedKey);

      //passing old public key
      String oldEncodedKey = RunTimeVariables.getInstance().getEncodeDevicePublicKey();
      // The old key is added only when it is non-empty and is then cleared to "", so later
      // payloads omit Old_Device_PK. The clearing happens while the payload is built, before the
      // request is sent.
      if (oldEncodedKey != null && !oldEncodedKey.isEmpty()) {
        jsonObject.put("Old_Device_PK", oldEncodedKey);
        RunTimeVariables.getInstance().setEncodeDevicePublicKey("");
      }

      jsonObject.put("FCM_ID", RunTimeVariables.getInstance().getFcmId());
      jsonObject.put("Algorithm", "AES-256-CBC");
      jsonObject.put("trans_id", RunTimeVariables.getInstance().getTransId());

      JSONObject iamJson = new JSONObject();
      iamJson.put("client_id", RunTimeVariables.getInstance().getClientId());

      jsonObject.put("iam",iamJson);
      jsonObject.put("device", DeviceUtils.buildDeviceJson(context));
      return jsonObject.toString();
    } catch (JSONException je) {
      // Rethrown as an unchecked exception because the method declares only ASDKException.
      throw new IllegalStateException("unable to build JSON post body", je);
    }
  }
}

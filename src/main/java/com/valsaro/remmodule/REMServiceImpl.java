/*
 * Sends a report JSON string by HTTP POST as a cold Observable, so nothing runs until a subscriber
 * arrives. On subscribe it checks its inputs, builds headers, signs them with a PoP token,
 * resolves the endpoint from environment config, adds auth headers and emits one GeneralRequest.
 * flatMap then sends that request through the network library on the io scheduler and maps the
 * reply into a REMResponse. getInstance hands out one shared instance.
 */
package com.valsaro.remmodule;

import android.content.Context;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AuthUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.remmodule.model.REMResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This class is to load the HTTP request to REST API.
 */

public class REMServiceImpl implements REMService {

    static final String TAG = "REMServiceImpl";
    private static final String HDR_AUTHORIZATION = "authorization";
    private static final String HDR_X_AUTHORIZATION = "x-authorization";
    private static final String CONTENT_TYPE = "content-type";
    private static final String CONTENT_TYPE_VALUE = "application/json; charset=utf-8";
    static final String API_REM_PAYLOAD = "API_REM_PAYLOAD";
    static final String BRAS = "https://rem-host.example";

    CompositeDisposable compositeDisposable;

    public REMServiceImpl() {
        //This method is intentionally kept empty.
    }

    @Override
    public Observable<REMResponse> sendREMReport(final String remJSONString, Context context, String datToken) {
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(final ObservableEmitter<GeneralRequest> subscriber) throws Exception {
                if (remJSONString == null || remJSONString.isEmpty()) {
                    throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "remJSONString is null");
                }
                if (context == null) {
                    throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "context is null");
                }

                // The signer reads this map when it holds content-type, language, device id and
                // authorization; x-authorization and the AuthUtils headers are added after that.
                Map<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE, CONTENT_TYPE_VALUE);
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", "dXJuOmdzbWE6aW1laTo2MTUwMDEyODRmMDJkOWJh");
                // The token is placed as given, with no check.
                headers.put(HDR_AUTHORIZATION, datToken);

                String xAuthorization = null;
                // A signing failure is only logged, and the flow continues with x-authorization
                // set to null.
                try {
                    xAuthorization = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signPostWithPop(headers, remJSONString);
                } catch (Exception e) {
                    AsdkLog.e(e);
                }
                headers.put(HDR_X_AUTHORIZATION, xAuthorization);
                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), API_REM_PAYLOAD);
                // The map that addAuthHeaders returns replaces the local one and is the one used
                // from here on.
                headers = new AuthUtils().addAuthHeaders(url, remJSONString, headers);

                GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .url(url)
                        .headers(headers)
                        .body(remJSONString)
                        .build();

                // Emits exactly one request and then completes, so flatMap makes one network call
                // per subscription.
                subscriber.onNext(generalRequest);
                subscriber.onComplete();

            }
        }).flatMap((Function<GeneralRequest, ObservableSource<REMResponse>>) request -> {
            // Initialises the network handler on every send, using the context captured from the
            // method call.
            NetH.INSTANCE.init(context, false);
            NetworkCallable<Object> networkCallable = new NetworkCallable<>();
            //Updating REMResponse for success and error in response.
            REMResponse remResponse = new REMResponse();
            // One REMResponse is created per request and filled inside map with the status code
            // and, on success, the body.
            networkCallable
                    .setName("Send Rem Report");
            // Posts the original JSON string as the payload, the same text that was signed and
            // placed in the request body. The observeOn and subscribeOn calls at the end apply
            // only to this inner chain, so the create block above runs on whichever thread the
            // caller subscribes from.
            return networkCallable.applyUrl(request.getUrl())
                    .applyRequestMethod("POST")
                    .applyHeaders(request.getHeaders())
                    .applyPayload(remJSONString)
                    .asObservable()
                    .cast(Response.class)
                    .observeOn(Schedulers.io())
                    .map(response -> {
                        ResponseBody responseBody = response.body();
                        remResponse.setResponseCode(response.code());
                        // Only a 200 reads the body, and string() reads it fully and closes the
                        // response. Any other code closes the response unread, which leaves the
                        // response data unset while the code is still recorded.
                        if(response.code() == 200){
                            String result = responseBody.string();
                            remResponse.setResponseData(result);
                            AsdkLog.i("Rem API response : "+result);
                        } else {
                            response.close();
                        }
                        return remResponse;
                    }).subscribeOn(Schedulers.io())
                    .share();
        });

    }

    /**
     * The holder class defers creating the single instance until getInstance first runs, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class RemServiceSingletonHolder {
        static final REMServiceImpl INSTANCE = new REMServiceImpl();
    }

    public static REMService getInstance() {
        return RemServiceSingletonHolder.INSTANCE;
    }
}

/*
 * Requests an LTE network and builds an HTTP client bound to it. Over that client it posts the
 * JSON-serialised NetworkDetailsRequest to the environment's API_DAT_ENRICHMENT URL. It emits the
 * exact body sent together with the raw response. The sequence runs in one Single on the IO
 * scheduler and blocks on the post. Once the network has been requested, its callbacks are
 * unregistered however the call ends.
 */
package com.valsaro.datsdk.network.details;

import android.content.Context;
import android.net.Network;
import android.util.Pair;

import com.google.gson.Gson;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.datsdk.network.details.models.NetworkDetailsRequest;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.networkhandler.operations.RequestLTEOperation;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;

/**
 * Posts the network-details request over the cellular network, so that the carrier's network can
 * vouch for the device. Emits the request body together with the response.
 */
public class NetworkDetailsProcess {

    private static final String API_DAT_ENRICHMENT = "API_DAT_ENRICHMENT";

    public Single<Pair<String, Response>> saveNetworkDetails(Context context, NetworkDetailsRequest request) {
        return Single.fromCallable(() -> {
            RequestLTEOperation lteOperation = new RequestLTEOperation(context);
            lteOperation.call();
            Network lteNetwork = lteOperation.getLteNetwork();
            try {
                // A null network raises NO_LTE_NETWORK inside the try, so the callbacks are still
                // unregistered.
                if (lteNetwork == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_LTE_NETWORK,
                            ExceptionCode.NO_LTE_NETWORK.error_description);
                }
                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(
                        RunTimeVariables.getInstance().getEnvironment(), API_DAT_ENRICHMENT);
                // Serialised once and reused as both the payload and the emitted string, so
                // callers see exactly what was posted.
                String body = new Gson().toJson(request);
                NetH.INSTANCE.init(context);
                NetworkCallable<Object> callable = new NetworkCallable<>();
                callable.setName("Network Details");
                callable.setPreventDuplicates(true);
                // The substitute client sends the request over the LTE network rather than the
                // default route, which is what lets the carrier see the device.
                callable.setSubstituteClient(NetworkCallable.Companion.createNewClientFromNetwork(lteNetwork));
                Response response = (Response) callable.applyHeaders("Content-Type", "application/json")
                        .applyUrl(url)
                        .applyRequestMethod("POST")
                        .applyPayload(body)
                        .asObservable()
                        .blockingFirst();
                return new Pair<>(body, response);
            } finally {
                lteOperation.unregisterCallbacks();
            }
        }).subscribeOn(Schedulers.io());
    }
}

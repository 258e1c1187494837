/*
 * Turns the DAT agent's response stream into a one-token Observable: on subscribe it takes the
 * first DatResponse and emits its DAT token, or an error wrapping the response's exception.
 */
package com.valsaro.asdk;

import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class DatTokenOnSubscribe implements ObservableOnSubscribe<String> {

    final AsdkImpl asdkImpl;

    DatTokenOnSubscribe(AsdkImpl asdkImpl) {
        this.asdkImpl = asdkImpl;
    }


    private static void emitDatToken(ObservableEmitter emitter, DatResponse response) throws Exception {
        AsdkLog.d("AsdkImpl: DAT Token received");
        if (response.isSuccess()) {
            emitter.onNext(response.getDatToken());
        } else {
            emitter.onError(new Throwable(response.getASDKException()));
        }
        // Called on both branches; after onError an RxJava emitter ignores later signals, so this
        // only completes the success case.
        emitter.onComplete();
    }

    public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // take(1) means only the first DAT response reaches the emitter.
        this.asdkImpl.datAgent.getDatForASDK()
                .take(1L).subscribe(response -> emitDatToken(emitter, response));
    }
}

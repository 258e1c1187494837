/*
 * Makes a ConnectableObservable connect at once, then counts subscribers in captured variables and
 * drops the upstream connection once disposals bring that shared count to zero.
 */
package com.pelvimex.sync_up_mobile_sdk.utils.extension

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observables.ConnectableObservable

fun <T> ConnectableObservable<T>.refCount0(): Observable<T> {

    var refCount = 0
    var connectDisposable: Disposable? = null

    return autoConnect(
        0,
        Consumer {
            connectDisposable = it
        }
    )
        .doOnSubscribe { refCount++ }
        .doOnDispose {
            refCount--

            if (refCount <= 0) {
                connectDisposable?.dispose()
            }
        }
}

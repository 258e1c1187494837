/*
 * Joins a BLE tracker to a wifi network. connectAndAddToPrefferedAP returns a cold Completable
 * that, on each subscription, connects to the tracker by name and then asks it to join and store
 * the given access point. Connection errors and wifi errors both end the Completable with onError.
 * Nested subscriptions are grouped per call and also tracked in the ViewModel's
 * CompositeDisposable, so onCleared stops any join still in flight even when the caller never
 * disposes.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class JoinWifiViewModel @Inject constructor(
        val app: Application,
        val serviceProvider: ServiceProvider
) : AndroidViewModel(app) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds a list of found wifi entries for the UI to observe.
     */
    val mFoundWifiPostLiveData: MutableLiveData<List<WifiEntry>> = MutableLiveData()

    fun connectAndAddToPrefferedAP(name:String,entry:WifiEntry,pass:String):Completable{
        return Completable.create{ emitter ->
            val disposables = CompositeDisposable()
            // Each tracker emitted by the connection starts its own wifi request; that inner call
            // runs on the io scheduler and reports back on the main thread, so completion and wifi
            // errors reach the emitter there.
            val disposable = serviceProvider.bLEProvider.connectByName(name).subscribe(
                    Consumer<Tracker>{ tracker ->
                        // security type byte 1 on the tracker's wifi connect call
                        disposables.add(tracker.wifi().connectAndSetPreferredAP(entry,pass, 1, false)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        Action{
                                            emitter.onComplete()
                                            BLELogHelper.d("connectAndAddToPrefferedAP completed")
                                        }, Consumer{ e ->
                                    emitter.onError(e)
                                    BLELogHelper.d("exception while connecting to wifi network: " + e.message)
                                }))
                    }, Consumer {
                        BLELogHelper.d(it)
                        emitter.onError(it)
                    }
            )
            // The connection and wifi subscriptions are held in compositeDisposable and are
            // released when the returned Completable terminates or is disposed.
            disposables.add(disposable)
            // The per-call group sits in the ViewModel's container so onCleared can dispose it;
            // CompositeDisposable.remove on cancel disposes the group and keeps the container from
            // growing across calls.
            compositeDisposable.add(disposables)
            emitter.setCancellable { compositeDisposable.remove(disposables) }
        }
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}

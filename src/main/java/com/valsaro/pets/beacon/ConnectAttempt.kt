package com.valsaro.pets.beacon

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal

/**
 * One connection that a scan task starts to the tracker behind a scanned signal; the connect
 * result consumers report through it.
 */
class ConnectAttempt(val scanTask: BeaconScanTask, val signal: Signal)

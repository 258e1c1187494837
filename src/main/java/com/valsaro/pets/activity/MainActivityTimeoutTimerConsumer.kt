/*
 * Runs on each timeout tick for one device. It reports ErrorCode.LMConfirmationNotReceived to the
 * backend with the device id under the IMEI key, then shows a timeout dialog naming the pet. OK
 * stops the timer, and try again stops it and opens the map. If neither is tapped, the next tick
 * shows the dialog again.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.R
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PetsLogger

internal class MainActivityTimeoutTimerConsumer(
    val activity: MainActivity, val deviceId: String,
    private val petName: String,
) : io.reactivex.functions.Consumer<Long> {

    override fun accept(t: Long?) {
        val map = HashMap<String, String>()
        map["IMEI"] = deviceId
        PetsLogger.reportErrorToBE(ErrorCode.LMConfirmationNotReceived, map)
        DialogUtil.showSyncUpErrorDialog(
            activity,
            activity.getString(R.string.timed_out),
            activity.getString(R.string.timed_out_msg, petName),
            R.string.OK, R.string.try_again,
            MainActivityTimeoutDismissListener(this),
            MainActivityTimeoutRetryListener(this),
        )
    }
}

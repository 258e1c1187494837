/*
 * OK button of the timeout dialog: stops this device's repeating timer so no further timeout
 * dialogs appear, then closes the dialog.
 */
package com.valsaro.pets.activity

import android.view.View
import com.valsaro.pets.util.DialogUtil

internal class MainActivityTimeoutDismissListener(
    private val owner: MainActivityTimeoutTimerConsumer,
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.activity.timeoutTimerMap[owner.deviceId]?.dispose()
        DialogUtil.hideSyncUpDialog()
    }
}

/*
 * Runnable that, when run, shows a radio-button dialog built from the device-light string
 * resources, with dismiss and do-not-show-again options.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.R
import com.valsaro.pets.util.DialogUtil

internal object MainActivityBatteryDrainRunnable : Runnable {
    override fun run() {
        DialogUtil.showRadioButtonDialog(
            R.string.device_light_on_15min_title,
            R.string.device_light_on_15min_msg,
            R.string.dismiss,
            R.string.do_not_show_this_message_again,
            null,
        )
    }
}

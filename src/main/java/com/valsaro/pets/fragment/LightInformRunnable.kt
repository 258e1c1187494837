/*
 * Shows the device-light information dialog with a dismiss button and a do-not-show-again option;
 * as a Runnable it can be posted to a handler or UI thread.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.R
import com.valsaro.pets.util.DialogUtil

object LightInformRunnable: Runnable {
    override fun run() {
        DialogUtil.showRadioButtonDialog(
            R.string.device_light_inform_title, R.string.device_light_inform_message,
            R.string.dismiss, R.string.do_not_show_this_message_again, null
        )
    }
}

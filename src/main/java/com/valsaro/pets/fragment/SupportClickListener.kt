/*
 * On click, starts the support call when the fragment still has a context, then hides the sync-up
 * dialog either way, so the dialog closes even when the fragment is detached.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.valsaro.pets.model.request.device.Device
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FunctionalUtils

class SupportClickListener(private val currentDevice: Device,
                           private val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.context?.let { FunctionalUtils.callSupport(it) }
        DialogUtil.hideSyncUpDialog()
    }
}

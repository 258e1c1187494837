package com.valsaro.pets.fragment

import android.app.Activity
import android.view.View
import com.valsaro.pets.R
import com.valsaro.pets.util.DialogUtil

/**
 * Shows the sync-up error dialog. One listener slot gets null, and only SyncUpStopListenerCardClose is
 * supplied.
 */
internal class SyncUpErrorListenerCardClose(val mapFragment: MapFragment) : View.OnClickListener {
    /**
     * The fragment must be attached: a null activity makes the cast throw.
     */
    override fun onClick(v: View) {
        DialogUtil.showSyncUpErrorDialog(
            mapFragment.activity as Activity,
            R.string.hold_it,
            R.string.hold_it_message,
            R.string.continue_tracking,
            R.string.stop_tracking,
            null,
            SyncUpStopListenerCardClose(this)
        )
    }
}

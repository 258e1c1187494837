/*
 * Hosts the safe zone screens in a single fragment container and decides where up-navigation goes.
 * On creation it reads an optional notification event from the launching intent and sets up the
 * toolbar. It then loads the geofences for the selected pet's current device and shows MapFragment
 * if any exist, or SafeZoneFragment if none do. Fragments report back through
 * onFragmentInteraction, which sets a flag that makes up-navigation go to the registered listener
 * instead of popping fragments. Subscriptions live in a composite disposable that is cleared on
 * destroy.
 */
package com.valsaro.pets.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivitySafeZoneBinding
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.fragment.MapFragment
import com.valsaro.pets.fragment.OnFragmentInteractionListener
import com.valsaro.pets.fragment.SafeZoneFragment
import com.valsaro.pets.fragment.SafeZoneListFragment
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * This activity is for rendering the Safe Zone View
 */
class SafeZoneActivity : BaseActivity(), OnFragmentInteractionListener {
    private var listener: OnSafezoneActivityInteractionListener? = null
    /**
     * Set to true when a MapFragment reports with reset false, and back to false when it reports
     * with reset true.
     */
    private var createEditStep2LayoutVisible = false
    var notificationArgs: Bundle? = null
    var notificationEvent: NotificationEvent? = null

    private val defaults = UserDefaults.getInstance()
    private val disposeObservables = CompositeDisposable()
    private lateinit var binding:ActivitySafeZoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_safe_zone)

        if (intent.getStringExtra("event") != null) {
            // valueOf throws IllegalArgumentException if the extra is not the exact name of a
            // NotificationEvent constant.
            notificationEvent = NotificationEvent.valueOf(intent.getStringExtra("event")!!)
            notificationArgs = intent.extras
        }

        setSupportActionBar(findViewById<Toolbar>(com.valsaro.asdk.R.id.toolbar))

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        configureViews()
    }

    override fun onDestroy() {
        // Clearing disposes any pending geofence request, so its fragment transaction cannot run
        // after the activity is destroyed.
        disposeObservables.clear()
        super.onDestroy()
    }

    override fun onFragmentInteraction(fragment: Fragment?, reset: Boolean) {
        // A null fragment only restores the up arrow and leaves the flag unchanged.
        if (fragment == null) supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (fragment is MapFragment) createEditStep2LayoutVisible = !reset
    }

    fun setActivityListener(activityListener: OnSafezoneActivityInteractionListener) {
        this.listener = activityListener
    }

    override fun onSupportNavigateUp(): Boolean {
        super.onSupportNavigateUp()
        // While the flag is set, the back stack is left untouched. If no listener is registered,
        // the tap does nothing but is still consumed.
        if (createEditStep2LayoutVisible) {
            listener?.onSafezoneActivityInteraction()
            return true
        }
        val sfm = supportFragmentManager
        val backStackCount = sfm.backStackEntryCount
        // The activity finishes when there is nothing to pop, the top entry is named after
        // SafeZoneFragment, or the last fragment has the list fragment's tag. For example, with
        // two entries and a top entry of some other name, one entry is popped.
        if (backStackCount == 0 || getFragmentNameFromBackStack(backStackCount) ==
                SafeZoneFragment.Companion.tag || sfm.fragments.lastOrNull()?.tag == SafeZoneListFragment.Companion.tag) {
            finish()
        } else {
            sfm.popBackStackImmediate()
        }
        return true

    }

    /**
     * error report broadcast Message
     */
    fun broadcastMessage(throwable: Throwable?) {
        val intent = Intent("show_error_reporting-intent")
        intent.putExtra("message", throwable?.message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


    private fun configureViews() {
        // With no selected pet or device, nothing is requested and the container stays empty.
        defaults.selectedPet?.currentDevice?.let { device ->
            serviceProvider.platformProvider.getGeofences(device.id).map {
                if (it.size > 0)
                    transaction(MapFragment())
                else
                    transaction(SafeZoneFragment())
            }.doOnError {
                ReportingUtil.showReportIssueDialog(this, it, null)
                Timber.e(it)
            }
                .subscribe({}, {}).disposedBy(disposeObservables)
        }

    }

    private fun getFragmentNameFromBackStack(backStackCount: Int): String {
        // Needs a count of at least 1; the caller's count == 0 check short-circuits before this is
        // called.
        val entry = supportFragmentManager.getBackStackEntryAt(backStackCount - 1)
        return entry.name ?: ""
    }

    private fun transaction(fragment: Fragment) {
        // The fragment is tagged with its class's simple name, so later lookups by tag rely on
        // that name.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment::class.java.simpleName)
                .commit()
    }

    interface OnSafezoneActivityInteractionListener {
        fun onSafezoneActivityInteraction()
    }

    companion object
}

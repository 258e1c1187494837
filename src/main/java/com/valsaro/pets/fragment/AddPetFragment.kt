/*
 * Shows the add-a-pet landing screen and handles a location permission flow. onCreateView inflates
 * the bound layout and logs the screen view. Its button logs an event when a profile exists, then
 * replaces the container with PetProfileFragment. checkLocationPermission either shows the
 * location-off popup or requests fine location under request code 5. onRequestPermissionsResult
 * handles that same code: on a grant it patches the user's locationPermissions through the service
 * provider and tracks acceptance; otherwise it tracks the decline and shows a denied popup.
 * Analytics go through alertDisplay, which is built from the host activity.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.LocationPermission
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentAddPetBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.UserAlertsAndAnalytics
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable

/**
 *  provides the add pet homepage.
 */

class AddPetFragment : BaseFragment() {

    companion object {
        private const val Tag = "ROOT_TAG"
        private const val Stack = "ADDPET"
    }

    val defaults = UserDefaults.getInstance()
    lateinit var binder: FragmentAddPetBinding
    val screen  = "ADD A PET"

    /**
     * Lazy, so the activity is read on first use, once the fragment is attached, rather than at
     * construction, when activity is still null.
     */
    val alertDisplay : UserAlertsAndAnalytics by lazy { UserAlertsAndAnalytics(activity!!) }

    val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_add_pet, container, false)
        binder.btnAddPet.setOnClickListener{
            // The event call needs a non-null user id, so it is skipped without a profile;
            // navigation below runs either way.
            if (defaults.userProfile != null) {
                userEventAnalytic (screen, "LOAD PET ATTRIBUTES SCREEN", defaults.userProfile?.userId!!)
            }
            loadFragmement()
        }
        setHasOptionsMenu(true)
        userScreen(screen, defaults.userProfile?.userId ?: "Unknown")
        return binder.root
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume so the title and the hidden up arrow are reapplied each time this
        // screen comes back to the front, for example after Back from PetProfileFragment.
        activity!!.findViewById<TextView>(R.id.toolbar_title_textview).setText(getString(R.string.title_welcome))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun checkLocationPermission() {
        var locationOn = PermissionsUtil.isLocationOn(activity!!)
        if (locationOn) {
            // if location permission is not provided request it.
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 5 must match the check in onRequestPermissionsResult, or the answer
                // is ignored there.
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    5
                )
            }
        } else {  //  if location is off show location off popup.
            PermissionsUtil.showLocationOffPopup(activity!!)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if ( requestCode == 5) {
            // Cleared for both grant and denial, so the flag only records that the user has
            // answered.
            UserDefaults.getInstance().showLocationPermissionPrompt = false
            // grantResults can be empty when the request is cancelled, which is treated as a
            // decline.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The accepted time is the epoch milliseconds when the callback runs; both
                // subscribe callbacks are empty, so the patch result and any error are dropped,
                // and the subscription is held in disposable.
                this.disposable.add(
                    serviceProvider.platformProvider.patchUser(
                        UserPatch(
                            listOf(),
                            listOf(
                                JsonPatch(
                                    JsonPatch.Op.REPLACE,
                                    "/locationPermissions",
                                    LocationPermission(
                                        acceptedDateTime = System.currentTimeMillis()
                                    )
                                )
                            )
                        )
                    ).subscribe({}, {})
                )
                Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
            } else {
                Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                PermissionsUtil.showLocationPermissionDeniedPopup(activity!!)
            }
        }
    }

    /**
     * addToBackStack(null) lets Back return to this screen instead of leaving the container empty.
     */
    fun loadFragmement() {
        fragmentManager!!.beginTransaction()
            .replace(R.id.container, PetProfileFragment() )
            .addToBackStack(null)
            .commit()
    }

    private fun userScreen (screen: String, userId: String) {
        alertDisplay.userPage(screen)
    }

    private fun userEventAnalytic (screen : String, event: String, userId: String) {
        alertDisplay.userEvent(screen, event)
    }

}

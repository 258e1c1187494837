/*
 * Turns a mutable list of pets into drawer rows for a RecyclerView. Each row shows the pet's name,
 * avatar and recording marker, plus either a pair-device prompt or the paired device's onboarding,
 * offline, address and battery state. onCreateViewHolder gives each holder a ClickListener that
 * looks up the pet by adapter position and sends the tap to the pairing flow or the selection
 * check, which reports to screenListener. Every bind reads the list and the preference manager
 * again and reverse-geocodes the device location synchronously. updateDrawerItems refills the same
 * list in place and rebinds all rows, but only when the incoming pets meet its condition.
 */
package com.valsaro.pets.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.databinding.ItemPetMapBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.GlideCacheUrl
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.SensorUtil
import com.valsaro.pets.viewHolder.PetDrawerItemViewHolder
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Passed with the fine-location permission request so the fragment's permission result can be
 * matched to this request.
 */
private const val LOCATION_REQUEST_CODE = 200

/**
 * updateDrawerItems clears and refills petDrawerItems in place, so any other holder of the same
 * list instance sees those changes.
 */
class PetDrawerAdapter(private var petDrawerItems: MutableList<AddPet>,
                       val activity: Activity,
                       val parentFragment: Fragment,
                       val screenListener: OnPetDrawerTileClicked,
                       private val preferenceSettingsManager: PreferenceSettingsManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var binder: ItemPetMapBinding

    /**
     * Built once per adapter with the default locale and called on every bind of an online device
     * row.
     */
    private val geocoder: Geocoder = Geocoder(activity, Locale.getDefault())

    /**
     * Receives the tapped pet and whether the preference manager holds a timeline record for its
     * id.
     */
    interface OnPetDrawerTileClicked {
        fun onPetSelectedClicked(isRecordingInProgress: Boolean, selectedPet: AddPet)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pet_map, parent, false)


        // Every handler indexes petDrawerItems with the position it receives, so that position
        // must be valid in the current list.
        val listener = object : ClickListener {
            override fun onPairDeviceClicked(position: Int, view: View) {
                // A pet without an id is ignored, so tapping its pair prompt does nothing.
                val petId = petDrawerItems[position].id
                if (petId != null) {
                    Timber.d("On pair device clicked for pet-id : %s", petId)
                    navigateToPairDevice(petId)
                }
            }

            // Icon and tile taps run the same selection check.
            override fun onPetIconClicked(position: Int, view: View) {
                checkIfRecordingInProgress(position)
            }

            override fun onPetTileClicked(position: Int, view: View) {
                checkIfRecordingInProgress(position)
            }

        }

        val vh =  PetDrawerItemViewHolder(view, listener)
        return vh
    }

    override fun getItemCount() = petDrawerItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindDrawerViewHolder(holder, position)
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindDrawerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The avatar is loaded with the full URL plus the URL cut at its first '?', so
        // "x/a.png?t=1" also yields "x/a.png".
        val imageUrl = petDrawerItems.get(position).avatarUrl
        var image = holder.itemView.findViewById<TextView>(R.id.pet_name)
        image.text = petDrawerItems.get(position).name
        // Holders are recycled and the offline branch dims the icon to 0.5, so full opacity is
        // restored first or a reused row would stay dimmed.
        holder.itemView.findViewById<ImageView>(R.id.pet_drawer_icon).alpha = 1f

        // Fall back to the placeholder when there is no avatar to load
        if (imageUrl == null
            || Glide.with(activity).load(GlideCacheUrl(imageUrl, imageUrl.split("?")[0]))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions().error(R.drawable.pet_placeholder_mini))
                .placeholder(R.drawable.pet_placeholder_mini)
                .into(holder.itemView.findViewById<ImageView>(R.id.pet_drawer_icon)) == null) {
            Glide.with(activity)
                .load(R.drawable.pet_placeholder_mini)
                .into(holder.itemView.findViewById<ImageView>(R.id.pet_drawer_icon))
        }

        // A non-null result from timelineRecordExists counts as a recording in progress. The id!!
        // here throws for a pet without an id.
        holder.itemView.findViewById<TextView>(R.id.recording_adventure_label).visibility =
            if(preferenceSettingsManager.timelineRecordExists(petDrawerItems.get(position).id!!) != null) View.VISIBLE else View.GONE

        holder.itemView.findViewById<ImageView>(R.id.recording_icon).visibility =
            if(preferenceSettingsManager.timelineRecordExists(petDrawerItems.get(position).id!!) != null) View.VISIBLE else View.GONE

        // Without a device, only the pair prompt shows, and the battery and location views are
        // hidden.
        if (petDrawerItems[position].currentDevice == null) {
            holder.itemView.findViewById<TextView>(R.id.drawer_pair_device).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.drawer_battery_level_icon).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.pet_location_text).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.drawer_pair_device).text = activity.getString(R.string.drawer_pair_device)
        } else {
            holder.itemView.findViewById<TextView>(R.id.drawer_pair_device).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.pet_location_text).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.drawer_battery_level_icon).visibility = View.VISIBLE
            val status =  petDrawerItems[position].currentDevice?.onboardingStatus
            val offline = petDrawerItems[position].currentDevice?.offline
            val batteryLevel = petDrawerItems[position].currentDevice?.latestSensors?.device?.batteryLevel
            var updateDate: Date? = petDrawerItems[position].currentDevice?.latestSensors?.location?.updateDate
            // An empty relative timestamp selects the offline message that has no time in it.
            val relativeTime = DateUtils.getRelativeTimestamp(updateDate)

            // ONBOARDING and FAILED only set the status text. Every other status, including
            // ONBOARDED and null, takes the offline or online branch.
            when (status) {
                DeviceOnboardingStatus.ONBOARDING, DeviceOnboardingStatus.FAILED ->
                {
                    when (status) {
                        DeviceOnboardingStatus.ONBOARDING -> holder.itemView.findViewById<TextView>(R.id.pet_location_text).text = activity.getString(R.string.onboarding_in_progress)
                        DeviceOnboardingStatus.FAILED -> holder.itemView.findViewById<TextView>(R.id.pet_location_text).text = activity.getString(R.string.onboarding_failed)
                        else -> {}
                    }
                }
                else ->

                    // If onboarding status is null, for now we're treating pet as onboarded.
                    if (offline == true) {
                        // The avatar is faded to mark the device offline. Binding this holder
                        // again resets it to full opacity.
                        holder.itemView.findViewById<ImageView>(R.id.pet_drawer_icon).alpha = 0.5f
                        holder.itemView.findViewById<TextView>(R.id.pet_location_text).text = if(relativeTime.isEmpty())activity.getString(R.string.drawer_device_offline_no_location_data) else activity.getString(R.string.drawer_device_offline, relativeTime)
                        // A missing battery level is passed as 0, and the pet is passed too when
                        // the battery drawable is chosen.
                        holder.itemView.findViewById<ImageView>(R.id.drawer_battery_level_icon).setImageDrawable(
                            activity.getDrawable(SensorUtil.getBatteryDrawableResourceId(batteryLevel ?: 0, petDrawerItems[position])))
                    } else {
                        // The label is cleared before the lookup, so a recycled row never shows
                        // another pet's address when there is no location or the lookup fails.
                        holder.itemView.findViewById<TextView>(R.id.pet_location_text).text = ""
                        // This catches geocoder failures and the index error from an empty result.
                        // The battery icon below is still set either way.
                        try {
                            petDrawerItems[position].currentDevice?.latestSensors?.location?.let {
                                // Asks for at most one result. If the list is empty, address[0]
                                // throws and the catch logs it, so the label stays empty during
                                // this bind.
                                val address = geocoder.getFromLocation(it.latitude, it.longitude, 1)
                                holder.itemView.findViewById<TextView>(R.id.pet_location_text).text = activity.getString(R.string.pet_drawer_address,
                                        SensorUtil.formatAddress(address[0]), relativeTime)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                        holder.itemView.findViewById<ImageView>(R.id.drawer_battery_level_icon).setImageDrawable(
                            activity.getDrawable(SensorUtil.getBatteryDrawableResourceId(
                                batteryLevel ?: 0, petDrawerItems[position]))
                        )
                    }

            }
        }
    }

    /**
     * Implemented once per holder in onCreateViewHolder. Each method gets the row's adapter
     * position.
     */
    interface ClickListener {
        fun onPetTileClicked(position: Int, view: View)
        fun onPairDeviceClicked(position: Int, view: View)
        fun onPetIconClicked(position: Int, view: View)
    }


    /**
     * Taps are ignored while the device is onboarding or when no device is paired. A FAILED device
     * still reports the selection. A null id is checked under the key "".
     */
    private fun checkIfRecordingInProgress(position : Int) {
        val selectedPet = petDrawerItems.get(position)

        if(selectedPet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDING){
            return
        } else if (selectedPet.currentDevice != null) {
            screenListener.onPetSelectedClicked(preferenceSettingsManager.timelineRecordExists(selectedPet.id ?: "") != null , selectedPet)
        }
    }

    /**
     * The checks run in order: location services, then fine-location permission, then navigation.
     * If the permission is missing, it is requested and the method returns, so the user must tap
     * again after granting it.
     */
    private fun navigateToPairDevice(selectedPet: String) {
        if(!PermissionsUtil.isLocationOn(activity)) {
            PermissionsUtil.showLocationOffPairManuallyPopup(activity, selectedPet)
            return
        }
        if (!PermissionsUtil.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            parentFragment.requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_REQUEST_CODE)
            return
        }
        // The analytics event is sent only when both checks pass, just before the activation
        // screen opens.
        Analytics.trackEvent(AnalyticsKeys.PAIR_DEVICE.eventType)
        val intent = Intent(activity, ActivateDeviceActivity::class.java)
        // The activation screen receives the pet id under this key.
        intent.putExtra("SELECTED_PET_ID", selectedPet)
        activity.startActivity(intent)

    }

    // Only refreshes when at least one pet has an onboarded device that is online
    fun updateDrawerItems(items: List<AddPet>) {
        // Only pets whose device is ONBOARDED with offline exactly false count, so a null offline
        // flag does not count. For example, one offline pet plus one pet without a device gives 0,
        // and the list stays as it is.
        val onboardedCount = items.count { it.currentDevice != null && it.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED && it.currentDevice?.offline == false }
        if (onboardedCount > 0) {
            this.petDrawerItems.clear()
            this.petDrawerItems.addAll(items)
            // Rebinding every row repeats the avatar loads, preference lookups and geocoding for
            // each pet.
            notifyDataSetChanged()
        }
    }

}

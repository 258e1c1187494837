/*
 * Shows the safe-zone screen for the pet saved as selected in UserDefaults, filling a data-bound
 * header with its avatar, location icon and battery icon. onCreateView inflates the binding and
 * fills the header. onActivityCreated then keeps the host activity and wires the two buttons.
 * onResume sets the toolbar title and switches the view into the "set up safe zones" mode.
 * Navigation replaces the fragment in fragment_container, or in container when the host is
 * MainActivity.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.FragmentSafeZoneBinding
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.BatteryState
import com.valsaro.pets.model.enums.LocationState
import com.valsaro.pets.util.UserDefaults

class SafeZoneFragment : BaseFragment() {

    /**
     * Read once when the fragment is constructed, so a later change of the selected pet shows only
     * in a new instance.
     */
    private val pet = UserDefaults.instance.selectedPet

    private lateinit var binding: FragmentSafeZoneBinding

    private var appCompatActivity: AppCompatActivity? = null

    companion object {
        val tag: String = this.javaClass.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_safe_zone, container, false)

        // Placeholder "not available" icons, so the header has icons even with no pet;
        // bindSensorData replaces both when a pet exists.
        binding.pet.batteryIcon = activity?.getDrawable(R.drawable.ic_battery_na)
        binding.pet.locationIcon = activity?.getDrawable(R.drawable.ic_location_na)
        // map the pet image if exists or fallback to default
        if (pet?.avatarUrl != null) {
            Glide.with(this)
                .load(pet!!.avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.pet_placeholder))
                .into(binding.pet.icPet)
            binding.pet.hasImage = true
        } else {
            binding.pet.hasImage = false
        }
        pet?.let {
            bindSensorData(it)
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host must be an AppCompatActivity, or this cast throws.
        this.appCompatActivity = activity as AppCompatActivity

        // This runs after onCreateView, so view is already set when the buttons are looked up.
        setupListeners()
    }

    override fun onResume() {
        super.onResume()

        // An empty title is shown when no pet is selected.
        activity!!.findViewById<TextView>(R.id.toolbar_title_textview).text = pet?.name ?: ""
        hideLoadingSpinner()

        // This runs on every resume, so the screen always returns to the add-safe-zone mode.
        showAddSafeZone()
    }

    override fun onDestroy() {
        super.onDestroy()

        bag.clear()
    }

    /**
     * Replaces the current fragment in the host's container and adds the change to the back stack,
     * so Back returns to this screen.
     */
    fun transaction(fragment: Fragment, tag: String?) {
        val containerId =
            if (activity!! !is MainActivity) R.id.fragment_container else R.id.container
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(containerId, fragment, tag)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * The location icon stays INACTIVE unless the device's latest sensors include a location. With
     * a location, it is ACTIVE when safezone is true, and ALERT when safezone is false or null.
     * For example, a location with a null safezone gives ALERT.
     */
    fun bindSensorData(pet: AddPet) {
        var locationState: LocationState = LocationState.INACTIVE
        pet.currentDevice?.latestSensors?.let { sensorData ->
            sensorData.location?.let { location ->
                pet.safezone?.let {
                    locationState =
                        if (pet.safezone!!) LocationState.ACTIVE else LocationState.ALERT
                } ?: run {
                    locationState = LocationState.ALERT
                }
            }
        }
        binding.pet.locationIcon = activity?.getDrawable(LocationState.icon(locationState))

        // BatteryState.from chooses the battery state from the pet, and its icon is shown.
        binding.pet.batteryIcon = activity?.getDrawable(BatteryState.from(pet).icon())

    }

    private fun setupListeners() {
        // Unlike transaction, this replace is not added to the back stack, so Back does not return
        // to this screen.
        view!!.findViewById<Button>(R.id.createNewSafeZone)
            .setOnClickListener {
                val containerId =
                    if (activity !is MainActivity) R.id.fragment_container else R.id.container
                this.activity?.let {
                    it.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            containerId,
                            SafeZoneListFragment.newInstance(true),
                            SafeZoneListFragment.tag
                        )
                        ?.commit()
                }

            }

        // Opens SettingsBackground.newInstance(2) through the back stack. showAddSafeZone hides
        // this button on each resume.
        view!!.findViewById<Button>(R.id.settings)
            .setOnClickListener {
                transaction(
                    SettingsBackground.newInstance(2),
                    null
                )
            }

    }

    //region Display Modes
    private fun showAddSafeZone() {
        // Empty-state mode hides settings, shows the setup title and the no-zones text, and shows
        // the create button.
        view!!.findViewById<Button>(R.id.settings).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.title).text = getString(R.string.setup_safe_zones_title)
        view!!.findViewById<TextView>(R.id.description).text =
            getString(R.string.no_safe_zones_found_description)

        view!!.findViewById<Button>(R.id.createNewSafeZone).visibility = View.VISIBLE
    }
    //endregion
}

/*
 * Shows the success screen after a pet is added, with the pet's avatar and name, and sends the
 * user on to pairing a device or to the dashboard. onCreateView binds the buttons, text and image.
 * Each button handler records an App Center analytics event and then posts a PostAddPetAction
 * through RxEvent for other code to act on. The action bar is hidden from onResume until onStop.
 */
package com.valsaro.pets.fragment

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentPetAddSuccessfulBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.RxEvent.PostAddPetAction
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults

class PetAddSuccessful : Fragment() {
    lateinit var binder: FragmentPetAddSuccessfulBinding
    val default = UserDefaults.getInstance()
    /**
     * Captured at construction. When this is null, the name argument is null and the image falls
     * back to the placeholder with the no-picture description.
     */
    val pet = default.selectedPet
    lateinit var closeBtn: Button
    lateinit var deviceBtn: Button

    companion object {
        val rxEvent = RxEvent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_pet_add_successful, container, false)
        closeBtn = binder.btnSuccessClose
        deviceBtn = binder.btnSuccesActivateDevice
        // Gives the layout's binding expressions access to this fragment's public members.
        binder.successPets = this
        setStatment()
        setListeners()
        // The placeholder shows while loading, and the error drawable shows when the load fails.
        // The image is cropped to a circle.
        Glide.with(activity!!).load(pet?.avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions().error(R.drawable.pet_placeholder).placeholder(R.drawable.pet_placeholder))
                .into(binder.imViewPetSucces)

        if (pet != null && pet?.avatarUrl != null)
            binder.imViewPetSucces.contentDescription = getString(R.string.ada_pet_with_pic)
        else
            binder.imViewPetSucces.contentDescription = getString(R.string.ada_pet_with_no_pic)

        return binder.root
    }

    override fun onResume() {
        super.onResume()
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.show()
    }


    private fun setStatment() {
        val tvStatment = binder.tvPetSucccesStatement
        tvStatment.text = resources.getString(R.string.addPetSuccessDescription, pet?.name)
        tvStatment.typeface = Typeface.DEFAULT_BOLD
    }

    private fun setListeners() {
        deviceBtn.setOnClickListener {
            addDevice()
            // The PAIR_DEVICE event is posted before this fragment is popped off the back stack.
            fragmentManager?.popBackStack()
        }
        closeBtn.setOnClickListener {
            closePath()
        }
    }

    private fun closePath() {
        Analytics.trackEvent(AnalyticsKeys.PAIR_DEVICE_SKIP.eventType)
        rxEvent.postPetAddEvent(PostAddPetAction.DASHBOARD)
    }

    /**
     * Opens the purchase URL in whichever app handles ACTION_VIEW. startActivity throws if no app
     * can handle it.
     */
    fun onOrderDeviceClicked() {
        val url = getString(R.string.addDevicePurchaseURL);
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

    }

    private fun addDevice() {
        Analytics.trackEvent(AnalyticsKeys.PAIR_DEVICE.eventType)
        rxEvent.postPetAddEvent(PostAddPetAction.PAIR_DEVICE)
    }
}

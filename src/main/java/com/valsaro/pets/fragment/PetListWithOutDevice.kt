/*
 * Builds a menu screen with two text buttons and three image buttons from a data-bound layout,
 * sending one choice constant through RxEvent per tap. Inside onCreateView the binding is
 * inflated, the fields are assigned and the listeners are wired, in that order, because the
 * listeners read lateinit fields. The activities, profile and safe zone buttons send the same
 * constants as PetListWithDevice, so a receiver cannot tell which screen they came from.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentPetListWithOutDeviceBinding
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.RxEvent.RxEvent

class PetListWithOutDevice : Fragment() {
    lateinit var btnPurchaseDevice:Button
    lateinit var btnsynchDevice: Button
    lateinit var btnActivitiesGoals:ImageButton
    lateinit var btnPetProfile:ImageButton
    lateinit var btnSafeZone:ImageButton

    lateinit var  binder:FragmentPetListWithOutDeviceBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binder=DataBindingUtil.inflate(inflater,R.layout.fragment_pet_list_with_out_device,container,false)
        // The field names differ from the binding ids: btnOrderDevice is kept as btnPurchaseDevice
        // and btnLinkDevice as btnsynchDevice.
        btnPurchaseDevice=binder.btnOrderDevice
        btnsynchDevice=binder.btnLinkDevice
        btnActivitiesGoals=binder.btnPetsActivitiesGoals
        btnPetProfile=binder.btnPetsProfile
        btnSafeZone=binder.btnSafeZone
        setOnClickListeners()
        return binder.root
    }

    // Each button publishes the matching pet choice on the shared event bus
    fun setOnClickListeners(){
        btnPurchaseDevice.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.PURCHASEDEVICE) }
        btnsynchDevice.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.DEVICESIGNUP)
        }

        btnActivitiesGoals.setOnClickListener { events.setPetChoices(ConstantsAndKeys.ACTIVITIESGOAL) }
        btnPetProfile.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.PETPROFILE)
        }
        btnSafeZone.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.SAFEZONE)
        }
    }

    companion object {
        /**
         * This follows the same companion pattern as PetListWithDevice and is shared by every
         * instance of this fragment.
         */
        val events=RxEvent

    }


}

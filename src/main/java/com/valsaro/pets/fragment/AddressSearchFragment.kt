/*
 * Full-screen dialog that lets the user pick a place with the Places autocomplete widget and hands
 * it back to the calling fragment. The widget is a child fragment found in the inflated layout and
 * is limited to four place fields. On selection the Place goes into an Intent extra under PLACE,
 * is passed to the target fragment's onActivityResult with the target request code and RESULT_OK,
 * and the dialog closes. So a caller must set a target fragment to receive the result.
 * onDestroyView removes the child widget when the view goes away.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentAddressSearchBinding
import timber.log.Timber

class AddressSearchFragment : DialogFragment() {
    private lateinit var binding: FragmentAddressSearchBinding
    private lateinit var autocompleteBox: AutocompleteSupportFragment

    companion object {
        val TAG = AddressSearchFragment::class.java.simpleName
        val PLACE = "PLACE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen no-title theme makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View?
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_search,
                                          container, false)
        binding.addressSearchFragment = this
        setupPlaceAutocomplete()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as? AutocompleteSupportFragment)?.let {
            // commitAllowingStateLoss is used because this can run after state is saved, when a
            // plain commit would throw. It removes the widget so a later inflation does not meet a
            // fragment already registered under this id.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private fun setupPlaceAutocomplete() {
        // Initialize the AutocompleteSupportFragment.
        autocompleteBox = childFragmentManager.findFragmentById(
                R.id.autocomplete_fragment) as AutocompleteSupportFragment
        // Only these fields are filled on the returned Place; its getters for other fields return
        // null.
        autocompleteBox.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME,
                                               Place.Field.LAT_LNG, Place.Field.ADDRESS))
        (autocompleteBox.view as LinearLayout).background =
                resources.getDrawable(R.drawable.edit_text_bg)

        autocompleteBox.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                val data = Intent()
                data.putExtra(PLACE, place)
                // With no target fragment the result is dropped, but the dialog is still
                // dismissed.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
                dismiss()
            }

            override fun onError(placeStatus: Status) {
                // On an error the status message is logged and the dialog stays open for another
                // search.
                Timber.e(placeStatus.statusMessage)
            }
        })
    }
}

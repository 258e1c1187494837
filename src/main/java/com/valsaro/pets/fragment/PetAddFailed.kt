/*
 * Shows a failure screen that names the selected pet and lets the user go back and try again.
 * onCreateView inflates the data-bound layout, writes the message, and then wires the button. The
 * button pops the back stack down through the entry named ADDPICTURE.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentPetAddFailedBinding
import com.valsaro.pets.util.UserDefaults

class PetAddFailed : Fragment() {

    private lateinit var multipleStatements: String
    private lateinit var binder: FragmentPetAddFailedBinding
    private val default = UserDefaults.getInstance()
    /**
     * Read once when the fragment is constructed, so a pet selected later is not reflected here.
     * If no pet is selected, this is null and the concatenated message reads "null".
     */
    private val name = default.selectedPet?.name
    private lateinit var btnTryAgain: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_pet_add_failed, container, false)
        // Must run after the binding is inflated, because displayString writes into binder's text
        // view.
        displayString()
        btnTryAgain = binder.btnPetFaild
        setOnclickListeners()
        return binder.root
    }

    private fun displayString() {
        multipleStatements = "Something went wrong while creating " + name + "\u2019s account."
        binder.tvPetFailedDisplay.text = multipleStatements
    }

    private fun setOnclickListeners() {
        btnTryAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                popFragment()
            }
        })
    }

    private fun popFragment() {
        // POP_BACK_STACK_INCLUSIVE removes the ADDPICTURE entry as well as everything above it. If
        // no entry has that name, nothing is popped. The fragment must be attached, since !!
        // throws when fragmentManager is null.
        fragmentManager!!.popBackStack("ADDPICTURE", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

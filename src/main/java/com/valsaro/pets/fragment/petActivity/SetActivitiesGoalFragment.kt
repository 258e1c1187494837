/*
 * Lets the user pick a daily activity goal for the selected pet, stored in minutes as whole hours
 * plus a 15-minute step. onCreateView sets the picker ranges, fills the pickers from the pet's
 * current goal and wires the buttons. saveActivitiesGoal writes a new ActivityGoals onto the pet
 * and sends it to the view model. Observers set up in subscribeToNavigationChanges close the
 * screen and write the updated pet back to UserDefaults.
 */
package com.valsaro.pets.fragment.petActivity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentSetActivitiesGoalBinding
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.activity.ActivityGoals
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel
import com.valsaro.pets.util.UserDefaults

/**
 * Fragment for set activities goal screen.
 */
class SetActivitiesGoalFragment : BaseFragment() {
    companion object {
        /**
         * Arguments are an empty bundle that the fragment never reads back.
         */
        fun newInstance(): SetActivitiesGoalFragment {
            val fragment = SetActivitiesGoalFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentSetActivitiesGoalBinding

    /**
     * Index of the pet in the stored pet list, so that entry can be replaced after a successful
     * update.
     */
    private var position: Int? = null
    /**
     * Read once when the fragment is constructed, so later changes to the selected pet are not
     * seen here.
     */
    private var pet: AddPet? = UserDefaults.getInstance().selectedPet

    /**
     * Created lazily; it is first read in onCreateView, which runs after the injection in
     * onAttach.
     */
    private val viewModel: PetProfileViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_set_activities_goal,
                container,
                false)

        subscribeToNavigationChanges()
        // Ranges must be set before the values below are assigned, because a NumberPicker clamps
        // its value to its min and max.
        setTimePickersValues()
        binding.buttonClear.setOnClickListener { resetGoalTime() }
        binding.buttonSave.setOnClickListener { saveActivitiesGoal() }
        pet?.let { position = UserDefaults.getInstance().getPosition(it) }
        pet?.goals?.let {
            // A goal of 135 minutes shows 2 hours and minutes index 1 ("15"); remainders under 15
            // are dropped, so 70 shows 1:00.
            it.dailyActivityGoal.let {
                if (it > 0) {
                    binding.numberPickerHours.value = it / 60
                    binding.numberPickerMinutes.value = (it % 60) / 15
                }
            }
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MainApp.getInstance().component.inject(this)
    }

    fun saveActivitiesGoal() {
        // Hours 2 with minutes index 3 gives 2*60 + 3*15 = 165 minutes.
        var selectedGoalTime = binding.numberPickerHours.value * 60 + binding.numberPickerMinutes.value * 15
        // An unchanged goal only closes the screen and sends no update.
        if (pet?.goals?.dailyActivityGoal == selectedGoalTime) {
            activity?.onBackPressed()
            return
        }
        // The existing recommendation is carried over into the new goals object.
        pet?.goals = ActivityGoals(selectedGoalTime, pet?.goals?.dailyActivityGoalRecommendation)
        pet?.let { viewModel.editPetsSetActivitiesGoal(it) }

    }

    /**
     * Subscribe to navigation, error and pet update events.
     */
    private fun subscribeToNavigationChanges() {
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer { command ->
            command?.let {
                // Command 1 closes the screen.
                if (it == 1) {
                    activity?.onBackPressed()
                }
            }
        })
        viewModel.exceptionNavigationCommand.observe(viewLifecycleOwner, Observer { command ->
            if (command.first == 12) showForbidDemoAppError()
        })
        // Result code 3 stores the returned pet as selected and replaces its list entry; the list
        // is left alone when position is null.
        viewModel.updatePetSuccess.observe(viewLifecycleOwner, Observer { result ->
            if (result.first == 3) {
                UserDefaults.getInstance().savePet(result.second)
                position?.let { pos -> UserDefaults.getInstance().updatePetInList(pos, result.second) }
            }
        })
    }

    fun setTimePickersValues() {
        binding.numberPickerHours.minValue = 0
        binding.numberPickerHours.maxValue = 12
        binding.numberPickerMinutes.minValue = 0
        binding.numberPickerMinutes.maxValue = 3
        binding.numberPickerMinutes.displayedValues = arrayOf("00", "15", "30", "45")
    }

    fun resetGoalTime() {
        // Index 0 displays "00".
        binding.numberPickerMinutes.value = 0
        binding.numberPickerHours.value = 0
    }
}

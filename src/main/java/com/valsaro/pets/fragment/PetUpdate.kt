/*
 * Shows an edit form for the stored current pet, filled from UserDefaults, and sends the edited
 * pet to the profile view model to be saved. onCreateView binds the views, wires the selector
 * dialogs, the date picker and the buttons, and registers LiveData observers before it fills the
 * fields. Pressing update copies the fields back into the pet, checks the required attributes and
 * calls the view model. A success result saves the pet locally, replaces its entry in the pet list
 * and refills the form. Removal goes through a confirmation dialog and an Rx call, and that
 * subscription is cleared in onStop.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentPetUpdateBinding
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserAlertsAndAnalytics
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy

import io.reactivex.disposables.CompositeDisposable

import retrofit2.HttpException

import java.text.ParsePosition
import java.util.Locale

class PetUpdate : BaseFragment() {

    private var progrssSpinner: FrameLayout? = null

    /**
     * Index of the edited pet in the stored pet list. It is set in onCreateView and used by
     * onUpdatePetSuccess to replace that entry.
     */
    var position: Int = 0
    /**
     * Holds the delete subscription. onStop clears it, which disposes a pending removal so its
     * callbacks no longer run.
     */
    val disposeObservables = CompositeDisposable()

    lateinit var cancelBtn: Button
    lateinit var updatePicture: Button
    lateinit var removePet: Button
    lateinit var updatePet: Button
    lateinit var genderList: Array<String>
    lateinit var typeList: Array<String>
    /**
     * Shared by the date picker. It seeds the dialog's starting date and receives the picked date,
     * which updateDateInView then formats. It starts at the current time.
     */
    var cal = Calendar.getInstance()
    private val defaults = UserDefaults.getInstance()
    /**
     * Because this is lazy, the activity is read only at the first alert or analytics call.
     * activity!! throws if the fragment is detached at that moment.
     */
    private val alertDisplay: UserAlertsAndAnalytics by lazy {
        UserAlertsAndAnalytics(activity!!)
    }

    /**
     * ownerProducer scopes the instance to this fragment rather than to the activity.
     */
    private val viewModel: PetProfileViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    private lateinit var binder: FragmentPetUpdateBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onCreateView first reads viewModel, whose factory comes from
        // viewModelFactory.
        MainApp.getInstance().component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        userScreen(screen)
        binder = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pet_update,
            container,
            false
        )

        cancelBtn = binder.btnUpDatePetAttCancel
        updatePet = binder.btnUpdatePet
        updatePicture = binder.btnUpdatePetPhoto
        removePet = binder.btnUpDateRemovePet

        genderList = resources.getStringArray(R.array.pet_gender_array)
        typeList = resources.getStringArray(R.array.pet_type_array)

        binder.etUpDatepetType.setOnClickListener {
            showSelectorDialog(typeList, binder.etUpDatepetType)
        }

        binder.etUpDatepetGender.setOnClickListener() {
            showSelectorDialog(genderList, binder.etUpDatepetGender)

        }
        subscribeToUpdatePetSuccess()

        setOnClick()

        // position is looked up from the same pet that fills the form, so a later success writes
        // back to that list slot.
        position = defaults.getPosition(defaults.getPet())
        populateText(defaults.getPet())

        //create a date listener
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker, year: Int, monthOfYear: Int,
                dayOfMonth: Int
            ) {
                // Calendar months are zero-based, as the picker's monthOfYear is, so the value is
                // stored unchanged. For example, March arrives as 2.
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateInView()
            }
        }

        //uppdate the birthdate when clicked
        binder.etUpDatePetBirthdate.setOnClickListener {
            // The dialog opens on cal's date: today on the first open, and the last picked date
            // after that.
            DatePickerDialog(activity!!, dateSetListener,
                cal[Calendar.YEAR],
                cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH]).show()
        }
        return binder.root
    }

    private fun setOnClick() {

        cancelBtn.setOnClickListener {
            popFragment()
        }

        updatePet.setOnClickListener {
            populateVariables(defaults.getPet())

        }

        updatePicture.setOnClickListener {
            loadFragmement()

        }

        removePet.setOnClickListener {
            deleteAlertview()
        }
    }


    /**
     * Formats cal as yyyy-MM-dd, so 5 March 2020 becomes "2020-03-05". populateVariables parses
     * this same pattern back.
     */
    private fun updateDateInView() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        binder.etUpDatePetBirthdate.setText(sdf.format(cal.time).toString())
    }

    /**
     * A missing field is shown as an empty string, except weight, which shows "0.0" so that the
     * field still parses to a number on update.
     */
    private fun populateText(pet: AddPet) {
        if (pet.name == null) {
            binder.etUpDateetName.setText("")
        } else {
            binder.etUpDateetName.setText(pet.name!!.toString())
        }

        if (pet.breed == null) {
            binder.etUpDateBreed.setText("")
        } else {
            binder.etUpDateBreed.setText(pet.breed!!.toString())
        }

        if (pet.gender == null) {
            binder.etUpDatepetGender.setText("")
        } else {
            binder.etUpDatepetGender.setText(pet.gender!!.toString())
        }

        if (pet.birthdate == null) {
            binder.etUpDatePetBirthdate.setText("")
        } else {
            binder.etUpDatePetBirthdate.setText(pet.birthdate!!.toString())
        }

        if (pet.petType == null) {
            binder.etUpDatepetType.setText("")
        } else {
            binder.etUpDatepetType.setText(pet.petType!!.toString())
        }

        if (pet.weight != null) {
            binder.etUpDatepetWeight.setText(pet.weight!!.toString())
        } else {
            binder.etUpDatepetWeight.setText("0.0")
        }



        if (pet.notes == null) {
            binder.etUpDatePetNotes.setText("")
        } else {
            binder.etUpDatePetNotes.setText(pet.notes!!.toString())
        }

        if (pet.identifyingMarks == null) {
            binder.etUpDateIdentifyingMarks.setText("")
        } else {
            binder.etUpDateIdentifyingMarks.setText(pet.identifyingMarks!!.toString())
        }
    }

    /**
     * Writes the form straight into the given pet object, then validates and submits it through
     * onNext. Gender and type are capitalized, so "male" becomes "Male".
     */
    private fun populateVariables(pet: AddPet) {
        pet.name = binder.etUpDateetName.text.toString()
        pet.gender = binder.etUpDatepetGender.text.toString().capitalize()
        pet.breed = binder.etUpDateBreed.text.toString()
        pet.petType = binder.etUpDatepetType.text.toString().capitalize()
        // A picked date shows as yyyy-MM-dd; an untouched field does not parse and keeps the date.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(binder.etUpDatePetBirthdate.text.toString(), ParsePosition(0))?.let { pet.birthdate = it }
        // Empty or non-numeric text gives a null weight, which onNext rejects.
        pet.weight = binder.etUpDatepetWeight.text.toString().toFloatOrNull()
        pet.notes = binder.etUpDatePetNotes.text.toString()
        pet.identifyingMarks = binder.etUpDateIdentifyingMarks.text.toString()
        onNext(pet)

    }

    /**
     * Only weight, name, breed, type and gender are required; notes, marks and birthdate may be
     * empty. Text fields arrive as "" rather than null from populateVariables, which is why they
     * are compared to "".
     */
    private fun onNext(pet: AddPet) {

        if (pet.weight != null
            && pet.name != ""
            && pet.breed != ""
            && pet.petType != ""
            && pet.gender != ""
        ) {
            updatePet(pet)
        } else {
            alertDisplay.userAlert(
                "Please fill out the missing Atrributes",
                "MISSING BASIC PET ATTRIBUTES"
            )
        }

    }

    private fun updatePet(pet: AddPet) {
        viewModel.updatePetFromPetUpdate(pet)
    }

    /**
     * Each observer acts only on the listed command keys and ignores other values of first. The
     * success command carries the saved pet in second. The exception commands carry two strings,
     * which go to the analytics or the error alert.
     */
    private fun subscribeToUpdatePetSuccess() {
        viewModel.updatePetSuccess.observe(viewLifecycleOwner, Observer {
            when (it.first) {
                PetProfileViewModel.UPDATE_PET_SUCCESS -> onUpdatePetSuccess(it.second)
            }
        })

        viewModel.exceptionNavigationCommand.observe(viewLifecycleOwner, Observer {
            when (it.first) {
                PetProfileViewModel.USER_EXCEPTION_ANALYTICS -> userExceptionAnalytic(it.second, it.third)
                PetProfileViewModel.USER_ERROR -> userError(it.second, it.third)
            }
        })
    }

    companion object {
        val update = "PETUPDATE"

        val rxEvent: RxEvent = RxEvent
    }

    fun loadFragmement() {
    }


    /**
     * Stores the returned pet as the current pet and in the list slot found at creation. It then
     * logs success, tells the user, and refreshes the form with the returned values.
     */
    private fun onUpdatePetSuccess(it: AddPet) {
        defaults.savePet(it)
        defaults.updatePetInList(position, it)
        userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "UPDATE PET")
        alertDisplay.userAlert("Your Pet has been successfully updated", "Pet Updated")
        populateText(it)
    }

    /**
     * After a successful removal, an empty pet list posts a last-pet-removed event, and otherwise
     * the fragment pops back. On failure the error is logged and recorded, and an alert is shown
     * only for an HttpException, with its text looked up from the status code.
     */
    private fun deletePet(pet: AddPet) {
        UserDefaults.getInstance().removePet(pet, activity)
            .subscribe({
                if (defaults.petList.isEmpty()) {
                    userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "DELETE PET")
                    rxEvent.lastPetremoved(true)
                } else {
                    userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "DELETE PET")
                    popFragment()
                }
            }, {
                SuperLog.eTag("DELETE PET", "Unable to remove pet", it)
                userExceptionAnalytic(it.message ?: it.toString(), "DELETE PET")
                if (it is HttpException) {
                    userError("DELETE PET", ConstantsAndKeys.getStringForCode(it.code()))
                }
            })
            .disposedBy(disposeObservables)
    }

    fun popFragment() {
        // Does nothing when fragmentManager is null, as it is once the fragment is detached.
        fragmentManager?.popBackStack()
    }

    override fun onStop() {
        // clear disposes pending work but leaves the container usable, so a delete after the
        // fragment restarts can still be added to it.
        disposeObservables.clear()
        super.onStop()
    }


    val screen = "UPDATE PET"

    /**
     * The list opens with nothing checked (-1), and tapping an item writes it into the target
     * field and closes the dialog. dialog is lateinit because the click lambda refers to it before
     * create assigns it; it is read only on a click, after it has been assigned.
     */
    private fun showSelectorDialog(choices: Array<String>, view: EditText) {
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(activity as Activity)
        builder.setSingleChoiceItems(choices, -1) { dialogInterface, i ->
            view.setText(choices.get(i))
            dialog.dismiss()
        }
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Removal proceeds only from the positive button and acts on defaults.selectedPet; the
     * negative button just cancels the dialog.
     */
    private fun deleteAlertview() {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setMessage("DO YOU REALLY WANT TO REMOVE YOUR PET?")
            .setCancelable(true)
            .setNegativeButton(
                "CANCEL",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.cancel()
                    // Action for 'NO' Button
                })
            .setPositiveButton("REMOVE PET") { dialog, id ->
                // Action for 'Yes' Button
                deletePet(defaults.selectedPet!!)
            }

        val alert = builder.create()
        alert.setTitle("WARNING!")
        alert.show()
    }


    /**
     * Passes code first and event second to internetErrorCode, the reverse of this method's own
     * parameter order.
     */
    private fun userError(event: String, code: String) {
        alertDisplay.internetErrorCode(code, event)
    }

    private fun userScreen(screen: String) {
        alertDisplay.userPage(screen)
    }

    /**
     * Records a success code for the named event through the same analytics helper.
     */
    private fun userSuccesAnalytic(message: String, event: String) {
        alertDisplay.internetSuccessCode(message, event)
    }

    /**
     * Records the exception text under the given event name; deletePet uses this for its failures.
     */
    private fun userExceptionAnalytic(exception: String, event: String) {
        alertDisplay.exceptionEvent(exception, event)

    }


}

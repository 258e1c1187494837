/*
 * Lets the user create a new pet profile or edit the selected one, collecting name, type, sex,
 * breed, age, weight and an avatar photo. onCreate reads the edit-flow flag, then configureViews
 * fills the form and attaches text watchers that call enableNext; in the edit flow enableNext
 * copies every field into the bound pet, and it always decides whether the next button is enabled.
 * Camera, picker and edit-screen photos all end in absoluteFilePath plus the photoCreated and
 * photoDeleted flags, which reloadAvatar and the save calls read. Saving runs
 * validateAndUploadData, populateVariables, onNext, then createPet or updatePet, and the subscribe
 * methods route the view model's LiveData results.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.instabug.crash.CrashReporting
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.BreedSelectActivity
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.FragmentPetProfileBinding
import com.valsaro.pets.dialog.AgePickerClickListener
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.onboardingble.GenericSuccessScreenFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.StringUtils
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserAlertsAndAnalytics
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.hideKeyboard

import io.reactivex.disposables.CompositeDisposable

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.LocalDate

import retrofit2.HttpException

import timber.log.Timber

import unnamed.DatePickerFragment

private const val UPLOAD_PICTURE_EVENT = "UPLOAD PICTURE"
private const val DELETE_PET_EVENT = "DELETE PET"
private const val UPDATE_PET_EVENT = "UPDATE PET"
/**
 * These values equal the prefix literals compared in showSelectorDialog, and PET_TYPE's value is
 * also the extra key setBreedSelectorEnabled sends to the breed picker; the trailing space is part
 * of each key.
 */
private const val GENDER_TYPE = "gender type "
const val PET_TYPE = "pet type "
/**
 * Its value is the argument key that newInstance writes and onCreate reads, both as literals.
 */
private const val ARG_FLOW_EDIT = "arg_flow_edit"

/**
 * Receives photo option choices, edit-screen completions and age-picker results through the three
 * interfaces it implements, and all of them feed the same photo and birth-date state that
 * enableNext and the save path read.
 */
class PetProfileFragment: BaseFragment(), PhotoEditOptionResponseListener,
    PhotoEditOnCompleteListener, AgePickerClickListener {
    /**
     * Set when the user confirms removal and cleared by any new camera or picker photo; together
     * with photoCreated it chooses what reloadAvatar loads and is passed to editPets.
     */
    private var photoDeleted: Boolean = false
    private var photoCreated: Boolean = false
    /**
     * Host activity's photo option sheet, set in onAttach only when the activity implements
     * PhotoEditOptionsListener; while it is null, tapping the avatar does nothing.
     */
    private var listener: PhotoEditOptionsListener? = null
    /**
     * Created in onCreateView, so no method that touches views may run before the view exists.
     */
    lateinit var binder: FragmentPetProfileBinding

    /**
     * Created lazily on first access using viewModelFactory, which onAttach injects before the
     * subscriptions in onCreateView first read the view model.
     */
    private val viewModel: PetProfileViewModel by viewModels { viewModelFactory }

    /**
     * Cleared rather than disposed in onStop, so it can still take subscriptions after the
     * fragment restarts.
     */
    val disposeObservables = CompositeDisposable()
    var switchAddToUpdate = false
    var isEditFlow = false
    val screen = "PET ATTRIBUTES"

    /**
     * Assigned in configureViews; in the edit flow it is the same instance bound as binder.pet, so
     * every write enableNext makes through the binding changes this object directly.
     */
    lateinit var pet: AddPet

    val alertDisplay: UserAlertsAndAnalytics by lazy { UserAlertsAndAnalytics(requireActivity()) }
    private val defaults = UserDefaults.getInstance()

    /**
     * Path of the newest local avatar file: null until a photo is taken, picked or edited, and
     * null again after removal. It must be set whenever photoCreated is true, because createPet
     * and updatePet force it non-null.
     */
    private var absoluteFilePath: String? = null
    /**
     * Camera output file path, recorded by takePicture before the camera app starts.
     */
    private var capturePath: String? = null
    lateinit var agePickerListener: AgePickerClickListener
    /**
     * Copy of the selected pet taken in the edit flow; enableNext and onUpdatePetSuccess compare
     * the edited pet with it to detect changes.
     */
    lateinit var initialPetProfileInfo: AddPet
    lateinit var genderList: Array<String>
    lateinit var typeList: Array<String>
    var name: String? = null
    var breed: String? = null
    var gender: String? = null
    /**
     * Only the age picker sets it, so null means no age was picked on this screen and onNext keeps
     * the stored birthdate.
     */
    var birthDate: Date? = null
    var petType: String? = null
    var weight: String? = null
    /**
     * Index of the edited pet in the saved pet list, used to replace that entry after a successful
     * update.
     */
    var position = 0


    /**
     * Shared by the name, type, breed and weight fields; running enableNext after every edit keeps
     * the next button, and in the edit flow the bound pet, in step with the form.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = enableNext()
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * With a day, month is zero-based and is shifted for LocalDate. Without one, year and month
     * are an age: they are subtracted from the current year and month, the total months T =
     * yearsAgo * 12 + monthsAgo is split into year (T - 1) / 12 and one-based month (T - 1) % 12 +
     * 1, and the day is fixed at 1. For T = 24 that gives year 1 and month 12; a negative
     * monthsAgo simply borrows from the years inside T.
     */
    private fun getBirthDate(year: Int, month: Int, day: Int?): Date {
        if (day == null) {
            val currentDate = DateUtils.getCurrentDayMonthYear()
            val yearsAgo = currentDate.third - year
            val monthsAgo = currentDate.second - month
            return LocalDate((yearsAgo * 12 + monthsAgo - 1) / 12, (yearsAgo * 12 + monthsAgo - 1) % 12 + 1, 1).toDate()
        }
        return LocalDate(year, month + 1, day).toDate()
    }

    override fun onPositiveButtonClicked(year: Int, month: Int, day: Int?) {
        // When a day is given, createAgeString receives the month shifted to one-based, the same
        // shift getBirthDate applies; an age month count is passed unshifted.
        birthDate = getBirthDate(year, month, day)
        binder.ageInputEditText.setText(
            StringUtils.createAgeString(
                year,
                if (day == null) month else month + 1,
                day,
                activity as Context
            )
        )
        // The age field has no text watcher, so this call is what re-checks the next button and,
        // in the edit flow, lets enableNext copy birthDate into the pet.
        enableNext()
    }



    /**
     * Tracks the chosen sex when it differs from the bound pet's gender. onTextChanged runs before
     * afterTextChanged, so in the edit flow the comparison is against the value enableNext stored
     * after the previous change, not the new one.
     */
    val genderTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = enableNext()
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null bound pet or a blank stored gender skips tracking in the edit flow.
            if (isEditFlow) {
                if (binder.pet?.gender.isNullOrBlank()) return
            }

            // Upper-casing matches the form enableNext stores, so reselecting the current sex in
            // the edit flow tracks nothing; in the add flow binder.pet is null, so every
            // recognised choice is tracked.
            if (s?.toString()?.toUpperCase() != binder.pet?.gender) {
                when (s?.toString()?.toUpperCase()) {
                    "MALE" -> Analytics.trackEvent(AnalyticsKeys.GENDER_MALE.eventType)
                    "FEMALE" -> Analytics.trackEvent(AnalyticsKeys.GENDER_FEMALE.eventType)
                    "OTHER" -> Analytics.trackEvent(AnalyticsKeys.GENDER_OTHER.eventType)
                }
            }
        }
    }

    // accept only edits that keep the weight a valid number
    private val weightTextFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val result = dest.toString().substring(0, dstart) +
                source.subSequence(start, end) +
                dest.toString().substring(dend)
        // The whole resulting text is checked: returning null keeps the edit as typed and an empty
        // string drops it. Typing a into 12 gives 12a, which does not parse and is rejected, while
        // deleting every character is allowed.
        if (result.isEmpty() || result.toFloatOrNull() != null) null else ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read here, before onCreateView, because configureViews branches on this flag.
            isEditFlow = it.getBoolean("arg_flow_edit")
        }
        // Required for onPrepareOptionsMenu to be called, which is where the bell icon is hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pet_profile,
            container,
            false
        )
        // Gives the layout's binding expressions access to this fragment's public methods and
        // watchers.
        binder.petProfileFragment = this
        configureViews()
        // Each observer is tied to viewLifecycleOwner, so it stops with the view and is registered
        // again when the view is recreated.
        subscribeToNavigationChanges()
        subscribeToUpdatePetSuccess()
        subscribeToExceptionNavigationChanges()
        subscribeToDeletePetError()
        subscribeToUserEventAnalytics()
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Moves accessibility focus to the pet information heading once the host activity exists.
        binder.tvPetInformation.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    companion object {
        val rxBus = RxEvent
        /**
         * Request codes matched in onActivityResult; the breed picker uses the literal 100
         * instead.
         */
        const val REQUEST_TAKE_PHOTO = 1
        const val REQUEST_GET_PHOTO = 10

        /**
         * The boolean is stored under the key that onCreate reads.
         */
        fun newInstance(isEditflow: Boolean) = PetProfileFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_flow_edit", isEditflow)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before the viewModel delegate is first read, since the delegate
        // needs viewModelFactory.
        MainApp.getInstance().component.inject(this)
        if (context is PhotoEditOptionsListener) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        //intialize Titles
        requireActivity().findViewById<TextView>(R.id.toolbar_title_textview).text =
            getString(if (isEditFlow) R.string.petDetailProfile else R.string.addAPetButton)

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the notification bell from the shared toolbar menu while this screen is shown.
        val menuItem = menu.findItem(R.id.action_bell_icon)
        menuItem.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun sendPhotoEditResponse(view: View) {
        // Ids other than the four photo options are ignored.
        when (view.id) {
            R.id.take_photo -> getPhoto()
            R.id.remove_photo -> removePhoto()
            R.id.edit_photo -> editPhoto()
            R.id.upload_photo -> uploadPhoto()
        }
    }

    //callback from EditPhotoFragment
    override fun onEditComplete(path: String) {
        // The edited file becomes the new avatar; photoDeleted keeps its previous value.
        photoCreated = true
        absoluteFilePath = path
        reloadAvatar()
        // re-evaluate if next button needs to be enabled
        enableNext()
    }


    private fun getPhoto() {
        // These analytics events fire only when the permissions were already held; after a grant,
        // requestPermission calls takePicture without them.
        if (checkPersmission()) {
            takePicture()
            if (isEditFlow)
                Analytics.trackEvent(AnalyticsKeys.PHOTO_EDIT.eventType)
            else
                Analytics.trackEvent(AnalyticsKeys.PHOTO_ADD.eventType)
            userEventAnalytic(
                screen,
                "TAKE PICTURE"
            )
        } else {
            requestPermission(false)
        }
    }

    private fun removePhoto() {
        DialogUtil.showSyncUpErrorDialog(
            activity as Activity,
            R.string.remove_photo_confirm_msg,
            MESSAGE_NA,
            R.string.remove,
            R.string.dismiss,
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                //reset photo to default
                photoCreated = false
                // A null path makes reloadAvatar show the placeholder drawable, and photoDeleted
                // lets enableNext enable saving when the pet had a stored avatar.
                photoDeleted = true
                absoluteFilePath = null
                reloadAvatar()
                binder.petProfilePhoto.card.contentDescription =
                    getString(R.string.accessibilityAddPetEditButton)
                // re-evaluate if next button needs to be enabled
                enableNext()
            },
            null
        )
    }

    private fun editPhoto() {
        //check for permission
        //file is readable and writable
        val permissionCheck_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionCheck_WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck_READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED
            && permissionCheck_WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED) {
            // A new local photo is edited from its file; otherwise the selected pet's stored
            // avatar URL is passed.
            val fragment = if (photoCreated) {
                EditPhotoFragment().newInstance(absoluteFilePath)
            } else {
                EditPhotoFragment().newInstance(UserDefaults.getInstance().selectedPet?.avatarUrl)
            }
            // Registering this fragment makes onEditComplete receive the edited file path.
            fragment.photoEditOnCompleteListener = this
            // Added to the back stack so going back returns to this form.
            requireFragmentManager()
                .beginTransaction()
                .replace(R.id.tertiary_container, fragment)
                .addToBackStack(null)
                .commit()
        } else {
            //request permission to read and write external storage
            Dexter.withActivity(activity)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken?
                    ) {
                        // Continues the request without showing an explanation first.
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // On a full grant the method calls itself and now passes the check; a
                        // partial grant does nothing.
                        if (report.areAllPermissionsGranted())
                            editPhoto()
                    }
                })
                .check()
        }
    }

    private fun toUpdatePhoto() {
        listener?.showPhotoEditOptions(this, isEditFlow, photoCreated, photoDeleted)
    }

    private fun configureViews() {
        //check flag to render Add Pet or Edit Pet flow
        //hide battery and location icons, show camera icon
        binder.petProfilePhoto.battery.visibility = View.GONE
        binder.petProfilePhoto.location.visibility = View.GONE
        binder.petProfilePhoto.camera.visibility = View.VISIBLE
        hideLoadingSpinner()

        if (isEditFlow) {
            // Without a selected pet the edit flow falls back to the same blank pet as the add
            // flow, and binder.pet stays null.
            UserDefaults.getInstance().selectedPet?.let {
                pet = it
                // A separate instance, so later writes into pet through the binding leave this
                // baseline for change detection intact.
                initialPetProfileInfo = it.copy()
                binder.pet = pet

                // Pre-fills the age in the same string format that enableNext later compares
                // against to tell whether the age was changed.
                pet.birthdate?.let { birthdate ->
                    DateUtils.getYearMonthDay(birthdate)?.let { yearMonthDay ->
                        binder.ageInputEditText.setText(
                            StringUtils.createAgeString(
                                yearMonthDay.first,
                                yearMonthDay.second,
                                yearMonthDay.third,
                                requireActivity()
                            )
                        )
                    }
                }

                // Looked up once here so onUpdatePetSuccess can replace the right list entry.
                position = defaults.getPosition(pet)

                //intialize Titles
                requireActivity().findViewById<TextView>(R.id.toolbar_title_textview).text =
                    pet.name

                // The remote avatar may use both caches, unlike reloadAvatar, which bypasses them.
                Glide.with(requireActivity())
                    .load(pet.avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(
                        RequestOptions()
                            .error(R.drawable.pet_placeholder)
                            .placeholder(R.drawable.pet_placeholder)
                    )
                    .into(binder.petProfilePhoto.itemPetLayoutImageview)
            } ?: kotlin.run {
                pet =
                    AddPet(
                        null,
                        null,
                        null,
                        "",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "",
                        "",
                        null,
                        null,
                        null,
                        null,
                        "",
                        null,
                        null,
                        null,
                        null
                    )
            }
        } else {
            // Placeholder pet so the initial type and gender handlers have values; onNext replaces
            // it with a new AddPet built from the form.
            pet =
                AddPet(
                    null,
                    null,
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    "",
                    null,
                    null,
                    null,
                    null
                )
        }
        binder.petProfilePhoto.card.setOnClickListener {
            toUpdatePhoto()
        }
        binder.petProfilePhoto.card.contentDescription =
            getString(R.string.accessibilityAddPetEditButton)

        genderList = resources.getStringArray(R.array.pet_gender_array)
        typeList = resources.getStringArray(R.array.pet_type_array)

        binder.petTypeInputEditText.setOnClickListener {
            it.hideKeyboard()
            // The prefix literal selects the type branch inside showSelectorDialog.
            showSelectorDialog(typeList, it as EditText, "pet type ")
        }

        binder.petSexInputEditText.setOnClickListener {
            it.hideKeyboard()
            showSelectorDialog(genderList, it as EditText, "gender type ")
        }
        binder.ageInputEditText.setOnClickListener {
            it.hideKeyboard()
            val dialog = DatePickerFragment()
            // Shown with the child fragment manager, so the picker belongs to this fragment.
            dialog.show(childFragmentManager,"DatePickerFragment")
        }

        //set Type and Sex attribute
        handleSelectType(pet.petType)
        handleSelectGender(pet.gender)

        // Watchers are added after the initial setup, so clearing the breed in handleSelectType
        // above does not run enableNext.
        binder.nameInputEditText.addTextChangedListener(textWatcher)
        binder.petSexInputEditText.addTextChangedListener(genderTextWatcher)
        binder.petTypeInputEditText.addTextChangedListener(textWatcher)
        binder.breedEditText.addTextChangedListener(textWatcher)
        binder.weightInputEditText.addTextChangedListener(textWatcher)
        // Assigning the array replaces every filter set before, including any declared in the
        // layout.
        binder.weightInputEditText.filters = arrayOf(weightTextFilter)

        // Records the screen view for analytics once the form is ready.
        userScreen(screen)
    }

    fun enableNext(): Unit {
        if (isEditFlow) {
            // In the edit flow the form is copied into the bound pet, which is pet itself, so the
            // object compared below and later saved reflects the fields; an empty breed becomes
            // null and an empty or unparseable weight becomes null.
            binder.pet?.name = binder.nameInputEditText.text?.toString()
            binder.pet?.breed = binder.breedEditText.text?.toString()?.ifEmpty { null }
            binder.pet?.gender = binder.petSexInputEditText.text?.toString()?.toUpperCase()
            binder.pet?.petType = binder.petTypeInputEditText.text?.toString()?.toUpperCase()
            binder.pet?.weight = binder.weightInputEditText.text?.toString()?.toFloatOrNull()
            // The stored birthdate is replaced by birthDate only when the age text no longer
            // equals the stored date's age string, when the stored date cannot be split, or when
            // there is no stored date; if nothing was picked, birthDate is null.
            binder.pet?.birthdate?.let {
                val ageDate = DateUtils.getYearMonthDay(it)
                ageDate?.let {

                    if (binder.ageInputEditText.text?.toString() !=
                        StringUtils.createAgeString(
                            ageDate.first,
                            ageDate.second,
                            ageDate.third,
                            requireActivity()
                        )) {
                        binder.pet?.birthdate = birthDate
                    }
                } ?: kotlin.run {
                    binder.pet?.birthdate = birthDate
                }
            } ?: kotlin.run {
                binder.pet?.birthdate = birthDate
            }
        }
        // && binds tighter than ||, so the last group reads: a new photo, or removal of an
        // existing avatar, or an edited pet that differs from the initial copy, or the add flow.
        // Example: changing only the breed of a pet enables the button because binder.pet no
        // longer equals initialPetProfileInfo; typing the old breed back disables it again.
        val isEnabled = binder.nameInputEditText.text.isNotBlank() &&
                binder.petTypeInputEditText.text.isNotBlank() &&
                binder.petSexInputEditText.text.isNotBlank() &&
                (photoCreated || photoDeleted && UserDefaults.getInstance().selectedPet?.avatarUrl != null
                        || isEditFlow && binder.pet != initialPetProfileInfo ||
                        !isEditFlow)

        binder.btPetAtTNext.isEnabled = isEnabled

    }

    private fun checkPersmission(): Boolean {
        // True only when camera, read storage and write storage are all granted; both the camera
        // and picker paths check it first.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission(fromLibrary: Boolean) {
        // fromLibrary selects what runs after a full grant: the picker when true, the camera
        // otherwise; any denial is only tracked.
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object :
                MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        Analytics.trackEvent(AnalyticsKeys.CAMERA_REQUEST_ACCEPT.eventType)
                        if (fromLibrary) {
                            uploadPhoto()
                        } else {
                            takePicture()
                        }
                    } else {
                        Analytics.trackEvent(AnalyticsKeys.CAMERA_REQUEST_DECLINE.eventType)
                    }

                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken?
                ) {
                    // Continues the request without showing an explanation first.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    private fun takePicture() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The file is created and its path kept in capturePath before the camera is launched.
            val photoFile = FileUtils.createFile(requireContext())
            capturePath = photoFile.absolutePath
            // The authority string must match the app's FileProvider declaration; the content URI
            // lets the camera app write into this app's file.
            val uriSavedImage = FileProvider.getUriForFile(
                requireActivity().baseContext,
                "com.valsaro.pets.FileProvider", photoFile
            )
            if (uriSavedImage != null) {
                // With EXTRA_OUTPUT the camera writes the full image into the file, and
                // onActivityResult finds it through capturePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage)
                startActivityForResult(intent, REQUEST_TAKE_PHOTO)
            }
        }  catch (anf: ActivityNotFoundException) {
            // A missing camera app is only recorded in analytics; the user sees no message.
            userExceptionAnalytic(anf.message.toString(), "TAKE PICTURE")
        }
    }

    private fun uploadPhoto() {
        if (checkPersmission()) {
            try {
                val intent = Intent(
                    Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI
                )
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                val mimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg")
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                startActivityForResult(intent, REQUEST_GET_PHOTO)
            } catch (e: ActivityNotFoundException) {
                // When no app can pick images, the user gets an alert instead.
                UserAlertsAndAnalytics(requireActivity().baseContext).userAlert(
                    getString(R.string.gallery_error_message),
                    getString(R.string.gallery_error_title)
                )

            }
        } else {
            requestPermission(true)
        }
    }

    private fun reloadAvatar() {
        // Both caches are skipped so a file rewritten at a reused path is loaded fresh; after
        // removal the path is null, so the placeholder drawable shows.
        if (photoCreated || photoDeleted) {
            Glide.with(requireActivity())
                .load(absoluteFilePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions()
                        .error(R.drawable.pet_placeholder)
                        .placeholder(R.drawable.pet_placeholder)
                )
                .into(binder.petProfilePhoto.itemPetLayoutImageview)
        } else {
            // With no new or removed photo, the selected pet's stored avatar is shown again.
            Glide.with(requireActivity())
                .load(UserDefaults.getInstance().selectedPet?.avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions()
                        .error(R.drawable.pet_placeholder)
                        .placeholder(R.drawable.pet_placeholder)
                )
                .into(binder.petProfilePhoto.itemPetLayoutImageview)
        }
    }

    private fun clearAvatar() {
        Glide.with(requireActivity())
            .load(R.drawable.pet_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .error(R.drawable.pet_placeholder)
                    .placeholder(R.drawable.pet_placeholder)
            )
            .into(binder.petProfilePhoto.itemPetLayoutImageview)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled camera or picker result matches none of the first three branches and falls
        // through to the final log line.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            photoCreated = true
            photoDeleted = false
            // takePicture stores capturePath before the camera runs; if it is null, the
            // result is ignored. The compressed file's path then becomes absoluteFilePath.
            capturePath?.let {
                absoluteFilePath = FileUtils.compressImage(it, activity as Context)
                reloadAvatar()
                // re-evaluate if next button needs to be enabled
                enableNext()
                Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_UPLOAD_PHOTO.eventType)
            } ?: kotlin.run {
                Timber.d("absoluteFilePath is null. not to process it")
            }

        } else if (requestCode == REQUEST_GET_PHOTO && resultCode == Activity.RESULT_OK) {
            // URIs that FileUtils.isGoogleUri accepts are copied by stream into a new JPEG at
            // quality 70; other URIs are resolved to a file path and compressed with
            // compressImage.
            val selectedImage = Uri.parse(data!!.dataString)
            if (FileUtils.isGoogleUri(selectedImage)) {
                try {
                    //Set stream and obtain bitmap image
                    requireActivity()
                        .contentResolver.openInputStream(selectedImage)?.use { imageStream ->
                            val selectedImageBitmap: Bitmap? = BitmapFactory.decodeStream(imageStream)
                            val outputFile = FileUtils.createFile(activity as Context)
                            BufferedOutputStream(FileOutputStream(outputFile)).use { outputStream ->
                                selectedImageBitmap?.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                            }
                            // The flags change only after the file is written, so an exception
                            // while reading or writing leaves the previous avatar state.
                            absoluteFilePath = outputFile.absolutePath
                            photoCreated = true
                            photoDeleted = false
                            reloadAvatar()
                            // re-evaluate if next button needs to be enabled
                            enableNext()
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The failure is reported, and the avatar and flags stay as they were.
                    CrashReporting.reportException(Exception("Exception when processing file to upload. ${e.message}"))
                }
            } else {
                //update selected file
                val newFilePathToDisplay = FileUtils.getPathFromUri(requireActivity(), selectedImage)
                // A URI that yields no path leaves the avatar unchanged.
                newFilePathToDisplay?.let {
                    photoCreated = true
                    photoDeleted = false
                    absoluteFilePath = FileUtils.compressImage(it, activity as Context)
                    reloadAvatar()
                    // re-evaluate if next button needs to be enabled
                    enableNext()
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                data?.extras?.get("BREED_SELECT_NAME")
                    .toString()
                    .also {
                        if (data?.extras?.get("BREED_SELECT_NAME").toString().isNotEmpty()) {
                            // Setting the breed text fires textWatcher, which re-runs enableNext.
                            binder.breedEditText.setText(it)
                        }
                    }
            }
        } else {
            Timber.d("Image Capture Failed")
        }
    }

    /**
     * Public entry point, reachable from the layout through the petProfileFragment binding
     * variable, that starts the save chain.
     */
    fun validateAndUploadData() {
        populateVariables()
    }

    fun onRemoveProfileClicked() {
        // Deletion starts only from the confirm button; its outcome arrives through
        // navigationCommand or deletePetError.
        DialogUtil.showSyncUpErrorDialog(
            requireActivity(),
            R.string.remove_pet_alert_title,
            R.string.remove_pet_alert_description,
            R.string.remove,
            R.string.dismiss,
            View.OnClickListener {
                deletePet()
                DialogUtil.hideSyncUpDialog()
            },
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
            }
        )
    }

    private fun populateVariables() {
        // Unlike enableNext, an empty breed stays an empty string here; an empty weight becomes
        // null, and the weight filter only lets through text that parses.
        name = binder.nameInputEditText.text.toString()
        gender = binder.petSexInputEditText.text.toString().toUpperCase()
        breed = binder.breedEditText.text.toString()
        petType = binder.petTypeInputEditText.text.toString().toUpperCase()
        weight = binder.weightInputEditText.text.toString().let {
            if (it.isEmpty()) null else it
        }
        onNext()
    }

    private fun onNext() {
        // call endpoint to update the pet or create a new one

        if (isEditFlow) {

            // pet already holds the typed weight, because enableNext writes through binder.pet, so
            // this compares the edited weight with the original.
            if (pet.weight != initialPetProfileInfo.weight) {
                UserDefaults.getInstance().shouldShowActivityRecommendation(pet, true)
            }

            pet.gender = gender
            pet.petType = petType

            // birthDate stays null unless the age picker was used, in which case the stored date
            // is kept.
            if(birthDate != null)
                pet.birthdate = birthDate

            pet.weight = weight?.toFloatOrNull()
            updatePet()
        } else {
            // include instrumentation to Add Pet
            runCreatePetAnalytics()
            // A fresh AddPet built from the form; both timestamps are the current time as a Joda
            // ISO string, and weight?.toFloat() runs only on text the weight filter accepted.
            pet = AddPet(
                "",
                "",
                name,
                "PET",
                "",
                null,
                breed,
                petType,
                birthDate,
                gender,
                "",
                "",
                null,
                null,
                DateTime.now().toString(),
                DateTime.now().toString(),
                "",
                weight?.toFloat(),
                null,
                null,
                null
            )
            createPet()
        }
    }

    private fun runCreatePetAnalytics() {
        Analytics.trackEvent(
            AnalyticsKeys.PET_PROFILE_NAME.eventType,
            mapOf(Pair(AnalyticsKeys.PET_PROFILE_NAME.eventType, name))
        )

        Analytics.trackEvent(
            AnalyticsKeys.PET_PROFILE_GENDER_VALUE.eventType,
            mapOf(Pair(AnalyticsKeys.PET_PROFILE_GENDER_VALUE.eventType, gender))
        )

        // breed is never null after populateVariables, so an empty field takes this branch.
        if (breed?.isEmpty() == true) {
            Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_BREED_EMPTY.eventType)
        } else {
            Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_BREED_ENTERED.eventType)
            Analytics.trackEvent(
                AnalyticsKeys.PET_PROFILE_BREED_VALUE.eventType,
                mapOf(Pair(AnalyticsKeys.PET_PROFILE_BREED_VALUE.eventType, breed))
            )
        }

        // A weight of exactly 0 counts as empty, while 0.0 counts as entered.
        if (weight.isNullOrEmpty() || weight == "0") {
            Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_WEIGHT_EMPTY.eventType)
        } else {
            Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_WEIGHT_ENTERED.eventType)
            Analytics.trackEvent(
                AnalyticsKeys.PET_PROFILE_WEIGHT_VALUE.eventType,
                mapOf(Pair(AnalyticsKeys.PET_PROFILE_WEIGHT_VALUE.eventType, weight))
            )
        }

        // petType is compared in order with the first three entries of the type array, upper-cased
        // the same way; index 0, 1 and 2 feed the dog, cat and other events, so the array order
        // must match them.
        petType?.let {
            when (petType) {
                typeList[0].toUpperCase() -> Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_TYPE_DOG.eventType)
                typeList[1].toUpperCase() -> Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_TYPE_CAT.eventType)
                typeList[2].toUpperCase() -> Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_TYPE_OTHER.eventType)
            }
        }
    }

    private fun updatePet() {
        showLoadingSpinner()
        // An empty path tells editPets there is no new photo; when photoCreated is true, a camera,
        // picker or edit result has set absoluteFilePath.
        if (photoCreated) {   //Update with new Photo
            viewModel.editPets(
                isEditFlow,
                pet,
                absoluteFilePath!!,
                photoCreated, photoDeleted
            )
        } else {   //Update without new Photo
            viewModel.editPets(
                isEditFlow,
                pet,
                "",
                photoCreated, photoDeleted
            )
        }
    }


    private fun onUpdatePetSuccess(it: AddPet) {
        if (initialPetProfileInfo != pet) { //only publish the update event when the pet changed
            viewModel.petUpdatedEvent()
        }
        // The pet returned by the view model is saved and replaces the list entry at position
        // before the success screen loads.
        defaults.savePet(it)
        defaults.updatePetInList(position, it)
        userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "UPDATE PET")
        loadFragmentUpdateSuccess()
    }


    private fun deletePet() {
        // The result comes back as ON_DELETE_PET_SUCCESS on navigationCommand or through
        // deletePetError.
        viewModel.deletePet(pet)
    }

    private fun onDeletePetError(throwable: Throwable) {
        SuperLog.eTag("DELETE PET", "Unable to remove pet", throwable)
        // In MainActivity this shows the report dialog and empties the back stack; HTTP failures
        // then also get an alert for their status code.
        handleUnexpectedError(throwable)
        (throwable as? HttpException)?.let {
            userError("DELETE PET", ConstantsAndKeys.getStringForCode(it.code()))
        }
    }

    private fun onDeletePetSuccess() {
        Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_DELETED.eventType)
        // When no pets remain, lastPetremoved(true) is published on PetUpdate.rxEvent instead of
        // going back.
        if (defaults.petList.isEmpty()) {
            userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "DELETE PET")
            PetUpdate.rxEvent.lastPetremoved(true)
        } else {
            userSuccesAnalytic(ConstantsAndKeys.SUCCESS_200, "DELETE PET")
            requireActivity().onBackPressed()
        }
    }

    private fun createPet() {
        userEventAnalytic(screen, "CREATE NEW PET")
        showLoadingSpinner()

        // An empty path tells createPet there is no new photo to send.
        if (photoCreated) {
            viewModel.createPet(
                isEditFlow,
                pet,
                absoluteFilePath!!,
                photoCreated
            )//New Photo
        } else {//Without new Photo
            viewModel.createPet(isEditFlow, pet, "", photoCreated)
        }
    }

    private fun handleUnexpectedError(throwable: Throwable) {
        if ((activity is MainActivity)) {
            ReportingUtil.showReportIssueDialog(requireActivity(), throwable, null)

            // popBackStackImmediate pops synchronously, so the count drops each pass and the loop
            // ends at zero.
            fragmentManager?.let { manager ->
                while (manager.backStackEntryCount > 0)
                    manager.popBackStackImmediate()
            }
        }
    }


    fun loadFragmentUpdateSuccess() {
        requireFragmentManager().beginTransaction()
            .replace(
                R.id.container,
                GenericSuccessScreenFragment.newInstance(GenericSuccessScreenFragment.Companion.OperationType.PET_PROFILE_UPDATE)
            ).commit()
    }


    fun loadFragmentCreateSuccess() {
        // popBackStack is asynchronous; both pops and the replace below are queued and run in that
        // order.
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()
        requireFragmentManager().beginTransaction()
            .replace(R.id.container, PetAddSuccessful())
            .commit()
    }

    private fun userError(event: String, code: String) = alertDisplay.internetErrorCode(
        code, event
    )

    private fun userScreen(screen: String) = alertDisplay.userPage(screen)

    private fun userEventAnalytic(screen: String, event: String) =
        alertDisplay.userEvent(screen, event)

    private fun userExceptionAnalytic(exception: String, event: String) =
        alertDisplay.exceptionEvent(exception, event)

    private fun userSuccesAnalytic(message: String, event: String) = alertDisplay.internetSuccessCode(
        message, event
    )

    override fun onStop() {
        super.onStop()
        // switchAddToUpdate is reset each time the fragment stops.
        disposeObservables.clear()
        switchAddToUpdate = false
    }

    private fun setBreedSelectorEnabled(enabled: Boolean) {
        // Every call clears the breed, so a type change drops the breed chosen for the earlier
        // type.
        binder.breedEditText.setText("")
        if (enabled) {
            binder.breedEditText.setOnClickListener {
                val intent = Intent(requireActivity(), BreedSelectActivity::class.java)
                // pet.petType is null in the add flow, so the type just chosen, held in petType,
                // is sent instead; the result returns with request code 100.
                intent.putExtra("pet type ", pet.petType ?: petType)
                startActivityForResult(intent, 100)
            }
            // With breedFocusable false the field cannot be typed into, so breeds come only from
            // the picker; the other type allows free text.
            binder.breedFocusable = false
        } else {
            binder.breedEditText.setOnClickListener(null)
            binder.breedFocusable = true
        }
    }

    private fun handleSelectType(type: String?) {
        petType = type
        // Matching ignores case, so a stored DOG and a chosen Dog both take the dog branch; null
        // or any other value uses the other icon and a free-text breed.
        when {
            type.equals("Dog", true) -> {
                setBreedSelectorEnabled(true)
                binder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_type_icon_dog,
                    0,
                    0,
                    0
                )
            }
            type.equals("Cat", true) -> {
                setBreedSelectorEnabled(true)
                binder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_type_icon_cat,
                    0,
                    0,
                    0
                )
            }
            else ->{
                setBreedSelectorEnabled(false)
                binder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_type_icon_other,
                    0,
                    0,
                    0
                )
            }
        }
    }

    private fun handleSelectGender(gender: String?) {
        // Matching ignores case, so the upper-cased stored value and the list label select the
        // same icon; anything else, including null, uses the other icon.
        when {
            gender.equals("male", true) -> {
                binder.sexLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_sex_male,
                    0,
                    0,
                    0
                )
            }
            gender.equals("female", true) -> {
                binder.sexLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_sex_female,
                    0,
                    0,
                    0
                )
            }
            else ->{
                binder.sexLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_type_icon_other,
                    0,
                    0,
                    0
                )
            }
        }
    }

    private fun showSelectorDialog(choices: Array<String>, view: EditText, prefix: String) {
        var dialog: AlertDialog? = null
        val builder = AlertDialog.Builder(activity!!)

        // -1 shows no preselected item; the lambda reads dialog, which is assigned before the
        // dialog is shown, so dismiss always finds it.
        builder.setSingleChoiceItems(choices, -1) { _, which ->
            view.setText(choices[which])

            // The type handler runs only when the type changes, since it clears the breed;
            // reselecting the same type keeps it.
            if (prefix == "pet type " && petType != choices[which]) {
                handleSelectType(choices[which])
            }

            if (prefix == "gender type " ) {
                handleSelectGender(choices[which])
            }
            dialog?.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }

    private fun subscribeToNavigationChanges() {
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                PetProfileViewModel.LOAD_FRAGMENT_CREATE_SUCCESS -> {
                    hideLoadingSpinner()
                    loadFragmentCreateSuccess()
                }
                PetProfileViewModel.SHOW_LOADING_DIALOG -> showLoadingSpinner()
                PetProfileViewModel.HIDE_LOADING_DIALOG -> hideLoadingSpinner()
                // Empties the back stack in MainActivity without showing the report dialog.
                PetProfileViewModel.NAV_TO_PREV_PAGE -> handleUnexpectedErrorFromViewModel()
                PetProfileViewModel.ON_DELETE_PET_SUCCESS -> onDeletePetSuccess()
            }
        })
    }

    private fun subscribeToExceptionNavigationChanges() {
        viewModel.exceptionNavigationCommand.observe(viewLifecycleOwner, Observer {
            // The first value selects the command, and the other two strings go straight to the
            // matching analytics helper.
            when (it.first) {
                PetProfileViewModel.USER_EXCEPTION_ANALYTICS -> {
                    userExceptionAnalytic(it.second, it.third)
                }
                PetProfileViewModel.USER_SUCCESS_ANALYTICS -> {
                    userSuccesAnalytic(it.second, it.third)
                }
                PetProfileViewModel.USER_ERROR -> {
                    userError(it.second, it.third)
                }
                PetProfileViewModel.FORBID_DEMO_APP_ERROR -> {
                    hideLoadingSpinner()
                    showForbidDemoAppError()
                }
            }
        })
    }

    private fun subscribeToUpdatePetSuccess() {
        viewModel.updatePetSuccess.observe(viewLifecycleOwner, Observer {
            // Only pairs whose first value is 3 are handled; the second value is the updated pet.
            if (it.first == 3) {
                hideLoadingSpinner()
                onUpdatePetSuccess(it.second)
            }
        })
    }

    private fun subscribeToUserEventAnalytics() {
        viewModel.userEventAnalytics.observe(viewLifecycleOwner, Observer {
            userEventAnalytic(screen, it)
        })
    }

    private fun subscribeToDeletePetError() {
        viewModel.deletePetError.observe(viewLifecycleOwner, Observer {
            // Only pairs whose first value is 9 are handled; the second value is the error.
            if (it.first == 9) {
                onDeletePetError(it.second)
            }
        })
    }

    private fun handleUnexpectedErrorFromViewModel() {
        if ((activity is MainActivity)) {
            fragmentManager?.let { manager ->
                while (manager.backStackEntryCount > 0)
                    manager.popBackStackImmediate()
            }
        }
    }
}

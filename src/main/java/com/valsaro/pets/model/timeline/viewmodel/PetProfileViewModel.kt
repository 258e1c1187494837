/*
 * Runs pet create, edit and delete requests through PetRepository with RxJava and reports each
 * outcome to the UI as integer codes posted to LiveData. Create and edit can chain into
 * uploadPicture or deletePicture, which in turn call loadPets; loadPets stores the fetched list in
 * UserDefaults and posts the final navigation or update result. Every failure goes to
 * handleAvatarExceptions, which turns throwables and HTTP status codes into triples on
 * exceptionNavigationCommand. Each subscription is added to the shared compositeDisposable.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.repository.PetRepository
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.EOFException
import java.io.File
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class PetProfileViewModel @Inject constructor(val app: Application, internal var repository: PetRepository, private var apptentiveManager: ApptentiveManager) : AndroidViewModel(app) {

    /**
     * These codes are the Int values posted to navigationCommand and the first element of the
     * pairs and triples posted to the other LiveData fields, so observers switch on them.
     */
    companion object {
        const val SHOW_LOADING_DIALOG = 10
        const val HIDE_LOADING_DIALOG = 11

        const val NAV_TO_PREV_PAGE = 1
        const val LOAD_FRAGMENT_CREATE_SUCCESS = 2
        const val UPDATE_PET_SUCCESS = 3
        const val USER_EXCEPTION_ANALYTICS = 5
        const val USER_SUCCESS_ANALYTICS = 6
        const val USER_ERROR = 7
        const val ON_DELETE_PET_SUCCESS = 8
        const val ON_DELETE_PET_ERROR = 9
        const val FORBID_DEMO_APP_ERROR = 12
    }

    // FILES
    var file: File? = null
        private set

    // RX
    private val compositeDisposable = CompositeDisposable()

    val navigationCommand = MutableLiveData<Int>()

    /**
     * The triple layout depends on the code: USER_SUCCESS_ANALYTICS, USER_EXCEPTION_ANALYTICS and
     * FORBID_DEMO_APP_ERROR carry (code, status or message, event), while USER_ERROR carries
     * (code, event, error key), so the second and third elements swap meaning.
     */
    val exceptionNavigationCommand = MutableLiveData<Triple<Int, String, String>>()

    val updatePetSuccess = MutableLiveData<Pair<Int, AddPet>>()

    val deletePetError = MutableLiveData<Pair<Int, Throwable>>()

    val userEventAnalytics = MutableLiveData<String>()

    /**
     * When photoCreated is false or nothing exists at path, only the analytics string is posted
     * and no navigation follows. pet.id!! throws before any request if the id is null.
     */
    fun uploadPicture(isEditFlow: Boolean, pet: AddPet, path: String, photoCreated: Boolean) {
        userEventAnalytics.postValue("UPLOAD PICTURE")
        val file = File(path)

        if (photoCreated && file.exists()) {
            val disposable = repository.uploadAvatar(pet.id!!, path)
                    .subscribe({
                        exceptionNavigationCommand.postValue(Triple(USER_SUCCESS_ANALYTICS, ConstantsAndKeys.SUCCESS_200, "UPLOAD PICTURE"))
                        // Reloading the list after the upload refreshes the cache, and loadPets
                        // then posts the navigation or update result for the flow.
                        loadPets(isEditFlow, pet)
                    }, { t ->
                        handleAvatarExceptions(t, "UPLOAD PICTURE")
                    })

            compositeDisposable.add(disposable)
        }
    }

    /**
     * A failed delete is not routed to handleAvatarExceptions; it only logs and posts
     * NAV_TO_PREV_PAGE.
     */
    fun deletePicture(isEditFlow: Boolean, pet: AddPet) {
        Analytics.trackEvent(AnalyticsKeys.PHOTO_REMOVE.eventType)
        userEventAnalytics.postValue("DELETE PICTURE")
        val disposable = repository.deleteAvatar(pet.id!!)
                .subscribe({
                    loadPets(isEditFlow, pet)
                }, { e ->
                    SuperLog.dTag("AddPetPicture", "delete photo failed")
                    navigationCommand.postValue(NAV_TO_PREV_PAGE)
                })

        compositeDisposable.add(disposable)
    }

    /**
     * Upload takes precedence: if photoCreated and photoDeleted are both true, only uploadPicture
     * runs. The photo branches pass the pet that was sent, not the server response, so in the edit
     * flow the result posted by loadPets is that pet.
     */
    fun editPets(isEditFlow: Boolean, pet: AddPet, path: String, photoCreated: Boolean, photoDeleted: Boolean) {
        val disposable = repository.editPets(pet)
                .subscribe({ apiResponse ->
                    if (photoCreated) { // If user selected a new photo
                        uploadPicture(isEditFlow, pet, path, photoCreated)
                    } else if (photoDeleted) { // If user removed existing photo
                        deletePicture(isEditFlow, pet)
                    } else {
                        // Only the branch without a photo change posts the server's converted pet
                        // directly.
                        updatePetSuccess.postValue(Pair(UPDATE_PET_SUCCESS, apiResponse.toAppVersion()))
                    }
                }, { e ->
                    LogUtils.e(e.message)
                    handleAvatarExceptions(e, "UPDATE PET")
                })

        compositeDisposable.add(disposable)
    }

    /**
     * The server response is saved as the current pet and appended to the stored list before any
     * photo upload, so the cache already holds the new pet if the upload fails.
     */
    fun createPet(isEditFlow: Boolean, pet: AddPet, path: String, photoCreated: Boolean) {
        val disposable = repository.postPets(pet)
                .subscribe({ apiResponse ->
                    UserDefaults.getInstance().savePet(apiResponse.toAppVersion())
                    UserDefaults.getInstance().addPetToList(apiResponse.toAppVersion())
                    exceptionNavigationCommand.postValue(Triple(USER_SUCCESS_ANALYTICS, ConstantsAndKeys.SUCCESS_201, "CREATE NEW PET"))
                    if (photoCreated) {
                        // The converted server response is passed here because uploadPicture
                        // dereferences its id with !!.
                        uploadPicture(isEditFlow, apiResponse.toAppVersion(), path, photoCreated)
                    } else {
                        navigationCommand.postValue(LOAD_FRAGMENT_CREATE_SUCCESS)
                    }
                }, { t ->
                    handleAvatarExceptions(t, "CREATE NEW PET")
                })

        compositeDisposable.add(disposable)

    }


    /**
     * map writes the fetched list into UserDefaults before the subscriber runs, so observers
     * reacting to the posted codes read the refreshed cache. The success triple uses SUCCESS_201
     * for this load as well.
     */
    fun loadPets(isEditFlow: Boolean, pet: AddPet) {
        userEventAnalytics.postValue("LOAD PETS")
        val disposable = repository.loadPets()
                .map { list ->
                    UserDefaults.getInstance().onFetchPetsResponse(list.toAppVersion())
                }
                .subscribe({
                    if (!isEditFlow) {
                        navigationCommand.postValue(LOAD_FRAGMENT_CREATE_SUCCESS)
                    } else {
                        updatePetSuccess.postValue(Pair(UPDATE_PET_SUCCESS, pet))
                    }
                    exceptionNavigationCommand.postValue(Triple(USER_SUCCESS_ANALYTICS, ConstantsAndKeys.SUCCESS_201, "LOAD PETS"))
                }//API SUCCESS
                ) { t: Throwable? ->
                    Timber.d("Error getting pets " + t)
                    handleAvatarExceptions(t, "LOAD PETS")
                }

        compositeDisposable.add(disposable)
    }

    fun deletePet(pet: AddPet) {


        // doOnSubscribe posts SHOW_LOADING_DIALOG before the request starts. doOnComplete posts
        // HIDE_LOADING_DIALOG only on successful completion; the error path posts only
        // deletePetError.
        val disposable = repository.deletePet(pet.id!!)
                .doOnComplete {
                    // on hide loading
                    navigationCommand.postValue(HIDE_LOADING_DIALOG)
                }
                .doOnSubscribe { navigationCommand.postValue(SHOW_LOADING_DIALOG) } // on loading
                .subscribe({
                    pet.currentDevice?.run {
                        // The tracker name is "SUP" plus the last six characters of hardwareId;
                        // for example, "ABCDEF123456" becomes "SUP123456". A hardwareId shorter
                        // than six characters makes substring throw
                        // StringIndexOutOfBoundsException.
                        disconnectTracker("SUP" + this.hardwareId.substring(this.hardwareId.length - 6)) // disconnect if has device
                    }
                    val loadDisposable: Disposable = repository.loadPets()
                            .doFinally {
                                UserDefaults.getInstance().onDeletePetSuccess(pet)
                                navigationCommand.postValue(ON_DELETE_PET_SUCCESS)
                            } // api loading finished
                            .subscribe({ list ->
                                UserDefaults.getInstance().onFetchPetsResponse(list.toAppVersion())
                            }
                            ) { t: Throwable? ->
                                Timber.d("Error getting pets " + t)
                            }
                    compositeDisposable.add(loadDisposable)
                }, { e -> deletePetError.postValue(Pair(ON_DELETE_PET_ERROR, e)) })

        compositeDisposable.addAll(disposable)
    }

    /**
     * Same request as editPets without the photo steps. After posting the server's pet, it also
     * posts NAV_TO_PREV_PAGE.
     */
    fun editPetsSetActivitiesGoal(pet: AddPet) {
        val disposable = repository.editPets(pet)
                .subscribe({ apiResponse ->
                    updatePetSuccess.postValue(Pair(UPDATE_PET_SUCCESS, apiResponse.toAppVersion()))
                    navigationCommand.postValue(NAV_TO_PREV_PAGE)
                }
                ) { t ->
                    Timber.e(t)
                    handleAvatarExceptions(t, "UPDATE PET")
                }

        compositeDisposable.add(disposable)

    }

    /**
     * Posts only the update result, with no navigation, so the caller's screen stays in place.
     */
    fun updatePetFromPetUpdate(pet: AddPet) {
        val disposable = repository.editPets(pet)
                .subscribe({ apiResponse ->
                    updatePetSuccess.postValue(Pair(UPDATE_PET_SUCCESS, apiResponse.toAppVersion()))

                }, { e ->
                    LogUtils.e(e.message)
                    handleAvatarExceptions(e, "UPDATE PET")
                })

        compositeDisposable.addAll(disposable)
    }


    /**Tracker Api*/
    internal fun disconnectTracker(trackerName: String) {
        // Delegates directly to the repository; nothing is added to compositeDisposable and no
        // result is posted here.
        repository.disconnectTracker(trackerName)
    }

    private fun handleAvatarExceptions(throwable: Throwable?, event: String) {
        // HttpException is mapped by code; any other throwable, or null, is reported with its
        // message.
        when (throwable) {
            is OnErrorNotImplementedException -> {
                // message!! throws a NullPointerException when the wrapped exception has no
                // message; the other branches fall back to an empty string instead.
                exceptionNavigationCommand.postValue(Triple(USER_EXCEPTION_ANALYTICS, throwable.message!!, event))
            }
            is EOFException -> {
                exceptionNavigationCommand.postValue(Triple(USER_EXCEPTION_ANALYTICS, throwable.message.orEmpty(), event))
            }
            is HttpException -> {
                if (throwable.isForbidDemoAppError()) {
                    // This branch uses setValue, which LiveData allows only on the main thread;
                    // every other branch uses postValue.
                    exceptionNavigationCommand.value = Triple(FORBID_DEMO_APP_ERROR, throwable.message(), event)
                } else {
                    handleHttpExceptions(throwable.code(), event)
                }

            }
            else -> {
                exceptionNavigationCommand.postValue(Triple(USER_EXCEPTION_ANALYTICS, throwable?.message.orEmpty(), event))
            }
        }
    }

    /**
     * Only the six listed codes get their own error key; any other code, such as 409 or 502, maps
     * to HHTP_UNKOWN.
     */
    private fun handleHttpExceptions(throwableCode: Int, event: String) {
        when (throwableCode) {
            400 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_400))
            401 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_401))
            403 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_403))
            404 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_404))
            500 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_500))
            503 -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.error_503))
            else -> exceptionNavigationCommand.postValue(Triple(USER_ERROR, event, ConstantsAndKeys.HHTP_UNKOWN))
        }
    }

    /**
     * Forwards to ApptentiveManager; none of the flows in this class call it, so callers trigger
     * it themselves.
     */
    fun petUpdatedEvent() {
        apptentiveManager.petUpdatedEvent()
    }
}

/*
 * Loads the pending documents when created and pages through those of type TERMS with next() and
 * back(). On the last page it saves acceptance to the user. Loading, paging and saving share the
 * index, the two document lists and the load-failure flag. They report through LiveData: loading
 * and saving flags, the document on display, and an Activity result code. A failed load or save
 * ends in RESULT_CANCELED, and a successful save ends in RESULT_OK.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.pelvimex.sync_up_mobile_sdk.utils.LocaleModel
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.repository.TermsRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * Takes the user through the terms documents to accept and saves the accepted terms.
 *
 * @param repository - Underlying repository for loading and saving terms.
 */
class TermsViewModel @Inject constructor(
    val app: Application,
    val repository: TermsRepository
) : AndroidViewModel(app) {

    /**
     * Index into termsList, moved only by next() and back().
     */
    private var currentTermsIndex = 0
    /**
     * Set when next() leaves the first document, and reset when back() returns to it.
     */
    var termsAccepted = false
    var icnAccepted = false
    private var termsLoadFailed = false
    private val bag = CompositeDisposable()
    /**
     * termsList holds only TERMS documents and is what the user pages through. termDetails holds
     * every loaded document and is searched for the ICN entry when saving.
     */
    private val termsList = mutableListOf<TermsDocument>()
    private val termDetails = mutableListOf<TermsDocument>()

    val loadingTerms = MutableLiveData<Boolean>(false)
    val savingTerms = MutableLiveData<Boolean>(false)
    val activityResult = MutableLiveData<Int>()
    val currentTerms = MutableLiveData<TermsDocument>()

    override fun onCleared() {
        super.onCleared()
        bag.dispose()
    }

    init {
        loadTerms()
    }

    /**
     * For example, index 2 moves to 1. Index 1 moves to 0 and clears termsAccepted. Index 0
     * cancels the activity.
     */
    fun back() {
        when {
            currentTermsIndex < 1 -> activityResult.postValue(Activity.RESULT_CANCELED)
            currentTermsIndex == 1 -> {
                termsAccepted = false
                currentTermsIndex--
                setCurrentTerms()
            }
            else -> {
                currentTermsIndex--
                setCurrentTerms()
            }
        }

    }

    /**
     * With three TERMS documents, indexes 0 and 1 advance and index 2 saves. With none, size minus
     * one is -1, so index 0 saves at once with no terms. A single document also saves at once,
     * without setting termsAccepted.
     */
    fun next() {
        if (termsLoadFailed) {
            // The terms did not load, so nothing is saved as accepted.
            this.activityResult.postValue(Activity.RESULT_CANCELED)
        } else if (currentTermsIndex < termsList.size - 1) {
            if (currentTermsIndex == 0) {
                termsAccepted = true
            }
            currentTermsIndex++
            setCurrentTerms()
        } else {
            val disposable =
                createOrUpdateUserWithTerms()
                    .doOnSubscribe { savingTerms.value = true }
                    .doAfterTerminate { savingTerms.value = false }
                    .subscribe({
                        this.activityResult.postValue(Activity.RESULT_OK)
                    }, {
                        Timber.e(it)
                        this.activityResult.postValue(Activity.RESULT_CANCELED)
                    })

            this.bag.add(disposable)
        }
    }

    /**
     * Either picked document may be null. getUser must complete, with its items discarded, before
     * the update runs. Any error from either step, not only a missing user, falls through to
     * creating a user from the profile.
     */
    private fun createOrUpdateUserWithTerms(): Completable {
        val terms = this.termsList.firstOrNull { it.type == "TERMS" }
        val icn = this.termDetails.firstOrNull { it.type == "ICN" }

        return this.repository.getUser()
            .ignoreElements()
            .andThen(Completable.defer {
                repository.updateUserWithTerms(terms, icn).ignoreElements()
            })
            .onErrorResumeNext {
                // If userId, first name, last name or email is null, the !! throws inside the
                // mapper. RxJava delivers that as an error, so next() posts RESULT_CANCELED.
                repository.getUserProfile().flatMapCompletable { userProfile ->
                    val request = User(
                        com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile(
                            userProfile.userId!!,
                            userProfile.firstname!!,
                            userProfile.lastname!!,
                            userProfile.email!!,
                            emptyList(),
                            false,
                            Date(),
                            null,
                            null
                        ),
                        com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile(
                            userProfile.userId!!,
                            Preferences(),
                            null,
                            if (terms != null) Terms(terms.type, terms.version) else null,
                            if (icn != null) Terms(icn.type, icn.version) else null,
                            null,
                            null,
                            Locale(
                                LocaleModel.getLanguage(app),
                                LocaleModel.getCountry(app),
                                LocaleModel.getUnitPreference(app),
                                LocaleModel.getTimeZone()
                            ),
                            null,
                            emptyList(),
                            Date(),
                            null,
                            Product.PETS
                        )
                    )

                    // The request keeps only the type and version of each accepted document, along
                    // with the device locale and the current time.
                    repository.createUser(request).ignoreElements()
                }
            }
    }

    private fun loadTerms() {
        val disposable = repository.getTermsToAccept()
            .doOnSubscribe { loadingTerms.value = true }
            .doAfterTerminate { loadingTerms.value = false }
            .subscribe({
                // Every emission calls setCurrentTerms, but only the first TERMS document changes
                // the display, because index 0 keeps holding it.
                if (it.type == "TERMS") termsList.add(it)
                termDetails.add(it)
                setCurrentTerms()
            }, {
                // Load errors are logged and shown as an error, and next() then saves nothing.
                Timber.d(it)
                termsLoadFailed = true
                this.activityResult.postValue(Activity.RESULT_CANCELED)
            })
        this.bag.add(disposable)
    }

    private fun setCurrentTerms() {
        // getOrNull leaves the display unchanged when the index is outside the list, as with no
        // TERMS documents. The equality check stops the same document from being posted again.
        val current = this.termsList.getOrNull(this.currentTermsIndex)
        if (current != null && this.currentTerms.value != current) {

            currentTerms.value = current
        }
    }

}

/*
 * Loads the content of one adventure timeline and exposes its attachments and map thumbnail as
 * LiveData. It also deletes a timeline by id and reports the result through state.
 * setAdventureTimeline must be called before anything reads the lateinit timeline, because it
 * stores the timeline and starts the content fetch by contentId. Subscriptions from both the load
 * and the delete go into one CompositeDisposable, which onCleared disposes.
 */
package com.valsaro.pets.model.timeline.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.fragment.ViewAdventureFragment
import com.valsaro.pets.MainApp
import com.valsaro.pets.repository.ContentRepository
import com.valsaro.pets.repository.TimelineRepository
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.disposedBy

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class ViewAdventureViewModel @Inject constructor(
        private val contentRepository: ContentRepository,
        private val timelineRepository: TimelineRepository
) : ViewModel(){
    /**
     * Assigned only in setAdventureTimeline. loadAdventure reads it, so calling loadAdventure
     * first would throw UninitializedPropertyAccessException.
     */
    private lateinit var adventureTimeline: AdventureTimeline
    private val mutableAttachments: MutableLiveData<List<ContentAttachment>> = MutableLiveData()
    private val mutableMapScreenshot: MutableLiveData<ContentAttachment> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set with postValue in deleteAdventure, so it can be updated from any thread. It is public
     * and mutable, unlike the two LiveData below.
     */
    val state = MutableLiveData<ViewAdventureFragment.STATES>()


    val attachments: LiveData<List<ContentAttachment>>
        get() = mutableAttachments

    val mapScreenshot: LiveData<ContentAttachment>
        get() = mutableMapScreenshot

    /**
     * Each call starts another load. Earlier loads are not cancelled; they stay in
     * compositeDisposable until onCleared.
     */
    fun setAdventureTimeline(adventureTimeline: AdventureTimeline) {
        this.adventureTimeline = adventureTimeline
        loadAdventure()
    }

    fun deleteAdventure(id: String) {
        timelineRepository.deleteTimelineById(id)
                .doOnSubscribe { MainApp.getInstance().topActivity?.let { DialogUtil.showLoadingDialog(it) } }
                .doOnComplete {
                    state.postValue(ViewAdventureFragment.STATES.SUCCESS)
                }
                .doOnError {
                    state.postValue(ViewAdventureFragment.STATES.FAILURE)
                }
                .doAfterTerminate {
                    DialogUtil.hideLoadingDialog()
                }.subscribe({}, {}).disposedBy(compositeDisposable)
    }

    private fun loadAdventure() {
        // Every emission replaces the attachment list. When the thumbnail is null, the previous
        // screenshot value is kept.
        contentRepository.getContentByContentId(adventureTimeline.contentId)
                .doOnNext {
                    mutableAttachments.value = it.attachments
                    // An adventure saved without its map picture has no thumbnail to show.
                    it.thumbnail?.let { thumbnail -> mutableMapScreenshot.value = thumbnail }
                }
                .doOnError {
                    // Errors are only logged, and both LiveData keep whatever they last held.
                    Timber.e("Error occurred to load adventures")
                    Timber.e(it)
                }
                .subscribe({}, {})
                .disposedBy(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any load or delete still running.
        compositeDisposable.dispose()
    }
}

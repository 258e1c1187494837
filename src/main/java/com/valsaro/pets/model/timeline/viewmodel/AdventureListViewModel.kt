/*
 * Loads one pet's adventure timeline through the injected repository, caches the full list, and
 * publishes a filtered subset as LiveData. Construction injects dependencies, loads once, and
 * subscribes to adventure-delete events so each deletion triggers a reload. Each load replaces the
 * cache and refilters to today. The UI can refilter to another day with setSelectedAdventures
 * without refetching. All subscriptions share one CompositeDisposable, which is disposed when the
 * ViewModel is cleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.MainApp
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.repository.TimelineRepository
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.RxEvent.RxEvent

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class AdventureListViewModel(activity: Activity, val selectedPet : AddPet) : ViewModel() {
    @Inject lateinit var timelineRepository : TimelineRepository

    private var selectedAdventureList = MutableLiveData<List<AdventureTimeline>>()
    private var adventureList = listOf<AdventureTimeline>()

    private val loading = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    init {
        // Injection must come before loadAdventures, because timelineRepository is lateinit and
        // reading it earlier throws.
        MainApp.instance.component.inject(this)
        loadAdventures()
        RxEvent.adventureDeleteEvent().doOnNext {
            loadAdventures()
        }.subscribe().disposedBy(disposable)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    fun getAdventures(): LiveData<List<AdventureTimeline>>  {
        return selectedAdventureList
    }

    fun loadAdventures(){
        // The !! throws if the selected pet has no id.
        timelineRepository.fetchAdventureTimelineByThingId(selectedPet.id!!)
                .doOnNext{
                    this.adventureList = it.data
                    setSelectedAdventures()
                }
                .doOnError {
                    Timber.e("Error occurred to load adventures")
                    Timber.e(it)
                }.subscribe({}, {}).disposedBy(disposable)
    }

    // Keeps finished adventures that started on the given day, or today when no day is given
    fun setSelectedAdventures(day: Date? =null){
        if(day!=null) {
            // This uses setValue, so it must run on the main thread.
            selectedAdventureList.value = adventureList.filter {
                // For example, an adventure that started today but ends an hour from now is
                // excluded until its end time has passed.
                DateUtils.compareDates(it.startDateTime, day) && it.endDateTime.time < System.currentTimeMillis()
            }
        } else {
            selectedAdventureList.value = adventureList.filter {
                DateUtils.compareDates(it.startDateTime, Calendar.getInstance().time) && it.endDateTime.time < System.currentTimeMillis()
            }
        }
    }
}

/*
 * Keeps the app's local user state: login tokens, profile, report config and boolean feature flags
 * in SharedPreferences, plus the pet list and selected pet id in two BehaviorSubjects. Values read
 * from preferences are parsed once with Gson and then served from in-memory caches. Pet lists
 * arrive from platform calls through fetchPets or onFetchPetsResponse, which also set the lost
 * mode state, sort the pets by creation time, publish them and pick a selected pet. Observers can
 * follow selectedPetObservable, which recombines the two subjects on every change, and clear()
 * wipes the stored session and resets both subjects.
 */
package com.valsaro.pets.util

import android.app.Activity
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.valsaro.pets.MainApp
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.AccessTokens
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.UserProfile
import com.valsaro.pets.model.notification.NotificationGroupViewModel
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.RxEvent.RxEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import java.lang.reflect.Type
import java.util.Date
import java.util.Optional

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

import timber.log.Timber

class UserDefaults(
    private val preferences: SharedPreferences
) {

    /**
     * Filled on the first successful breeds fetch and never reset afterwards, including by
     * clear().
     */
    private var cachedBreeds: ArrayList<Breed>? = null

    @Inject
    lateinit var serviceProvider: ServiceProvider

    companion object {
        /**
         * Returns the app-wide object held by MainApp; the instance property exposes the same
         * object to Java under the name instance.
         */
        @JvmStatic
        fun getInstance(): UserDefaults = MainApp.instance.defaults
        val instance: UserDefaults @JvmName("instance") get() = getInstance()

         /**
          * Writes DateTime as an ISO-8601 string with fractional seconds dropped, so 10:15:30.750
          * is written as 10:15:30. Reading accepts any string DateTime.parse understands.
          */
         class DateTimeTypeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
            override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                return JsonPrimitive(ISODateTimeFormat.dateTimeNoMillis().print(src))
            }

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime {
                return DateTime.parse(json.asString)
            }
        }
    }

    private var tokens: AccessTokens? = null
    private var loggedIn: Boolean? = null
    private var savedUser: User? = null
    private var popStack: String? = null
    private var cachedDataReportConfig: DataReportConfig? = null
    private var cachedUserProfile: UserProfile? = null
    private var groupedNotification: MutableList<NotificationGroupViewModel> = ArrayList<NotificationGroupViewModel>()

    private val gson = gsonBuilder()
    val petListSubject: BehaviorSubject<List<AddPet>> = BehaviorSubject.createDefault(listOf())
    val selectedId: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * Emits again whenever either subject changes. For pets [a, b] and id "b" it yields
     * Optional(b); for id "" or an id not in the list it yields Optional.empty.
     */
    val selectedPetObservable: Observable<Optional<AddPet>> = Observable.combineLatest(petListSubject, selectedId,
        BiFunction<List<AddPet>, String, Pair<List<AddPet>, String>> { pets, id -> Pair(pets, id) })
        .map { (pets, selectedId) ->
            val selectedPet = pets.firstOrNull { it.id == selectedId }
            if (selectedPet != null) Optional.of(selectedPet) else Optional.empty()
        }

    /**
     * Injection fills serviceProvider, which breeds, fetchPets and removePet need. Calling them
     * before this runs throws UninitializedPropertyAccessException.
     */
    init {
        MainApp.instance.component.inject(this)
    }

    val userProfile: UserProfile?
        get() {
            // Preferences are only read while nothing is cached. An empty or missing "userProfile"
            // string leaves the result null.
            cachedUserProfile?.let { return it }
            if (getString("userProfile")?.isNotEmpty() == true) {
                cachedUserProfile = gson.fromJson(getString("userProfile"), UserProfile::class.java)
            }
            return cachedUserProfile
        }

    /**
     * The subjects start with defaults, so value is non-null here.
     */
    val petList: List<AddPet> get() = petListSubject.value!!

    val selectedPet: AddPet? get() = petList.firstOrNull { it.id == selectedId.value!! }

    fun setSelectedPet(id: String?) {
        id?.let { selectedId.onNext(it) }
    }

    fun saveGroupedNotification(notifications: MutableList<NotificationGroupViewModel>) {
        groupedNotification = notifications
    }

    fun getGroupedNotification(): List<NotificationGroupViewModel> {
        return groupedNotification
    }

    fun clearGroupedNotification() {
        groupedNotification.clear()
    }

    /**
     * get() runs on each access. Until a fetch succeeds, each subscription calls the platform
     * again. singleOrError fails if the upstream emits no value or more than one value.
     */
    val breeds: Single<List<Breed>> get() = cachedBreeds?.let { Single.just<List<Breed>>(it) }
        ?: serviceProvider.platformProvider.getBreeds().singleOrError()
            .flatMap { petBreeds ->
                cachedBreeds = ArrayList(petBreeds)
                Single.just(petBreeds)
            }

    fun getAccessToken(): AccessTokens? {
        // saveAccessToken(null) stores Gson's "null" text, which parses back to null here.
        tokens?.let { return it }
        getString("token")?.let {
            tokens = gson.fromJson(getString("token"), AccessTokens::class.java)
        }
        return tokens
    }

    fun saveAccessToken(token: AccessTokens?) {
        tokens = token
        storeData("token", gson.toJson(token))
    }

    /**
     * toBoolean is true only for "true" in any case. A missing key gives the default: false for
     * the buzzer and true for the other flags.
     */
    var buzzerEnabled: Boolean
        get() = getString("BUZZER_ENABLED")?.toBoolean() ?: false
        set(enabled) = storeData("BUZZER_ENABLED", enabled.toString())
    var reportLocationEnabled: Boolean
        get() = getString("REPORT_DEVICE_LOCATION")?.toBoolean() ?: true
        set(enabled) = storeData("REPORT_DEVICE_LOCATION", enabled.toString())
    var reportSensorDataEnabled: Boolean
        get() = getString("REPORT_SENSOR_DATA")?.toBoolean() ?: true
        set(enabled) = storeData("REPORT_SENSOR_DATA", enabled.toString())

    //Light control
    var ledMessageEnabled: Boolean
        get() = getString("DEVICE_LIGHT_INFORM")?.toBoolean() ?: true
        set(enabled) = storeData("DEVICE_LIGHT_INFORM", enabled.toString())
    var ledOn15MinMessageEnabled: Boolean
        get() = getString("DEVICE_LIGHT_ON_15")?.toBoolean() ?: true
        set(enabled) = storeData("DEVICE_LIGHT_ON_15", enabled.toString())

    /**
     * The key is the IMEI with a suffix, e.g. "123" gives "123LAST_REPORTED_TIME". The value is
     * epoch milliseconds as a string.
     */
    fun setLastReportedTime(imei: String, date: Date) {
        storeData(imei + "LAST_REPORTED_TIME", date.time.toString())
    }

    fun getLastReportedTime(imei: String): Date? {
        return getString(imei + "LAST_REPORTED_TIME")?.let { Date().apply { time = it.toLong() } }
    }

    /**
     * position must be within the list, or set throws. This publishes the new list but does not
     * write it to preferences, unlike addPetToList.
     */
    fun updatePetInList(position: Int, pet: AddPet) {
        val newList = petList.toMutableList()
        newList[position] = pet
        petListSubject.onNext(newList)
    }

    fun getPosition(pet: AddPet): Int {
        // Compares with equals and returns -1 when the pet is not in the list.
        return petList.indexOf(pet)
    }

    fun addPetToList(pet: AddPet) {
        val newList = petList.toMutableList()
        newList.add(pet)
        savePets(newList)
    }

    @Deprecated("selectedPet")
    fun getPet(): AddPet {
        // When nothing is selected, returns an AddPet built by Gson from "{}" with default field
        // values, so callers never get null.
        return selectedPet ?: gson.fromJson<AddPet>("{}", AddPet::class.java)
    }

    /**
     * A null pet or a null id selects "", which makes selectedPet null. The id is stored
     * JSON-encoded, with quotes.
     */
    fun savePet(pet: AddPet?) {
        val id = pet?.id ?: ""
        selectedId.onNext(id)
        storeData("PET", gson.toJson(id))
    }

    private fun savePets(pets: List<AddPet>) {
        petListSubject.onNext(pets)
        storeData("PETS", gson.toJson(pets))
    }

    @Deprecated("petList.size")
    fun retrieveNumberOfPets(): Int {
        return petList.size
    }

    @Deprecated("petList")
    fun retrievePets(): MutableList<AddPet> {
        return petList.toMutableList()
    }

    /**
     * Counts pets in the list held by getInstance(), not in this object's own subject, whose
     * device is ONBOARDED.
     */
    val onboardedDeviceCount: Int
        get() = instance.petList.stream().filter { x -> x.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED }.count().toInt()

    fun onFetchPetsResponse(mPetsList: List<AddPet>) {
        val currentList = petList

        // Lost mode is decided from the pets in this response, not from
        // the list held before it.
        val lostModePet = mPetsList.firstOrNull {
            it.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && it.currentDevice?.lostModeData?.lostModeCommandEnabled == true }
        if (lostModePet != null) {
            MainApp.instance.trackModeOn.set(true)
            RxEvent.postLostModeTurnedOnEvent(lostModePet.currentDevice?.id!!, true)
            RxEvent.postLostModeEvent(true)
        } else {
            MainApp.instance.trackModeOn.set(false)
            RxEvent.postLostModeEvent(false)
        }

        // When the list was empty, this picks the first pet in the response's order, not in the
        // sorted order.
        val initialPet = mPetsList.firstOrNull()
        if (currentList.isEmpty() && mPetsList.isNotEmpty()) {
            selectedId.onNext(initialPet!!.id!!)
        }
        val sorted = mPetsList.sortedBy { it.createdDateTime }.toMutableList()
        savePets(sorted)

        // If the selected id still matches a pet in the new list, the same id is emitted again and
        // the method stops. Otherwise the first pet of the response is selected, or "" when the
        // response is empty.
        selectedPet?.let {
            val selectedPet = petList.firstOrNull { pet -> pet.id == this.selectedPet?.id }
            setSelectedPet(selectedPet?.id)
            return
        }

        selectedId.onNext(mPetsList.firstOrNull()?.id ?: "")
    }

    fun fetchPets(activity: Activity? = null): Single<List<AddPet>> {
        // Nothing runs until subscribed. The Single emits the converted list in server order, not
        // the sorted list that was published.
        return serviceProvider.platformProvider.getThings<Pet>().singleOrError()
            .map { it.map { response -> response.toAppVersion() } }
            .map { mPetsList ->
                val currentList = petList

                // Same rule as onFetchPetsResponse: lost mode comes from the pets returned by this
                // fetch.
                val lostModePet = mPetsList.firstOrNull {
                    it.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && it.currentDevice?.lostModeData?.lostModeCommandEnabled == true }
                if (lostModePet != null) {
                    MainApp.instance.trackModeOn.set(true)
                    RxEvent.postLostModeTurnedOnEvent(lostModePet.currentDevice?.id!!, true)
                    RxEvent.postLostModeEvent(true)
                } else {
                    MainApp.instance.trackModeOn.set(false)
                    RxEvent.postLostModeEvent(false)
                }

                val initialPet = mPetsList.firstOrNull()
                if (currentList.isEmpty() && mPetsList.isNotEmpty()) {
                    selectedId.onNext(initialPet!!.id!!)
                }
                val sorted = mPetsList.sortedBy { it.createdDateTime }.toMutableList()
                savePets(sorted)

                // Keeps the current selection if its id is still present. Otherwise it falls back
                // to the first pet of the response, or to "" if there are none.
                if (selectedPet == null) {
                    selectedId.onNext(mPetsList.firstOrNull()?.id ?: "")
                }

                mPetsList
            }
            .doOnError {
                MainApp.instance.trackModeOn.set(false)
                Timber.e(it)
            }

    }

    /**
     * Removes by id and publishes without writing to preferences. If the removed pet was selected,
     * the first remaining pet or "" is selected instead.
     */
    fun onDeletePetSuccess(pet: AddPet) {
        val newList = petList.toMutableList()
        newList.removeIf { it.id == pet.id.orEmpty() }
        petListSubject.onNext(newList)
        if (selectedPet == null) {
            selectedId.onNext(newList.firstOrNull()?.id ?: "")
        }
    }

    fun removePet(pet: AddPet?, activity: Activity? = null): Completable {
        if (pet == null) {
            // No platform call is made for a null pet.
            return Completable.error(Exception("NO_PET"))
        }

        return serviceProvider.platformProvider.deleteThing(pet.id ?: "")
            .doOnComplete {
                val newList = petList.toMutableList()
                newList.removeIf { it.id == pet.id.orEmpty() }
                petListSubject.onNext(newList)
                if (selectedPet == null) {
                    selectedId.onNext(newList.firstOrNull()?.id ?: "")
                }
                fetchPets(activity)
                    .subscribe({ }, { Timber.d("Error getting pets $it") })
            }
    }

    fun saveDataReportConfig(dataReportConfig: DataReportConfig?) {
        cachedDataReportConfig = dataReportConfig
        storeData("dataReportConfig", gson.toJson(dataReportConfig))
    }

    val dataReportConfig: DataReportConfig?
        get() {
            cachedDataReportConfig?.let { return it }
            getString("dataReportConfig")?.let {
                // An empty stored string is skipped, so the cache stays null.
                if (it.isNotEmpty())
                    cachedDataReportConfig = gson.fromJson(getString("dataReportConfig"), DataReportConfig::class.java)
            }
            return cachedDataReportConfig
        }

    var showLocationPermissionPrompt: Boolean
        get() = preferences.getBoolean("SHOW_LOCATION_PERMISSION_PROMPT", true)
        set(isToShow) = preferences.edit().putBoolean("SHOW_LOCATION_PERMISSION_PROMPT", isToShow).apply()

    var shouldShowWalkthrough: Boolean
        get() = preferences.getBoolean("SHOW_WALKTHROUGH", true)
        set(value) = preferences.edit().putBoolean("SHOW_WALKTHROUGH", value).apply()

    /**
     * The preference set holds the ids of pets whose recommendation is hidden. A pet is shown
     * unless its id is in that set.
     */
    fun shouldShowActivityRecommendation(pet: AddPet) = !preferences.getStringSet("HIDE_ACTIVITY_RECOMMENDATION", mutableSetOf())!!.contains(pet.id)

    fun shouldShowActivityRecommendation(pet: AddPet, value: Boolean) {
        // Work on a copy: the set returned by SharedPreferences must not be modified in place
        preferences.getStringSet("HIDE_ACTIVITY_RECOMMENDATION", mutableSetOf())!!.toMutableSet().apply {
            // true removes the id, showing the recommendation again; false adds it, hiding it.
            if (value)
                remove(pet.id)
            else
                add(pet.id)
        }.let {
            preferences.edit().putStringSet("HIDE_ACTIVITY_RECOMMENDATION", it).apply()
        }
    }

    private fun storeData(key: String, value: String) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        preferences.edit().putString(key, value).apply()
    }

    private fun getString(key: String): String? = preferences.getString(key, null)

    fun clear() {
        // The auth_token key is built from the cached profile's email before "userProfile" is
        // removed. With no profile the key ends in "null". Feature flags, report times and
        // "dataReportConfig" stay stored.
        preferences.edit()
            .remove("auth_token" + userProfile?.email)
            .remove("PET")
            .remove("PETS")
            .remove("userProfile")
            .remove("token")
            .remove("UserRequest")
            .apply()

        depopulate()
    }

    /**
     * Emitting "" and an empty list makes selectedPetObservable emit Optional.empty.
     * cachedDataReportConfig and groupedNotification are not reset here.
     */
    private fun depopulate() {
        tokens = null
        popStack = null
        loggedIn = null
        cachedUserProfile = null
        selectedId.onNext("")
        petListSubject.onNext(listOf())
    }

    private fun gsonBuilder(): Gson {
        // Registering the adapter makes every DateTime field in the stored JSON, such as inside
        // pets or profiles, use the ISO format above.
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
            .create()
    }
}

/*
 * Drives the screen where the user confirms a biometric push sign-in. On creation it fills in
 * missing DAT parameters, hands them to RunTimeVariables and builds a DAT agent.
 * validatePushRequest then takes one DAT token and asks the controller to validate the push
 * request. It turns the result into a loading flag and either an elapsed-time label or a denied
 * outcome, and records report data along the way. The view feeds in location JSON and map
 * readiness, and yesButtonClicked checks expiry against network time before posting approved or
 * expired.
 */
package com.valsaro.pushhandlersdk.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.datsdk.DatSdkAgent
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.R
import com.valsaro.pushhandlersdk.controller.PushAuthController
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl
import com.valsaro.pushhandlersdk.model.Location
import com.valsaro.pushhandlersdk.model.PushRequestResponse
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.remmodule.GenerateRemReport
import com.valsaro.remmodule.PrimaryAppParams

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * View model for Push Bio Request Confirmation screen
 */
class PushBioConfirmationViewModel(activity: Activity, val controller: PushAuthController, val datParams: MutableMap<String, String>) : ViewModel() {
    /**
     * Each public LiveData is the read-only face of a private MutableLiveData set in init, so only
     * this view model can post values.
     */
    val dialogErrorLiveData: LiveData<String?>
    val isLoadingLiveData: LiveData<Boolean>
    val locationLiveData: LiveData<Location?>
    val showAuthenticationPage: LiveData<Pair<String?, String?>?>
    val elapsedTimeLiveData: LiveData<String?>

    private var datSdkAgent: DatSdkAgent? = null
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val dialogErrorMessage: MutableLiveData<String?>
    private val pushValidationResponse: MutableLiveData<PushRequestResponse?>
    private val location: MutableLiveData<Location?>
    private val showAuthenticationPageStatus: MutableLiveData<Pair<String?, String?>?>
    private val elapsedTime: MutableLiveData<String?>
    private var activity: Activity? = null
    private var isMapReady = false
    /**
     * One builder is kept for the view model's life, so each validatePushRequest call writes its
     * values over those of the previous call.
     */
    private var builder: PrimaryAppParams.Builder = PrimaryAppParams.Builder()

    init {
        //Initialize exposed Live data from Internal Implementation
        dialogErrorMessage = MutableLiveData()
        dialogErrorLiveData = dialogErrorMessage
        isLoadingLiveData = isLoading
        pushValidationResponse = MutableLiveData()
        location = MutableLiveData()
        locationLiveData = location
        showAuthenticationPageStatus = MutableLiveData()
        showAuthenticationPage = showAuthenticationPageStatus
        elapsedTime = MutableLiveData()
        elapsedTimeLiveData = elapsedTime
        // Fill in a transaction id and the environment when the caller did not pass them
        if (!this.datParams.containsKey("trans_id")) {
            this.datParams["trans_id"] = UUID.randomUUID().toString()
        }
        if (!this.datParams.containsKey("environment")) {
            this.datParams["environment"] = Environment.PROD.name
        }
        RunTimeVariables.getInstance().setOauthParams(this.datParams)
        // createDatAgent already turns ASDKException into null, so this catch only handles other
        // exceptions. In that case activity is never stored and stays null, and setActivity will
        // not fill it in later.
        try {
            datSdkAgent = createDatAgent(activity.applicationContext)
            this.activity = activity
        } catch (agentExecption: Exception) {
            AsdkLog.e(agentExecption)
        }
    }

    /**
     * Initiate a Push request for Biometric to Auth server
     *
     * @param deepLinkUrl: param has deeplink information
     */
    fun validatePushRequest(deepLinkUrl: String?){
        // The flag is cleared in both the success and the error callback, but not when the
        // ASDKException catch below runs or when the agent is null.
        isLoading.value = true

        // The controller must be a PushAuthControllerImpl, because the cast to read ssoSessionTTL
        // throws for any other implementation.
        builder.flow(BIO_PUSH)
                .authparams(RunTimeVariables.getInstance().oauthParams)
                .flowcomponent(LOGIN_FLOW_COMPONENT)
                .ssottlremaining((controller as PushAuthControllerImpl).ssoSessionTTL)
                .transid(RunTimeVariables.getInstance().transId)

        GenerateRemReport.startNewRemReportFlow(activity, BIO_PUSH, builder.build()

        )
        try {
            datSdkAgent?.let {
                // take(1) means only the first DAT emission starts a validation, and the stream
                // completes after it.
                compositeDisposable.add(it.datForASDK!!
                        .take(1)
                        .map { datResponse -> datResponse.datToken }
                        .flatMap { s ->
                            GenerateRemReport.getPrimaryAppParams(BIO_PUSH).setLOGINID(RasPrefs(activity?.applicationContext).get("com.valsaro.userId"))
                            // The DAT token from the map step is sent along with the deep link.
                            // The user id from RasPrefs is attached to the report first, so it is
                            // present whatever the outcome.
                            controller.validatePushRequestId(s,
                                    deepLinkUrl)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ pushRequestResponse: PushRequestResponse? ->
                            AsdkLog.d("Request Response : " + pushRequestResponse?.statusDescription)
                            // Results arrive on the main thread because of observeOn, which
                            // setValue on MutableLiveData requires.
                            GenerateRemReport.getPrimaryAppParams(BIO_PUSH).setStatus(STATUS_SUCCESS)
                            isLoading.setValue(false)
                            pushValidationResponse.setValue(pushRequestResponse)
                            // The raw response is stored for yesButtonClicked, then checked to
                            // choose between the elapsed-time label and a denied outcome.
                            validatePushRequestResponse(pushRequestResponse!!)
                        }) { throwable: Throwable? ->
                            AsdkLog.i("Info ==> %s", throwable)
                            isLoading.setValue(false)
                            // A response built from STATUS_FAILURE replaces any earlier one, so
                            // the failure goes through the same check as a real response.
                            pushValidationResponse.setValue(PushRequestResponse(STATUS_FAILURE))
                            validatePushRequestResponse(pushValidationResponse.getValue() as PushRequestResponse)
                            // The dialog only gets the exception's message, and only when it has
                            // one, so an error without a message shows no dialog.
                            if (throwable?.message != null) {
                                dialogErrorMessage.value = throwable.message
                            }
                            val sessionActionBuilder = SessionAction.Builder()
                            // The exception and the current network time are recorded as a session
                            // action, which is added to the report before it is generated with the
                            // agent's current DAT.
                            GenerateRemReport.handleCheckedException(sessionActionBuilder, throwable, currentTime, BIO_PUSH)
                            val sessionAction: SessionAction = sessionActionBuilder.build()
                            GenerateRemReport.addSessionAction(activity?.applicationContext, sessionAction, BIO_PUSH)
                            GenerateRemReport.generateRemReport(activity?.applicationContext, it.getCurrentDat(), BIO_PUSH)
                        }
                )
            }
        } catch (asdkEx: ASDKException) {
            // Only ASDKException is caught here, for example one raised while building the
            // subscription from datForASDK.
            AsdkLog.e(asdkEx)
        }
    }

    /**
     * Check if the response has expired or the request was denied.
     * Send the corresponding status to the view
     * @param validationResponse: The validationResponse contains the information about the push request
     */
    private fun validatePushRequestResponse(validationResponse: PushRequestResponse) {
        // An expired response or a failure status is sent to the view as "denied" along with the
        // status, and no elapsed time is set.
        if (!validationResponse.isExpired && !validationResponse.status.equals(STATUS_FAILURE, ignoreCase = true)) {
            val createdAt = validationResponse.createdAt
            createdAt?.let { createdAt ->
                val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("GMT")
                val createdDate = formatter.parse(createdAt)
                // Both times are truncated to whole minutes before subtracting, then one more
                // minute is taken off. Example: created at 10:00 and now 10:05 gives 5 - 1 = 4,
                // which falls in 2..30 and formats timestamp_n_m_ago with 4.
                val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(currentTime) - TimeUnit.MILLISECONDS.toMinutes(createdDate.time) - 1
                var elapsedTimeString: String? = null
                if (diffInMinutes in 2..30) {
                    activity?.apply {
                        elapsedTimeString = activity!!.getResources()?.getString(R.string.timestamp_n_m_ago, diffInMinutes)
                    }
                } else if (diffInMinutes > 30) {
                    activity?.apply {
                        elapsedTimeString = activity!!.getResources()?.getString(R.string.timestamp_over_30m)
                    }
                } else {
                    activity?.apply {
                        elapsedTimeString = activity!!.getResources()?.getString(R.string.timestamp_just_now )
                    }
                }
                // This stays null when no activity is held, because every branch reads resources
                // through the activity.
                elapsedTime.value = elapsedTimeString
            }
        } else {
            showAuthenticationPageStatus.value = Pair("denied", validationResponse.status)
        }
    }

    /**
     * The GMT zone does not change the epoch milliseconds, so this returns the network time as
     * given.
     */
    private val currentTime: Long
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"))
            calendar.setTimeInMillis(NetworkTime.getInstance(AsdkContextProvider.context).currentTimeFromNetwork)
            return calendar.time.time
        }

    /***
     * Creates the DAT SDK Agent
     * @return DAT SDK Agent
     */
    private fun createDatAgent(context: Context): DatSdkAgent? {
        // Environment, client id and trans id come from datParams, which init has already
        // completed with trans_id and environment.
        return try {
            DatSdkAgentImpl.DatAgentBuilder()
                    .setEnvironment(datParams.get("environment"))
                    .setClientId(datParams["client_id"])
                    .setTransId(datParams["trans_id"])
                    .setContext(context)
                    .build()
        } catch (asdkEx: ASDKException) {
            AsdkLog.e(asdkEx)
            null
        }
    }

    /**
     * Update the location live data with the location param
     *
     * @param locationString: JSON representation of the location
     */
    fun updateLocation(locationString: String?) {
        try {
            // A null string is ignored. If parsing throws, the error is logged and the last
            // location stays.
            if (locationString != null) {
                location.value = Gson().fromJson(locationString, Location::class.java)
            }
        } catch (ex: Exception) {
            AsdkLog.e(ex)
        }
    }

    /**
     * Set the flag isMapReady = true
     * Re-emits the current location so observers can show it on the map
     */
    fun mapIsReady() {
        isMapReady = true
        // Setting the same value again makes observers receive it, so a location that arrived
        // before the map was ready can be drawn now.
        location.setValue(location.value)
    }

    /**
     * Listener for click of Yes. It's Me
     * Sends the pageName and componentId to tmo analytics
     */
    fun yesButtonClicked() {
        TmoAnalytics.cardClickEvent("page",
                "BioPushConfirmSignIn")
                .componentId(javaClass.name)
                .cardId("Yes_its_me")
                .cardRenderUuid("yes_its_me_uuid")
                .variantId("Yes_its_me_v1")
                .build()
        // A response must already be stored by validatePushRequest, because the cast fails on a
        // null value.
        val isPushValid: Boolean = isPushValid(pushValidationResponse.value as PushRequestResponse)
        if (isPushValid) {
            showAuthenticationPageStatus.value = Pair("approved", (pushValidationResponse.value as PushRequestResponse).status)
        } else {
            // "status" here is a literal string, not the response's status.
            showAuthenticationPageStatus.value = Pair("expired", "status")
        }
    }

    /**
     * Verify that current date timne is before the expiration date of push response expiresIn
     *
     * @param validationResponse: PushRequestResponse with expiration string in UTC
     * @return: boolean stating if the push is validation status is valid
     */
    private fun isPushValid(validationResponse: PushRequestResponse): Boolean {
        // With no expiresIn the push counts as valid. Otherwise it is valid only while the parsed
        // expiry is strictly after the current network time.
        var isValid = true
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"))
        calendar.setTimeInMillis(NetworkTime.getInstance(AsdkContextProvider.context).currentTimeFromNetwork)
        val currentDate = calendar.time
        validationResponse.expiresIn?.let {
            val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("GMT")
            val expiresDate = formatter.parse(it)
            isValid = expiresDate.after(currentDate)
        }
        return isValid
    }

    /**
     * The view model outlives a recreated activity, so the current one replaces the destroyed
     * one; an activity that was never kept (agent creation threw) stays null.
     */
    fun setActivity(activity: Activity) {
        if (this.activity != null) this.activity = activity
    }

    override fun onCleared() {
        // Clearing disposes the pending validation, so its callbacks cannot post to LiveData after
        // the screen is gone. The activity reference is then dropped.
        compositeDisposable.clear()
        activity = null
        super.onCleared()
    }

    companion object {
        /**
         * The pattern is parsed with Locale.US, so day and month names must be English
         * abbreviations. The zone text is honoured, with GMT as the formatter's default.
         */
        private const val DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz"
        private const val BIO_PUSH = "bio_push"
        private const val LOGIN_FLOW_COMPONENT = "login"
        private const val STATUS_SUCCESS = "success"
        private const val STATUS_FAILURE = "failure"
    }
}

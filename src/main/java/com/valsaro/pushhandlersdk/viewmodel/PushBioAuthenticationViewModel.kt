/*
 * Drives a biometric push-approval screen: construction prepares the DAT agent and user info, and
 * the push status and authentication order decide whether the bio step runs. The bio step takes
 * one DAT, obtains an auth code through the BAS agent, then reports the user's decision through
 * the controller. Results reach the view through LiveData for loading state, error dialogs, icons
 * and texts. setStatus and setDeepLinkUrl must be called before makeBioAuthCall and
 * updatePushStatus, since those read the stored values. The bio result status also picks which
 * analytics page the pause and resume hooks stop or start.
 */
package com.valsaro.pushhandlersdk.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsaro.bassdk.BasAgentImpl
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.datsdk.DatSdkAgent
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.service.ServerActionsException
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.R
import com.valsaro.pushhandlersdk.controller.PushAuthController
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl
import com.valsaro.pushhandlersdk.model.BioResponse
import com.valsaro.ras.RasAgentImpl
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.ras.model.UserInfo
import com.valsaro.remmodule.GenerateRemReport
import com.valsaro.remmodule.PrimaryAppParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * controller must be a non-null PushAuthControllerImpl at run time, since both network paths cast
 * it. datParams is changed in place by init, so the caller's map also gains any keys added there.
 */
class PushBioAuthenticationViewModel(private var activity: Activity, private val controller: PushAuthController?, private val datParams: MutableMap<String, String>, private val is2FaFlow: Boolean) : ViewModel() {

    private var _isLoading : MutableLiveData<Boolean> = MutableLiveData(false)
    private var _dialogErrorMessage : MutableLiveData<String> = MutableLiveData()
    /**
     * Starts as "default", so the pause and resume analytics report the NativeBioPush page until a
     * result arrives. authorizeAuthCodeBio later sets it to "success" or to the error message, and
     * callBioAuthorization sets it to "failure".
     */
    private var _bioSuccessMutableLiveData : MutableLiveData<BioResponse> = MutableLiveData(BioResponse("default"))
    private val _avatarLogo : MutableLiveData<Int> = MutableLiveData(R.drawable.ic_user_smile)
    private val _successIcon : MutableLiveData<Int> = MutableLiveData()
    private val _textPinInfoTitle : MutableLiveData<String> = MutableLiveData()
    private val _textPinInfo : MutableLiveData<String> = MutableLiveData()
    /**
     * deepLinkUrl and status are set only through their setters. deepLinkUrl is sent with each
     * status report, and status steers makeBioAuthCall.
     */
    private var deepLinkUrl : String? = null
    private var status : String? = null
    /**
     * Cached by retrieveSavedUUID and passed to basAuthCode. A failed lookup leaves the previous
     * value in place.
     */
    private var rasUuid : String? = null
    /**
     * Reconfigured with flow, auth params, SSO TTL and transaction id before each request.
     */
    private var builder: PrimaryAppParams.Builder = PrimaryAppParams.Builder()

    // Expose LiveData to observe
    val bioSuccessLiveData : LiveData<BioResponse> = _bioSuccessMutableLiveData
    val dialogErrorLiveData: LiveData<String> = _dialogErrorMessage
    val isLoadingLiveData : LiveData<Boolean> = _isLoading
    val avatarLogoLiveData : LiveData<Int> = _avatarLogo
    val successIconLiveData : LiveData<Int> = _successIcon
    val textPinInfoTitleLiveData : LiveData<String> = _textPinInfoTitle
    val textPinInfoLiveData : LiveData<String> = _textPinInfo
    private val compositeDisposable = CompositeDisposable()
    private var datSdkAgent: DatSdkAgent? = null
    private var userInfo : UserInfo? = null

    init {

        // Generate transId value, if transId is not present
        if(!datParams.containsKey("trans_id")) {
            // A random UUID gives the transaction an id when the caller supplies none. It is
            // written into the shared map, which the DAT agent and the status report later read.
            val transactionId = UUID.randomUUID().toString()
            datParams.put("trans_id", transactionId)
        }

        // Default to the PROD environment, if no environment is present
        if(!datParams.containsKey("environment")) {
            datParams.put("environment", Environment.PROD.name)
        }

        // The same map object is shared, so the trans_id and environment added above are also
        // visible through RunTimeVariables.
        RunTimeVariables.getInstance().oauthParams = datParams
        try {
            val context = activity.applicationContext
            // createDatAgent returns null instead of throwing for an ASDKException, so a null
            // agent does not stop userInfo from being built. Any other exception skips userInfo
            // and is only logged.
            datSdkAgent = createDatAgent(context)
            // userId comes from retrieveSavedUUID, which also fills rasUuid. It is null when the
            // lookup throws.
            userInfo = UserInfo.getInstance(activity)
                .bioUpdateEmail(false)
                .clientId(datParams.get("client_id"))
                .isPrimaryUser(true)
                .userId(retrieveSavedUUID())
                .transId(datParams.get("trans_id"))

        }
        catch(e : Exception) {
            AsdkLog.e(e)
        }

    }

    // Start bio authentication depending on the push status and the authentication order
    fun makeBioAuthCall(authenticationOrderPush: Array<String>) {
        _isLoading.value = true
        // status is compared null-safely, so an unset status simply fails this test. Worked cases:
        // status "not_received" with ["bio"] runs the bio step, and any status with
        // ["other","bio"] or ["bio","other"] runs it. Status "approved" with ["bio"] falls to the
        // size check, which is not 2, so loading is cleared and only a log is written.
        if(status.equals("not_received", true) && authenticationOrderPush.size == 1) {
            if(authenticationOrderPush[0].equals("bio", true)) {
                callBioAuthorization()
            }
        } else {
            if(authenticationOrderPush.size == 2) {
                if(authenticationOrderPush[0].equals("bio", true)) callBioAuthorization()
                else if(authenticationOrderPush[1].equals("bio", true))  callBioAuthorization()
            } else {
                _isLoading.value = false
                AsdkLog.d("request is already $status")
            }
        }
    }
    private fun callBioAuthorization() {
        // Without a saved UUID there is nothing to authorize. The result becomes "failure", and
        // displayOopsPage with "denied" reports the push as denied.
        if(!TextUtils.isEmpty(retrieveSavedUUID())) authorizeAuthCodeBio()
        else {
            _bioSuccessMutableLiveData.value = BioResponse("failure")
            displayOopsPage(verificationStatus = "denied")
        }
    }

    // Report the status of the push request
    fun updatePushStatus(status: String) {
        _isLoading.value = true
        // The cast throws if controller is null or of another type.
        builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().oauthParams)
                .ssottlremaining((controller as PushAuthControllerImpl).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().transId)

        // Throws if the DAT agent could not be built in init. take(1) uses only the first DAT
        // emission. Kept out of compositeDisposable, so closing the screen does not cancel the
        // user's decision.
        datSdkAgent?.datForASDK!!.take(1)
            .map {
               // RxJava cannot emit null, so a missing token is sent as an empty string.
               val lDat = it.datToken
                if(lDat != null) lDat else ""
            }
            .flatMap { lDat ->
                // A DAT fetched from the server arrives off the main thread.
                _isLoading.postValue(false)
                val primaryAppParams : PrimaryAppParams = GenerateRemReport.getPrimaryAppParams("bio_push")
                // The login id for this flow's REM report is read from RAS preferences.
                primaryAppParams.setLOGINID(RasPrefs(activity.applicationContext).get("com.valsaro.userId"))
                (controller as PushAuthControllerImpl).updatePushStatus(status, deepLinkUrl, datParams["trans_id"], "", lDat)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Marks the bio_push REM parameters as successful before the report is generated
                // with the agent's current DAT.
                GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("success")
                GenerateRemReport.generateRemReport(activity.applicationContext, datSdkAgent!!.currentDat, "bio_push")
                _isLoading.value = false

                AsdkLog.d("Success Response : ${it.status}")
            }, {
                AsdkLog.i("Info ==> %s", it)
                _isLoading.value = false
                AsdkLog.d("Success Response : ${it.message}")

                // The dialog and the denied report only follow when the error has a message;
                // otherwise only the REM report is produced. A failed denied report came from
                // displayOopsPage, which shows the page itself, so it is not sent again.
                it.message?.let{ message->
                    _dialogErrorMessage.value = message
                    // Example: a failed "approved" report shows the Oops page, which sends one
                    // "denied" report. If that also fails, status is "denied" here, so the chain
                    // stops.
                    if(status != "denied") displayOopsPage(verificationStatus = "CANCELED")
                }
                // Every error, with or without a message, is recorded as a session action and ends
                // in a REM report built with the agent's current DAT.
                val sessionAction = SessionAction.Builder()
                GenerateRemReport.handleCheckedException(sessionAction, it, NetworkTime.getInstance(activity.applicationContext).currentTimeFromNetwork, "bio_push")
                GenerateRemReport.addSessionAction(activity.applicationContext, sessionAction.build(), "bio_push")
                GenerateRemReport.generateRemReport(activity.applicationContext, datSdkAgent!!.currentDat, "bio_push")
            })

    }

    // Authorize the BIO Push Request
    fun authorizeAuthCodeBio() {
        builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().oauthParams)
            .ssottlremaining((controller as PushAuthControllerImpl).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().transId)
        // Added to compositeDisposable, so onCleared cancels a pending authorization. Like
        // updatePushStatus, this throws at once when no DAT agent was built.
        compositeDisposable.add(datSdkAgent?.datForASDK!!.take(1)
            .map { response ->
                AsdkLog.d( "Dat token: ${response.datToken}")
                // The response itself is passed on, since RxJava does not let map emit null; a
                // null token reaches basAuthCode, which accepts a nullable DAT.
                response
            }
            .flatMap {
               val dat = it.datToken
                val primaryAppParams : PrimaryAppParams = GenerateRemReport.getPrimaryAppParams("bio_push")
                primaryAppParams.setLOGINID(RasPrefs(activity.applicationContext).get("com.valsaro.userId"))
               // rasUuid holds the value cached by the retrieveSavedUUID call that
               // callBioAuthorization makes just before this.
               basAuthCode(rasUuid, dat, true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                AsdkLog.d( "AuthCodeResponse $response")
                // Order matters: the result is set to "success" before the confirmation page is
                // shown. Later pause and resume analytics therefore use the BioPushSuccess page.
                _bioSuccessMutableLiveData.value = BioResponse("success")
                updatePushStatus("approved")
                displayConfirmationPage()
            }, { error ->
                AsdkLog.i("Info ==> %s", error)
                AsdkLog.d( "Error ${error.message}")
                // The status becomes the error text, or null when there is none. In both cases the
                // analytics hooks treat it as the failure page.
                _bioSuccessMutableLiveData.value = BioResponse(error.message)
                // Only an error that has a message shows the dialog and the Oops page, which
                // reports the push as denied.
                error.message?.let{
                    _dialogErrorMessage.value = it
                    displayOopsPage(verificationStatus = "CANCELED")
                }

                // The error is recorded as a bio_push session action, stamped with network time.
                val sessionAction = SessionAction.Builder()
                GenerateRemReport.handleCheckedException(sessionAction, error, NetworkTime.getInstance(activity.applicationContext).currentTimeFromNetwork, "bio_push")
                GenerateRemReport.addSessionAction(activity.applicationContext, sessionAction.build(), "bio_push")
            }))
    }

    // Display Confirmation page after successful bio pin
    private fun displayConfirmationPage() {
        // is2FaFlow picks only the avatar and the message; the title and the check icon are
        // shared.
        if(is2FaFlow){
            _avatarLogo.value = R.drawable.join_dude_satisfied
            _textPinInfo.value = activity.resources.getString(R.string.pin_confirmed_text_msg)
        }else {
            _avatarLogo.value = R.drawable.user_satisfied_icon
            _textPinInfo.value = activity.resources.getString(R.string.bio_confirmed_msg)
        }
        _textPinInfoTitle.value = activity.resources.getString(R.string.bio_confirmed_title)
        _successIcon.value = R.drawable.check
        // The NativeBioPush page view is stopped before the success page starts. This matches the
        // page names that sendOnPauseAnalytics and sendOnResumeAnalytics choose for the "success"
        // status.
        TmoAnalytics.pageViewStop("True Native", "NativeBioPush").componentId(javaClass.name).build()
        TmoAnalytics.pageViewStart("True Native", "BioPushSuccess").componentId(javaClass.name).build()
        TmoAnalytics.pageViewAdobe("True Native", "BioPushSuccess").componentId(javaClass.name).build()
    }

    // Display Oops page on bio failure; the push is reported as denied unless it expired
    fun displayOopsPage(verificationStatus: String = "") {
        // Example: callers pass "CANCELED" or "denied", and both report "denied". Only "expired"
        // shows the page without a status report; the default empty string also reports.
        if(verificationStatus != "expired") {
            updatePushStatus("denied")
        }
        _avatarLogo.value = R.drawable.ic_pin_oops
        _successIcon.value = R.drawable.ic_cancel
        _textPinInfoTitle.value = activity.resources.getString(R.string.bio_failure_title)
        // The 2FA flow gets its own failure message; the title and icons do not change.
        _textPinInfo.value = if(is2FaFlow) activity.resources.getString(R.string.bio_failure_msg_2FA) else activity.resources.getString(R.string.bio_failure_msg)
        TmoAnalytics.pageViewStop("True Native", "NativeBioPush").componentId(javaClass.name).build()
        TmoAnalytics.pageViewStart("True Native", "BioPushFailure").componentId(javaClass.name).build()
        TmoAnalytics.pageViewAdobe("True Native", "BioPushFailure").componentId(javaClass.name).build()
    }

    // Get Auth code after successful login with biometric
    fun basAuthCode(uuid: String?, dat: String?, isFromPush: Boolean): Observable<AuthCodeResponse> {
        return try {
            // When the class is absent, or set-up throws, an error Observable is returned, so the
            // subscriber's error branch runs.
            if(isBasLoaded()) {
                // initDorroTroForReg runs on its own subscription, which is neither awaited nor
                // held in compositeDisposable. Its failure shows the Oops page even while
                // basAuthCode below proceeds.
                val instance = BasAgentImpl.getInstance(activity)
                instance.initDorroTroForReg()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        AsdkLog.i("Info ==> %s", it)
                        _dialogErrorMessage.value = it?.message
                        displayOopsPage(verificationStatus = "CANCELED")
                    })

                instance.basAuthCode(userInfo, uuid, dat, isFromPush).doOnNext {
                    AsdkLog.d( "BioPushAuthResponse $it")
                }.doOnError {
                    // Only server action errors show the dialog here. Every error still passes on
                    // to the subscriber in authorizeAuthCodeBio.
                    if(it is ServerActionsException) {
                        _dialogErrorMessage.value = it.message
                        displayOopsPage(verificationStatus = "CANCELED")
                    }
                }
            }else {
                // If handleCustomException returns normally, the empty Observable completes
                // without emitting. Neither branch of the subscriber in authorizeAuthCodeBio then
                // runs.
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.")
                Observable.empty()
            }
        }
        catch (ex : Exception) {
            AsdkLog.d("Error message: ${ex.message}")
            Observable.error(ex)
        }
    }

    // Check BAS is loaded
    private fun isBasLoaded() : Boolean {
        return try {
            // Loading the class by name detects at run time whether the BAS library is present.
            // Only ClassNotFoundException is treated as absent.
            Class.forName("com.valsaro.bassdk.BasAgentImpl")
            true
        } catch (e: ClassNotFoundException) {
            AsdkLog.e(e)
            false
        }
    }

    /**
     * Sent unchanged with every status report, and null when never set.
     */
    fun setDeepLinkUrl(deepLinkUrl: String?) {
        this.deepLinkUrl = deepLinkUrl
    }

    /**
     * Read by makeBioAuthCall. A null or unmatched value takes its non-"not_received" branch.
     */
    fun setStatus(status: String?) {
        this.status = status
    }

    // The view model outlives a recreated activity, so the current one replaces the destroyed one
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    // Retrieve saved UUID
    private fun retrieveSavedUUID(): String? {
        return try {
            // Any exception from the lookup returns null and leaves rasUuid unchanged.
            rasUuid = RasAgentImpl.getInstance().getCurrentUUID(activity.applicationContext)
            rasUuid
        }
        catch(ex : Exception) {
            null
        }
    }

    private fun createDatAgent(context: Context): DatSdkAgent? {
        return try {
            // datParams already holds an environment from init. Only ASDKException from the
            // builder is caught, and it yields a null agent.
            DatSdkAgentImpl.DatAgentBuilder()
                    .setEnvironment(datParams["environment"])
                    .setClientId(datParams?.get("client_id"))
                    .setTransId(datParams?.get("trans_id"))
                    .setContext(context)
                    .build()
        } catch (e: ASDKException) {
            AsdkLog.e(e)
            null
        }
    }

    override fun onCleared() {
        // clear disposes the authorization chain. The status report and initDorroTroForReg
        // subscriptions are not held here.
        compositeDisposable.clear()
        super.onCleared()
    }

    fun sendOnPauseAnalytics() {
        // Maps the result status to the page to stop. "default" applies before any result and
        // "success" after approval. Anything else, including "failure", an error message or null,
        // maps to BioPushFailure.
        when(_bioSuccessMutableLiveData.value?.status) {
            "default" -> TmoAnalytics.pageViewStop("True Native", "NativeBioPush").componentId(javaClass.name).build()
            "success" -> TmoAnalytics.pageViewStop("True Native", "BioPushSuccess").componentId(javaClass.name).build()
            else -> TmoAnalytics.pageViewStop("True Native", "BioPushFailure").componentId(javaClass.name).build()
        }
    }

    fun sendOnResumeAnalytics() {
        // Mirrors sendOnPauseAnalytics: it restarts the same page with both a start view and an
        // Adobe view.
        when(_bioSuccessMutableLiveData.value?.status) {
            "default" -> {
                TmoAnalytics.pageViewStart("True Native", "NativeBioPush").componentId(javaClass.name).build()
                TmoAnalytics.pageViewAdobe("True Native", "NativeBioPush").componentId(javaClass.name).build()
            }
            "success" -> {
                TmoAnalytics.pageViewStart("True Native", "BioPushSuccess").componentId(javaClass.name).build()
                TmoAnalytics.pageViewAdobe("True Native", "BioPushSuccess").componentId(javaClass.name).build()
            }
            else -> {
                TmoAnalytics.pageViewStart("True Native", "BioPushFailure").componentId(javaClass.name).build()
                TmoAnalytics.pageViewAdobe("True Native", "BioPushFailure").componentId(javaClass.name).build()
            }
        }
    }
}

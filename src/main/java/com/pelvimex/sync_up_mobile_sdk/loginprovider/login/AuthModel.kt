/*
 * Runs sign-in for the SDK. A saved token from the authorizer is tried first; if that fails, an
 * interactive login through a lazily built agent yields an access token, which the authorizer
 * exchanges for the platform token. Concurrent interactive requests go through one shared
 * SingleSubject held in retrieveTokenRequest. The same agent also backs the biometric login
 * settings, logout and the profile lookup, and that lookup's result is stored in UserDefaults.
 * Agent calls that need a screen take the activity currently held by ActivityLifecycleHandler, and
 * OAuth parameters are rebuilt by getOAuth for each call that needs them.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.login

import android.app.Application
import android.text.SpannableStringBuilder
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile
import com.pelvimex.sync_up_mobile_sdk.mapper.UserProfileMapper
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults
import com.pelvimex.sync_up_mobile_sdk.utils.extension.refCount0
import com.valsaro.asdk.AsdkAgent
import com.valsaro.asdk.AsdkImpl
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.nalactivitysdk.models.NalView
import com.valsaro.nalactivitysdk.models.UserCustomDetails
import com.valsaro.nalactivitysdk.models.UserNotMeCustomNal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber

/**
 * Saved platform tokens live in authorizer.savedToken: the password login writes it and logout
 * clears it.
 */
class AuthModel @Inject constructor(
    private val userDefaults: UserDefaults,
    private val application: Application,
    private val buildConfig: IBuildConfigProvider,
    private val apiCalls: PlatformServiceProvider,
    private val authorizer: Authorizer,
    internal val activityLifecycleHandler: ActivityLifecycleHandler
) {
    /**
     * Non-null only while an interactive exchange is subscribed and pending; it is set in
     * doOnSubscribe and cleared on success, error or dispose.
     */
    private var retrieveTokenRequest: SingleSubject<String>? = null

    /**
     * A build flag picks the identity environment once, at construction, before the agent can be
     * created.
     */
    private val environment = if (buildConfig.isTmoidProduction) Environment.PROD else Environment.STAGING2
    private val headerText = "Welcome! Please log in with your T-Mobile ID"
    private val sb = SpannableStringBuilder(headerText)
    /**
     * Login screen settings handed to the agent through setNalOverride; the same header text feeds
     * both the main custom details and the not-me details.
     */
    private val nalView = NalView().apply {
        setShowGetTmoidButton(true)
        setShowKLMI(true)
        setShowUserId(false)
        setShowNotMe(true)
        setShowBackButton(false)
        setShowDefaultReturnHeaderImage(true)
        setShowDefaultReturnHeaderText(true)
        userCustomDetails = UserCustomDetails(sb, null, null, "", false, UserNotMeCustomNal(sb), null)
    }

    /**
     * Built on first access, so constructing AuthModel does not touch the agent; that first access
     * passes a random UUID and an OAuth map, and later calls reuse the configured agent.
     */
    internal val agent by lazy {
        AsdkImpl.getInstance(application, environment, UUID.randomUUID().toString(), getOAuth()).also { asdkAgent ->
            asdkAgent.setNalOverride(nalView)
            asdkAgent.setDisplayType(buildConfig.signupDisplayType.code)
            asdkAgent.setRemoveProgressSpinner(true)
        }
    }

    /**
     * Completes when the authorizer yields a token, or when, after any error from it, the
     * interactive login and exchange succeed; the token value itself is discarded.
     */
    fun authenticate(): Completable {
        return authorizer.getToken()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error ->
                    Timber.w(error, "Launching ASDK")
                    // Falls back to the shared interactive request, so a second caller during a
                    // pending login waits on the same result instead of opening another login.
                    retrieveToken {
                        agent.requestAccessToken(activityLifecycleHandler.activity, getOAuth())
                    }.subscribeOn(Schedulers.io())
                }
                .ignoreElement()
    }

    fun requestSignup(): Completable {
        // Because it shares retrieveToken, a signup started while a login is pending returns the
        // pending login's result and never launches the signup flow.
        return retrieveToken {
            agent.requestAccessTokenSignUp(activityLifecycleHandler.activity, getOAuth(), null)
        }.subscribeOn(AndroidSchedulers.mainThread())
        .ignoreElement()
    }

    fun authenticate(username: String, password: String): Completable {
        // Each emitted token response is stored as the saved token, a later one replacing an
        // earlier one; errors from the call pass through unchanged.
        return apiCalls.getToken(username, password)
                .doOnNext { tokenResponse ->
                    authorizer.savedToken = tokenResponse
                }
                .ignoreElements()
    }

    /**
     * Each call builds a new map with a new trans_id; response_selection asks for id_token.direct,
     * the key fetchUserProfile reads back.
     */
    internal fun getOAuth(): MutableMap<String, String> {
        return mutableMapOf(
                "access_type" to "online",
                "approval_prompt" to "auto",
                "re_auth" to "auto",
                "scope" to buildConfig.tmoClientScope,
                "state" to "false",
                "response_type" to "code",
                "redirect_uri" to "https://localhost",
                "response_selection" to "id_token.direct",
                "client_id" to buildConfig.tmoClientId,
                "trans_id" to UUID.randomUUID().toString(),
                "display" to buildConfig.signupDisplayType.code
        )
    }

    /**
     * Concurrent callers share one pending request. The first caller gets the exchange chain
     * itself, and once it subscribes, later callers get retrieveTokenRequest until that chain
     * succeeds, fails or is disposed. Each of these clears the field, so the next call starts a
     * new request.
     */
    internal fun retrieveToken(accessToken: () -> Observable<AccessTokenResponse>): Single<String> {
        Timber.tag("AUTH").d("Agent: %s", agent)
        return retrieveTokenRequest ?: run {
            val request = SingleSubject.create<String>()

            // firstOrError uses only the first response, and a source that completes without
            // emitting fails with NoSuchElementException, which takes the doOnError path below.
            return accessToken()
                    .firstOrError()
                    .doOnSubscribe {
                        retrieveTokenRequest = request
                    }
                    .doOnSuccess { accessTokenResponse ->
                        Timber.d("TmoID Token Retrieved. Expires at %s.", accessTokenResponse.accessToken.ssoSessionTtl)
                    }.flatMap { tmoidResponse ->
                        authorizer.exchangeAccessToken(tmoidResponse)
                    }.doOnSuccess {
                        Timber.d("TmoID token exchange successful.")
                    }.map { tokenResponse ->
                        tokenResponse.accessToken
                    }.doOnSuccess { platformJwtToken ->
                        retrieveTokenRequest?.onSuccess(platformJwtToken)
                        // Completing the subject before clearing the field hands waiting callers
                        // the same JWT; clearing it makes the next call start a fresh login.
                        retrieveTokenRequest = null
                    }.doOnError { error ->
                        Timber.d("Cannot retireve TmoID token.")
                        Timber.e(error)
                        retrieveTokenRequest?.onError(error)
                        retrieveTokenRequest = null
                    }.doOnDispose {
                        // The identity check lets a dispose cancel only its own subject, not one a
                        // newer request has installed since; callers waiting on it receive a
                        // CancellationException.
                        if (retrieveTokenRequest === request) {
                            retrieveTokenRequest = null
                            request.onError(CancellationException("Token request disposed"))
                        }
                    }
        }
    }

    // Bio login • Biometric Registration
    fun isBioCapable() = agent.isBioCapable

    fun isBioLoginEnrolled() = agent.isBioEnrolled

    fun isBioLoginRegistered() = agent.isBioRegistered

    fun isBioLoginEnabled() = agent.isBioEnabled

    /**
     * Only an enrolled device touches registration. Enabling sets the flag and then registers;
     * disabling a registered device deregisters and clears the flag only on completion, so a
     * failed deregistration leaves it enabled. For example, enrolled and registered with enabled =
     * false returns the deRegisterBio completion.
     */
    fun setBioLoginEnabled(enabled: Boolean): Completable {
        if (isBioLoginEnrolled()) {
            if (enabled) {
                agent.setBioEnabled(enabled)
                Timber.d("set bio login enabled $enabled")
                return agent.registerBio(activityLifecycleHandler.activity, getOAuth())
                    .doOnComplete {Timber.d("got token back, fingerprint is registered")}
                    .doOnError {e -> Timber.d("fingerprint registered failed $e")}
                    .ignoreElements()
            } else {
                if (agent.isBioRegistered) {
                    return agent.deRegisterBio(activityLifecycleHandler.activity, getOAuth())
                        .doOnComplete {
                            agent.setBioEnabled(enabled)
                            Timber.d("fingerprint is deregistered")
                        }
                        .doOnError {e -> Timber.d(e, "fingerprint deregistered failed")}
                        .ignoreElements()
                } else {
                    agent.setBioEnabled(enabled)
                    Timber.d("fingerprint is deregistered")
                    return Completable.complete()
                }
            }
        }
        // Not enrolled: the flag is stored either way, and no registration call is made.
        agent.setBioEnabled(enabled)
        Timber.d("set bio login enabled $enabled")
        return Completable.complete()
    }

    fun clearUserInfo(): Completable {
        // The activity is read at subscription, not when clearUserInfo is called, and the agent's
        // two callbacks map to completion and error.
        return Completable.create { emitter ->
            val currentActivity = activityLifecycleHandler.activity
            agent.clearUserInfo(currentActivity, {
                emitter.onComplete()
            }, {
                emitter.onError(it)
            })
        }
    }

    /**
     * takeWhile drops updates until the first signed-out one, which ends the stream; only then
     * does the deferred step clear the stored profile and, if requested, the agent's user info.
     * The saved token is nulled after success or error, but not when the subscriber disposes
     * first.
     */
    fun logout(shouldClearUser: Boolean): Completable {
        return agent.logout(getOAuth())
                .takeWhile { !it.isSignedOut }
                .ignoreElements()
                .andThen(Completable.defer {
                    userDefaults.clearUserProfile()
                    if (shouldClearUser) {
                        clearUserInfo()
                    } else Completable.complete()
                }).doAfterTerminate {
                    authorizer.savedToken = null
                }
    }

    @Deprecated("Exposed for legacy Pets code; do not use")
    val cachedTokenResponse: TokenResponse?
        get() = authorizer.savedToken

    /**
     * Expiry is now plus tokenTtl seconds converted to milliseconds: a tokenTtl of 3600 gives now
     * + 3,600,000 ms. A missing id_token.direct entry fails the cast inside flatMap and so fails
     * the Single.
     */
    @Throws(ASDKException::class)
    fun fetchUserProfile(): Single<UserProfile> {
        // Read when fetchUserProfile is called, not at subscription; its id token and TTL feed the
        // mapped profile.
        val currentAccessEntity = agent.currentAccessToken

        // Only the first dat emission is used, and its datToken authorizes the profile details
        // request.
        return agent.dat.replay(1).refCount0().firstOrError()
            .map { it.datToken }
            .flatMap { datToken ->
                agent.getProfileDetails(activityLifecycleHandler.activity,
                        currentAccessEntity.idTokens["id_token.direct"] as String,
                        datToken).singleOrError()
                        .map { result ->
                            result to currentAccessEntity
                        }
            }
            .map {(result, token) ->
                UserProfileMapper
                        .toUserProfile(result,
                                false,
                                token.idTokens["id_token.direct"],
                                Date().time + (token.tokenTtl * 1000.0).toLong())
            }
            .doOnSuccess(userDefaults::saveUser)
    }

    /**
     * Throws NullPointerException when no profile has been saved, for example before
     * fetchUserProfile has succeeded.
     */
    fun getUserProfileDetails(): UserProfile = userDefaults.userProfile!!

    @Deprecated("Remove once removed from LoginServiceProvider")
    fun hasValidRefreshToken(): Boolean {
        // False when no token is saved, as after logout.
        return authorizer.savedToken?.isRefreshTokenValid ?: false
    }
}

/*
 * Runs PlatformDataProvider over real HTTP against PlatformBackend, which is started on a free
 * local port before the provider is built from its base URL. idToken builds a signed JWT, and
 * getToken exchanges it for the backend's tokens. signIn stores the resulting access token in
 * accessToken. The client's second interceptor reads that field on each call, so tests that create
 * things or geofences must call signIn first. The token tests use NoAuth-free exchanges only and
 * check the returned claims or the HTTP error.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import org.robolectric.RuntimeEnvironment
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Coordinate
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Shape
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AnnotationInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.net.ServerSocket
import java.util.Date
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.PlatformBackend

@RunWith(RobolectricTestRunner::class)
class PlatformDataProviderTest {

    /**
     * Stays null until signIn runs; until then orEmpty sends an empty Authorization header.
     */
    private var accessToken: String? = null
    private lateinit var provider: PlatformDataProvider

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // ServerSocket(0) asks the OS for a free port, and use closes the socket at once so the
        // backend can bind that port.
        val port = ServerSocket(0).use { it.localPort }
        PlatformBackend.start(port)
        // Stands in for AuthorizationInterceptor (left out of the build with Authorizer until the
        // sign-in layers compile): the token and subscription key on every call not marked NoAuth.
        val client = OkHttpClient.Builder()
            .addInterceptor(AnnotationInterceptor())
            .addInterceptor { chain ->
                val request = chain.request()
                // The accessToken field is read when each request is sent, so a signIn made after
                // setUp applies to every later call; requests carrying a NoAuth tag go out
                // unchanged.
                chain.proceed(if (request.tag(NoAuth::class.java) != null) request else request.newBuilder()
                    .header("Authorization", accessToken.orEmpty()).header("x-subscription-key", PlatformBackend.SUBSCRIPTION_KEY).build())
            }
            .build()
        provider = PlatformDataProvider(client, BuildConfig(PlatformBackend.baseUrl()), PreferenceSettingsManager(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() {
        PlatformBackend.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun exchangesTheIdTokenForSignedTokensOfItsUser() {
        // The second argument is null; the grant type must match the one the backend expects.
        val token = provider.getToken(idToken("user-1", 600), null, PlatformBackend.ASSERTION_GRANT_TYPE).blockingFirst()

        // The access token is a JWT whose subject must equal the subject of the identity token
        // that was sent.
        assertEquals("user-1", SignedJWT.parse(token.accessToken).jwtClaimsSet.subject)
        assertTrue(token.isAccessTokenValid && token.isRefreshTokenValid)
    }

    @Test
    fun refusesAnExpiredIdToken() {
        // -60 sets the expiry one minute in the past; the backend answers 400, which reaches the
        // subscriber as Retrofit's HttpException.
        provider.getToken(idToken("user-1", -60), null, PlatformBackend.ASSERTION_GRANT_TYPE).test().await()
            .assertError { it is HttpException && it.code() == 400 }
    }

    @Test
    fun petIsCreatedChangedListedAndDeleted() {
        signIn("owner-1")
        // The type argument Pet selects the result type; the backend must report the new thing as
        // a PET.
        val created = provider.createThing<Pet>(OnboardPet(name = "Rex", petType = Pet.Type.DOG, gender = Gender.MALE)).blockingFirst()
        assertEquals(Thing.Type.PET, created.thingType)

        assertEquals("Max", provider.updateThing<Pet>(UpdatePet(thingId = created.id, name = "Max")).blockingFirst().name)
        // Comparing id-name pairs proves the list holds exactly one pet, with the new name.
        assertEquals(listOf(created.id to "Max"), provider.getThings<Pet>().blockingFirst().map { it.id to it.name })

        provider.deleteThing(created.id).blockingAwait()
        assertTrue(provider.getThings<Pet>().blockingFirst().isEmpty())
    }

    @Test
    fun geofenceIsCreatedAndListed() {
        signIn("owner-2")
        // A circle geofence for the PETS product; the remaining arguments are empty lists, true
        // and nulls.
        val request = CreateGeofenceRequest("Home", Product.PETS, Status.ACTIVE, GeofenceData(null, Coordinate(13.4, 52.5), 150.0, Shape.CIRCLE),
            emptyList(), true, emptyList(), null, null, null, null)
        val created = provider.createGeofence(request).blockingFirst()

        // owner-2 was signed in only for this test, so its list must hold just the geofence
        // created here.
        assertEquals(listOf(created.id to "Home"), provider.getGeofencesByUser().blockingFirst().map { it.id to it.name })
    }

    private fun signIn(user: String) {
        accessToken = provider.getToken(idToken(user, 600), null, PlatformBackend.ASSERTION_GRANT_TYPE).blockingFirst().accessToken
    }

    /** An identity token as the sign-in service issues it. */
    private fun idToken(user: String, expiresInSeconds: Long): String {
        // The expiry is in milliseconds: 600 puts it ten minutes ahead, and -60 one minute behind.
        val claims = JWTClaimsSet.Builder().subject(user).expirationTime(Date(System.currentTimeMillis() + expiresInSeconds * 1000)).build()
        // Signed with HS256 and a 32-byte key, then serialized to the compact
        // header.payload.signature form.
        return SignedJWT(JWSHeader(JWSAlgorithm.HS256), claims).apply { sign(MACSigner(ByteArray(32))) }.serialize()
    }

    /**
     * Only baseUrl, the grant type, client id and secret and the subscription key are tied to
     * PlatformBackend; the other members are fixed values.
     */
    private class BuildConfig(override val baseUrl: String) : IBuildConfigProvider {
        override val useStandaloneAuthService = false
        override val isProduction = false
        override val isTmoidProduction = false
        override val isEnableDebug = true
        override val apptentiveKey = ""
        override val appCenterId = ""
        override val apptentiveSignature = ""
        override val grantTypeValue = PlatformBackend.ASSERTION_GRANT_TYPE
        override val clientId = PlatformBackend.CLIENT_ID
        override val clientSecret = PlatformBackend.CLIENT_SECRET
        override val tmoClientId = ""
        override val x_subscriptionId = PlatformBackend.SUBSCRIPTION_KEY
        override val playStoreUrl = ""
        override val instabugKey = ""
        /**
         * 1 shl 20 is 1,048,576 bytes; 60_000 ms is one minute.
         */
        override val maxHttpCacheSizeInBytes = 1 shl 20
        override val httpCacheEntryExpirationInMillis = 60_000
    }
}

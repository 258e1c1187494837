/*
 * Declares, for Retrofit, one form-encoded POST that gives the token response as a single-value
 * RxJava stream. The nullable fields hold the values that differ between grant types, and Retrofit
 * leaves a null @Field out of the form. The ApiCallOptions argument travels as a tag on the OkHttp
 * request, where interceptors can read it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * The token endpoint of the stand-alone authorization service (IBuildConfigProvider.useStandaloneAuthService).
 * It takes the same form as ApiService.getToken and answers the same way.
 */
interface StandAloneAuthApiService {
    /**
     * AnnotationInterceptor copies NoAuth into a request tag, so this call goes out without the
     * Authorization header; DemoBuild lets demo builds send it even though it changes data.
     */
    @DemoBuild
    @NoAuth
    @FormUrlEncoded
    @POST("v1/authorization/oauth/token")
    fun getAuthToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("assertion") assertion: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?,
        @Tag options: ApiCallOptions,
    ): Single<TokenResponse>
}

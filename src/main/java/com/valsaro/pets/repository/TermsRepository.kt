/*
 * Wraps the SDK's platform and login providers to read the user, their profile and the published
 * terms documents, and to record which TERMS and ICN versions the user accepted. getTermsToAccept
 * pairs getTerms with getUser and emits only the documents newer than what the user has accepted.
 * updateUserWithTerms writes accepted versions back as JSON Patch replace operations.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.TermsDocument
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Inject

/**
 * Repo used for accessing user details
 */
class TermsRepository @Inject
constructor(private val serviceProvider: ServiceProvider) {

    /**
     * Get user details
     */
    fun getUser(): Observable<User> = serviceProvider.platformProvider.getUsers()

    /**
     *  Fetch the terms details
     */
    fun getTerms(): Observable<List<TermsDocument>> {
        // Converts each SDK terms entry to the app's TermsDocument inside every emitted list; an
        // empty list stays empty.
        return serviceProvider.platformProvider.getTerms().map { list -> list.map { it.toAppVersion() } }
    }

    /**
     * Returns the auth-based user profile
     */
    fun getUserProfile(): Single<UserProfile> = serviceProvider.loginProvider.getProfileDetails()

    /**
     * Create user
     *
     * @param user
     */
    fun createUser(user: User): Observable<User> = serviceProvider.platformProvider.saveUsers(user)

    /**
     * Update Terms and ICN
     *
     * @param terms
     * @param icn
     */
    fun updateUserWithTerms(terms: TermsDocument?, icn: TermsDocument?): Observable<User> {
        val op = JsonPatch.Op.REPLACE
        val userToUpdate = ArrayList<JsonPatch>()
        // Each non-null document adds two REPLACE operations, one for type and one for version;
        // when both are null the patch carries no operations.
        if (terms != null) {
            userToUpdate.add(JsonPatch(op, "/terms/type", "TERMS"))
            userToUpdate.add(JsonPatch(op, "/terms/version", terms.version))
        }
        if (icn != null) {
            userToUpdate.add(JsonPatch(op, "/icn/type", "ICN"))
            userToUpdate.add(JsonPatch(op, "/icn/version", icn.version))
        }
        return serviceProvider.platformProvider.patchUser(UserPatch(listOf(), userToUpdate))
    }

    /**
     * Emits the latest terms and ICN documents whose versions are newer than the ones the user accepted
     */
    fun getTermsToAccept(): Observable<TermsDocument> {
        // zip pairs the first terms list with the first user emission. A failed user fetch becomes
        // Optional.empty so the pair is still built, but a failed terms fetch fails the whole
        // stream.
        return Observable.zip(getTerms(),
            getUser().map { user -> Optional.of(user) }.onErrorReturnItem(Optional.empty())) { termsList, user ->
            Pair(
                termsList, user
            )
        }
            .flatMap { pair ->
                Observable.create<TermsDocument> { source ->
                    val user = pair.second.orElse(null)
                    // A missing user, profile or version yields null, which is treated as nothing
                    // accepted, so the latest document of that type is emitted.
                    val termsAccepted = user?.applicationProfile?.terms?.version
                    val icnAccepted = pair.second.orElse(null)?.applicationProfile?.icn?.version

                    // maxByOrNull gives null when no document of this type exists, and then
                    // nothing is emitted for it.
                    val latestTerm = pair.first.filter {
                        it.type.equals("TERMS")
                    }.maxByOrNull { it.version }
                    val latestIcn = pair.first.filter {
                        it.type.equals("ICN")
                    }.maxByOrNull { it.version }
                    // For example, accepted version 2 and latest 3 emits the document; latest 2
                    // emits nothing.
                    if (latestTerm != null && (termsAccepted == null || latestTerm.version > termsAccepted)) {
                        source.onNext(latestTerm)
                    }
                    if (latestIcn != null && (icnAccepted == null || latestIcn.version > icnAccepted)) {
                        source.onNext(latestIcn)
                    }
                    // Completes after zero, one or two items, with TERMS always before ICN.
                    source.onComplete()
                }
            }
    }
}

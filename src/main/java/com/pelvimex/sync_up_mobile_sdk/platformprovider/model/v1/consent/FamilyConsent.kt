/*
 * Carries one consent answer: its language, its version, whether consent was given, and thingsDOB.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent

data class FamilyConsent(
    val consentLanguage: String,
    val consentVersion: String,
    val didConsent: Boolean,
    val thingsDOB: String
)

/*
 * Nested immutable data classes model one user as an application profile and a user profile, with
 * small value types under the application profile. The types only hold values, so data goes in
 * through constructors and comes out through properties. Every property is nullable with no
 * default, so each constructor call must pass every argument and readers must handle null at each
 * level.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

//========================= V2 ===============================

data class FamilyLocationUser(
    val user: User?
) {
    /**
     * Each profile may be null on its own, and each carries its own userId, which nothing here
     * requires to match.
     */
    data class User(
        val applicationProfile: ApplicationProfile?,
        val userProfile: UserProfile?
    ) {
        /**
         * The date-time fields are raw strings, and this type does no parsing or validation of
         * them.
         */
        data class ApplicationProfile(
            val ban: String?,
            val coppa: Coppa?,
            val createdDateTime: String?,
            val icn: Icn?,
            val isPrimaryAccountHolder: Boolean?,
            val locale: Locale?,
            val modifiedDateTime: String?,
            val preferences: Preferences?,
            val product: String?,
            val socs: List<Soc?>?,
            val terms: Terms?,
            val useSimulatedData: Boolean?,
            val userId: String?
        ) {
            /**
             * Coppa, Icn and Terms have the same fields but are separate types, and data class
             * equality checks the class, so a Coppa never equals an Icn with the same type and
             * version.
             */
            data class Coppa(
                val type: String?,
                val version: Int?
            )

            data class Locale(
                val country: String?,
                val language: String?,
                val timeZone: String?,
                val unitPreference: String?
            )

            data class Icn(
                val type: String?,
                val version: Int?
            )

            /**
             * familyLocationNotificationTypeSet is a List, so duplicates and order are kept as
             * given.
             */
            data class Preferences(
                val accountUpdateNotificationType: String?,
                val emailNotificationsEnabled: Boolean?,
                val familyLocationNotificationTypeSet: List<Any>?,
                val pushNotificationsEnabled: Boolean?,
                val safeZonePushNotificationsEnabled: Boolean?,
                val smsNotificationsEnabled: Boolean?
            )

            data class Soc(
                val ban: String?,
                val socEffectiveDate: String?,
                val socExpirationDate: String?,
                val socName: String?
            )

            data class Terms(
                val type: String?,
                val version: Int?
            )
        }

        /**
         * msisdns can be null, empty or hold null entries, and these are three different states.
         */
        data class UserProfile(
            val avatarUrl: String?,
            val createdDateTime: String?,
            val demoUser: Boolean?,
            val email: String?,
            val firstName: String?,
            val isAvatarOfensive: Boolean?,
            val lastName: String?,
            val modifiedDateTime: String?,
            val msisdns: List<String?>?,
            val userId: String?
        )
    }
}

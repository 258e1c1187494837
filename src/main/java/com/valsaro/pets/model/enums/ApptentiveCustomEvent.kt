/*
 * Keys for custom data values, each holding the exact string used as its key. The string, not the
 * constant name, is what must match on the receiving side.
 */
package com.valsaro.pets.model.enums

enum class ApptentiveCustomEvent(val customEventType: String) {
    DEVICE_IMEI("imei_pets_device"),
    DEVICE_ONBORADING_START_DATE("first_onboarding_started_date"),
    DEVICE_ONBORADING_END_DATE("first_onboarding_completed_date"),
    PET_TYPE("pet_type"),
    PET_WEIGHT("pet_weight"),
    PET_BREED("pet_breed"),
    DEVICE_WiFI_UPDATEED_VERSION("wi-fi_updated_version"),
    TMOID("TMOID"),
    DEVICE_INACTIVE("InactiveDevices"),
    DEVICE_ACTIVE("ActiveDevices"),
    PET_PROFILES("PetProfiles"),
    SIGNUP_DAYS("SignUpDays"),



}

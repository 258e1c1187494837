/*
 * Names of app events to be logged. Each constant carries in eventType the lower-case snake_case
 * string that identifies the event, and every string here is distinct.
 */
package com.valsaro.pets.model.enums

/**
 * The constant name and its eventType do not always match word for word, for example
 * UPDATE_WIFI_FW_VERSION maps to wifi_update_fw_version. Look up events by eventType, not by the
 * constant name.
 */
enum class ApptentiveEvent(val eventType: String) {
    USER_LOGIN("user_login"),
    PET_UPDATED("pet_updated"),
    PET_ACTIVITY_VIEWED("pet_activity_viewed"),
    PET_SAFE_ZONE_CREATED("pet_safe_zone_created"),
    PET_DEVICE_CREATED("pet_device_created"),
    PET_DIRECTIONS("pet_directions"),
    PET_NEARBY("pet_nearby"),
    TEST_EVENT("test_event"),
    DAILY_GOAL_REACHED("daily_goal_reached"),
    APP_HOMESCREEN("app_homescreen"),
    MAP_VIEWED("map_viewed"),
    CHECK_NOTIFICATIONS("check_notifications"),
    PET_FOUND("pet_found"),
    DEVICE_LIGTH("device_light"),
    BIO_LOGIN_ENABLED("bio_login_enabled"),
    APP_SESSION_STARTED("app_session_started"),
    DEVICE_ONBOARDING_FAILED("device_onboarding_failed"),
    DEVICE_ONBOARDING_SUCCESS("device_onboarding_success"),
    BLE_SETUP_SUCCESS("ble_setup_success"),
    BLE_SETUP_FAIL("ble_setup_fail"),
    WIFI_CONFIGURED_SUCCESS("wifi_configured_success"),
    WIFI_CONFIGURED_FAIL("wifi_configured_fail"),
    UPDATE_WIFI_FW_VERSION("wifi_update_fw_version"),
    LOST_MODE_ATTEMPT_ACTIVATE("lost_mode_attempt_activate"),
    LOST_MODE_ACTIVATED("lost_mode_activated"),
    TEST_SURVEY("test_survey")
}

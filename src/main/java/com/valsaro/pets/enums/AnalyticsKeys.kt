/*
 * Maps each tracked user action or app event to a fixed event-name string stored in eventType.
 * Every string is the shared analyticsPrefix from AnalyticsKeysKt.kt, then an underscore, then a
 * hyphenated slug, so SAFEZONE_TILE yields "su-pets_safe-zone-tile". Callers pick a constant and
 * read eventType. The enum has no methods and no mutable state. Constants are grouped by feature
 * under comment labels, but a group's label does not always appear in its strings, so match
 * reports by string rather than by constant name.
 */
package com.valsaro.pets.enums

/**
 * eventType is fixed per constant when the enum is built and cannot be reassigned. Because every
 * entry interpolates analyticsPrefix, changing that one constant renames every event together.
 * Nothing here checks that two constants carry different strings, and two with the same string
 * could not be told apart once sent. Reordering entries changes ordinal() and values() order.
 */
enum class AnalyticsKeys(val eventType: String) {
    // Safe Zone
    SAFEZONE_TILE("${analyticsPrefix}_safe-zone-tile"),
    SAFEZONE_EDIT("${analyticsPrefix}_safe-zone-edit"),
    SAFEZONE_CREATED("${analyticsPrefix}_safe-zone-created"),
    SAFEZONE_UPDATED("${analyticsPrefix}_safe-zone-updated"),
    SAFEZONE_SIZE("${analyticsPrefix}_safe-zone-size"),
    SAFEZONE_ASSIGNED("${analyticsPrefix}_safe-zone-assigned"),
    /**
     * Switching the toggle is logged as two separate events, not as one event carrying an on or
     * off value.
     */
    SAFEZONE_TOGGLE_ON("${analyticsPrefix}_safe-zone-toggle-on"),
    SAFEZONE_TOGGLE_OFF("${analyticsPrefix}_safe-zone-toggle-off"),
    SAFEZONE_DELETED("${analyticsPrefix}_safe-zone-deleted"),
    /**
     * The string spells out "notification" in full, while the constant name abbreviates it to
     * NOTIF.
     */
    SAFEZONE_DELETE_NOTIF_DISMISSED("${analyticsPrefix}_safe-zone-delete-notification-dismissed"),
    SAFEZONE_UNASSIGNED("${analyticsPrefix}_safe-zone-unassigned"),

    // Pair Device
    PAIR_DEVICE("${analyticsPrefix}_pair-device"),
    PAIR_DEVICE_SKIP("${analyticsPrefix}_pair-device-skip"),
    BLE_SUCCESSFUL("${analyticsPrefix}_ble-successful"),
    BLE_UNSUCCESSFUL("${analyticsPrefix}_ble-unsuccessful"),

    /**
     * These strings drop the "pair" wording: MANUAL_PAIR_SUCCESSFUL sends
     * "su-pets_manually-successful".
     */
    MANUAL_PAIR_SUCCESSFUL("${analyticsPrefix}_manually-successful"),
    MANUAL_PAIR_UNSUCCESSFUL("${analyticsPrefix}_manually-unsuccessful"),
    /**
     * Each attempts constant holds only an event name. No attempt count is stored in the enum.
     */
    DEVICE_PAIRING_ATTEMPTS("${analyticsPrefix}_ble-number-of-attempts-to-pair"),
    DEVICE_BLE_ERROR("${analyticsPrefix}_ble-error"),
    SUPPORT_BLE_ERROR_PAGE("${analyticsPrefix}_call-support-ble-device-pairing-error-page"),
    MANUAL_PAIRING_ATTEMPTS("${analyticsPrefix}_manual-number-of-attempts-to-pair"),
    MANUAL_ERROR("${analyticsPrefix}_manual-error"),
    SUPPORT_MANUAL_PAIRING_ERROR_PAGE("${analyticsPrefix}_call-support-manual-device-pairing-error-page"),
    WIFI_ATTEMPT("${analyticsPrefix}_wifi-attempt"),
    WIFI_SUCCESSFUL("${analyticsPrefix}_wifi-successful"),
    WIFI_SUCCESSFUL_NUM_OF_ATTEMPTS("${analyticsPrefix}_wifi-successful-number-of-attempts"),
    WIFI_UNSUCCESSFUL("${analyticsPrefix}_wifi-unsuccessful"),
    WIFI_UNSUCCESSFUL_ERROR("${analyticsPrefix}_wifi-unsuccessful-error"),


    PAIR_NEXT("${analyticsPrefix}_pair-next"),
    PAIR_MANUALLY("${analyticsPrefix}_pair-device-pair-manually"),
    NEED_HELP("${analyticsPrefix}_pair-device-need-help"),
    PAIR_CANCEL("${analyticsPrefix}_pair-device-cancel"),
    /**
     * The string is written "nodevice-found", with no hyphen between "no" and "device".
     */
    NO_DEVICE_FOUND("${analyticsPrefix}_pair-device-nodevice-found"),

    // Activities
    ACTIVITY_TILE("${analyticsPrefix}_tab-activity-tile"),
    ACTIVITY_DAY_TAB("${analyticsPrefix}_tab-activity-tile-daily"),
    ACTIVITY_WEEK_TAB("${analyticsPrefix}_tab-activity-tile-weekly"),
    ACTIVITY_MONTH_TAB("${analyticsPrefix}_tab-activity-tile-monthly"),
    /**
     * The week and month views have their own strings ("week-view", "month-view"), separate from
     * the "weekly" and "monthly" tab strings above.
     */
    ACTIVITY_WEEK_TAB_VIEW("${analyticsPrefix}_tab-activity-tile-week-view"),
    ACTIVITY_MONTH_TAB_VIEW("${analyticsPrefix}_tab-activity-tile-month-view"),

    //Nav Bar

    HOME("${analyticsPrefix}_homeicon"),
    LOCATION("${analyticsPrefix}_locationicon"),
    SETTINGS("${analyticsPrefix}_homesettingsicon"),
    LOGOUT("${analyticsPrefix}_logout"),

    /**
     * The Wi-Fi management and activation keys sit under the Nav Bar label but use their own
     * "manage-wifi" and "activation" slugs.
     */
    MANAGE_WIFI("${analyticsPrefix}_manage-wifi"),
    MANAGE_WIFI_NEXT("${analyticsPrefix}_manage-wifi-next"),
    MANAGE_WIFI_CANCEL("${analyticsPrefix}_manage-wifi-cancel"),
    MANAGE_WIFI_TRY_AGAIN("${analyticsPrefix}_manage-wifi-try-again"),
    MANAGE_WIFI_SUCCESS_DONE("${analyticsPrefix}_manage-wifi-success-done"),
    MANAGE_WIFI_REPORT_ISSUE("${analyticsPrefix}_manage-wifi-report-issue"),
    ACTIVATION_SUCCESS_POPUP_DISMISS("${analyticsPrefix}_activation-success-popup-dismiss"),
    //track - location
    TRACK("${analyticsPrefix}_tab-trackbutton"),
    TRACK_POPUP_TRACK("${analyticsPrefix}_tab-trackbutton-popupdialog-track"),
    TRACK_POPUP_CANCEL("${analyticsPrefix}_tab-trackbutton-popupdialog-cancel"),

    TRACK_DIRECTIONS("${analyticsPrefix}_tab-trackbutton-directions"),
    TRACK_DIRECTIONS_SHARE("${analyticsPrefix}_tab-trackbutton-directions-share"),
    /**
     * This key is grouped with tracking, but its string uses a "lostmode-autodisable" slug rather
     * than "tab-trackbutton".
     */
    TRACK_TIMEOUT_TRY_AGAIN("${analyticsPrefix}_lostmode-autodisable-tryagain"),

    // Pet Profile
    PET_PROFILE_CREATED("${analyticsPrefix}_pet-profile-created-onboarding"),
    PET_PROFILE_DELETED("${analyticsPrefix}_pet-profile-deleted"),
    PET_PROFILE_DELETED_DISMISS("${analyticsPrefix}_pet-profile-delete-dismissed"),
    PET_PROFILE_NAME("${analyticsPrefix}_pet-name"),
    PET_PROFILE_TYPE_DOG("${analyticsPrefix}_pet-type-dog"),
    PET_PROFILE_TYPE_CAT("${analyticsPrefix}_pet-type-cat"),
    PET_PROFILE_TYPE_OTHER("${analyticsPrefix}_pet-type-other"),
    PET_PROFILE_BREED_ENTERED("${analyticsPrefix}_breed-entered"),
    PET_PROFILE_BREED_EMPTY("${analyticsPrefix}_breed-empty"),
    /**
     * Breed has three keys: entered, empty and value. Weight below follows the same pattern. The
     * enum holds only the names, not the values.
     */
    PET_PROFILE_BREED_VALUE("${analyticsPrefix}_breed-value"),
    PET_PROFILE_GENDER_VALUE("${analyticsPrefix}_gender-value"),
    PET_PROFILE_WEIGHT_EMPTY("${analyticsPrefix}_weight-empty"),
    PET_PROFILE_WEIGHT_ENTERED("${analyticsPrefix}_weight-entered"),
    PET_PROFILE_WEIGHT_VALUE("${analyticsPrefix}_weight-value"),
    PET_PROFILE_UPLOAD_PHOTO("${analyticsPrefix}_petprofile-uploadphoto"),

    //Terms Of Service
    NEW_USER_TOS_ACCEPT("${analyticsPrefix}_tos-new-user-accept"),
    RETURNING_USER_TOS_ACCEPT("${analyticsPrefix}_tos-returning-user-accept"),
    NEW_USER_TOS_DECLINE("${analyticsPrefix}_tos-new-user-decline"),
    RETURNING_USER_TOS_DECLINE("${analyticsPrefix}_tos-returning-user-decline"),

    //ICN
    NEW_USER_ICN_ACCEPT("${analyticsPrefix}_icn-new-user-accept"),
    RETURNING_USER_ICN_ACCEPT("${analyticsPrefix}_icn-returning-user-accept"),
    NEW_USER_ICN_DECLINE("${analyticsPrefix}_icn-new-user-decline"),
    RETURNING_USER_ICN_DECLINE("${analyticsPrefix}_icn-returning-user-decline"),

    // Biometric Login
    BIO_LOGIN_ON("${analyticsPrefix}_bio-login-on"),
    BIO_LOGIN_OFF("${analyticsPrefix}_bio-login-off"),

    // Notification Settings
    NOTIFICATION_SAFEZONE_ON("${analyticsPrefix}_notification-safezone-on"),
    NOTIFICATION_SAFEZONE_OFF("${analyticsPrefix}_notification-safezone-off"),
    NOTIFICATION_BATTERY_ON("${analyticsPrefix}_notification-low-battery-on"),
    NOTIFICATION_BATTERY_OFF("${analyticsPrefix}_notification-low-battery-off"),

    // App Permissions
    LOCATION_REQUEST_ACCEPT("${analyticsPrefix}_location-request-accept"),
    LOCATION_REQUEST_DECLINE("${analyticsPrefix}_location-request-decline"),
    CAMERA_REQUEST_ACCEPT("${analyticsPrefix}_camera-request-accept"),
    CAMERA_REQUEST_DECLINE("${analyticsPrefix}_camera-request-decline"),
    BLUETOOTH_REQUEST_ACCEPT("${analyticsPrefix}_bluetooth-request-accept"),
    BLUETOOTH_REQUEST_DECLINE("${analyticsPrefix}_bluetooth-request-decline"),

    // Push Notification Lifecycle
    PUSH_NOTIFICATION_VIEWED_FIRMWARE_UPDATED("${analyticsPrefix}_push-notification-firmware-updated-viewed"),
    PUSH_NOTIFICATION_VIEWED_DEVICE_ACTIVATED("${analyticsPrefix}_push-notification-device-activated-viewed"),
    PUSH_NOTIFICATION_VIEWED_SAFEZONE_EXITED("${analyticsPrefix}_push-notification-safe-zone-exited-viewed"),
    PUSH_NOTIFICATION_VIEWED_SAFEZONE_ENTERED("${analyticsPrefix}_push-notification-safe-zone-entered-viewed"),
    /**
     * The battery levels 20 and 10 are written into both the constant names and the strings, so
     * each level is its own event.
     */
    PUSH_NOTIFICATION_VIEWED_LOW_BATTERY_20("${analyticsPrefix}_push-notification-low-battery-20-viewed"),
    PUSH_NOTIFICATION_VIEWED_LOW_BATTERY_10("${analyticsPrefix}_push-notification-low-battery-10-viewed"),

    // BLE Beacon
    BEACON_MATCH_FOUND("${analyticsPrefix}_beacon-match-found"),
    BEACON_LOCATION_UPDATE_SUCCESS("${analyticsPrefix}_beacon-api-location-update-success"),
    BEACON_LOCATION_UPDATE_FAILED("${analyticsPrefix}_beacon-api-location-update-failed"),
    BEACON_BLE_CONNECT_SUCCESS("${analyticsPrefix}_beacon-ble-connect-success"),
    BEACON_BLE_CONNECT_FAILED("${analyticsPrefix}_beacon-ble-connect-failed"),
    BEACON_BLE_DATA_FEATCH_SUCCESS("${analyticsPrefix}_beacon-ble-data-fetch-success"),
    BEACON_BLE_DATA_FEATCH_FAILED("${analyticsPrefix}_beacon-ble-data-fetch-failed"),
    BEACON_BLE_REPORT_TIME_RESET("${analyticsPrefix}_beacon-ble-device-report-timer-reset"),

    // Device Light
    DEVICE_LIGHT_ON("${analyticsPrefix}_pet-dashboard-devicelight-on"),
    DEVICE_LIGHT_OFF("${analyticsPrefix}_pet-dashboard-devicelight-off"),
    DEVICE_LIGHT_15MIN_DISMISS("${analyticsPrefix}_pet-devicelight-pop-up-dialog-15min-dismiss-button"),

    //Photo
    PHOTO_ADD("${analyticsPrefix}_add-photo"),
    PHOTO_EDIT("${analyticsPrefix}_edit-photo"),
    PHOTO_REMOVE("${analyticsPrefix}_remove-photo"),
    PHOTO_SKIP("${analyticsPrefix}_skip-photo"),

    //Pet Profile
    GENDER_MALE("${analyticsPrefix}_gender-male"),
    GENDER_FEMALE("${analyticsPrefix}_gender-female"),
    GENDER_OTHER("${analyticsPrefix}_gender-other"),


    //Home
    APP_OPEN("${analyticsPrefix}_app-open"),
    HOME_SCREEN_LANDING("${analyticsPrefix}_app-home-screen"),
    APP_LOGIN_SUCCESS("${analyticsPrefix}_app-login-success"),
    APP_LOGIN_FAILURE("${analyticsPrefix}_app-login-failure"),
    /**
     * TRACK_DONE is grouped under Home, and its string is "pet-founddogconfirmation-done",
     * unrelated to the "tab-trackbutton" slugs.
     */
    TRACK_DONE("${analyticsPrefix}_pet-founddogconfirmation-done"),
    FOUND_PET_YES("${analyticsPrefix}_pet-dashboard-founddog-yes"),
    FOUND_PET_NO("${analyticsPrefix}_pet-dashboard-founddog-no"),

    //HEALTHJOURNAL
    HEALTH_JOURNAL("${analyticsPrefix}_healthjournal"),
    HEALTH_JOURNAL_MEDICAL_DOCUMENTS("${analyticsPrefix}_healthjournal-medicaldcoumnets"),
    /**
     * These medical-document strings contain a double hyphen after "healthjournal". It is part of
     * the event name as sent.
     */
    MEDICAL_DOCUMENTS_ADD_DOCUMENT("${analyticsPrefix}_healthjournal--medicaldocuments-adddocument"),
    MEDICAL_DOCUMENTS_ADD_DOCUMENT_UPLOAD_PHOTO("${analyticsPrefix}_healthjournal--medicaldocuments-adddocument-uploadphoto"),
    MEDICAL_DOCUMENTS_ADD_DOCUMENT_TAKEP_PHOTO("${analyticsPrefix}_healthjournal--medicaldocuments-adddocument-takephoto"),
    MEDICAL_DOCUMENTS_ADD_DOCUMENT_CREATE_DOCUMENT("${analyticsPrefix}_healthjournal--medicaldocuments-adddocument-createadocument"),
    MEDICAL_DOCUMENTS_DELETE_DOCUMENT("${analyticsPrefix}_healthjournal--medicaldocuments-deletedocument"),
    MEDICAL_DOCUMENTS_SAVE_DOCUMENT("${analyticsPrefix}_healthjournal--medicaldocuments-adddocument-savedocument"),
    HEALTH_JOURNAL_REMINDER_ADD("${analyticsPrefix}_healthjournal-reminder-add"),
    HEALTH_JOURNAL_REMINDER_ADD_TITLE("${analyticsPrefix}_healthjournal-reminder-add-title"),
    HEALTH_JOURNAL_REMINDER_CATEGORY("${analyticsPrefix}_healthjournal-reminder-category"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_OTHER("${analyticsPrefix}_healthjournal-reminder-category-other"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_FOOD("${analyticsPrefix}_healthjournal-reminder-category-food"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_GROOMING("${analyticsPrefix}_healthjournal-reminder-category-grooming"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_PLAYTIME("${analyticsPrefix}_healthjournal-reminder-category-playtime"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_MEDICATION("${analyticsPrefix}_healthjournal-reminder-category-medication"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_SHOPPING("${analyticsPrefix}_healthjournal-reminder-category-shopping"),
    HEALTH_JOURNAL_REMINDER_CATEGORY_TRAINING("${analyticsPrefix}_healthjournal-reminder-category-training"),
    HEALTH_JOURNAL_REMINDER_NOTIFICATIONS("${analyticsPrefix}_healthjournal-reminder-notifications"),
    HEALTH_JOURNAL_REMINDER_SAVE("${analyticsPrefix}_healthjournal-reminder-save"),
    HEALTH_JOURNAL_REMINDER_EDIT("${analyticsPrefix}_healthjournal-reminder-edit"),

    HEALTH_JOURNAL_APPOINTMENT_ADD("${analyticsPrefix}_healthjournal-appointment-add"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_CALENDAR_DATE("${analyticsPrefix}_healthjournal-appointment-add-calendardate"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_PLUSICON("${analyticsPrefix}_healthjournal-appointment-add-plusicon"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_TITLE("${analyticsPrefix}_healthjournal-appointment-add-title"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_TIME("${analyticsPrefix}_healthjournal-appointment-add-time"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_NOTIFICATION("${analyticsPrefix}_healthjournal-appointment-add-notification"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_ADDRESS("${analyticsPrefix}_healthjournal-appointment-add-address"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_NOTES("${analyticsPrefix}_healthjournal-appointment-add-notes"),
    HEALTH_JOURNAL_APPOINTMENT_ADD_SAVE("${analyticsPrefix}_healthjournal-appointment-add-save"),
    HEALTH_JOURNAL_APPOINTMENT_DELETE("${analyticsPrefix}_healthjournal-appointment-delete"),

    /**
     * FILE_SIZE_DISMISS has no "healthjournal" slug, even though it sits after the health-journal
     * keys.
     */
    FILE_SIZE_DISMISS("${analyticsPrefix}_filesize-dismiss"),

    // Adventure
    RECORD_ADVENTURE("${analyticsPrefix}_recordadventure"),
    /**
     * The constant spells out FOURTEEN_DAYS, while the string uses the digits "14dayspopup".
     */
    RECORD_ADVENTURE_FOURTEEN_DAYS_POP_UP_ACCEPTED("${analyticsPrefix}_recordadventure-14dayspopup-gotit"),
    RECORD_ADVENTURE_FINISH("${analyticsPrefix}_recordadventure-finish"),
    RECORD_ADVENTURE_CAMERA_ICON_CLICK("${analyticsPrefix}_recordadventure-cameraicon"),
    /**
     * The string names a "10picturepopup". The picture limit itself is not held anywhere in this
     * enum.
     */
    RECORD_ADVENTURE_MOMENTS_EXCEED_MAX_POPUP_DISMISS("${analyticsPrefix}_recordadventure-10picturepopup-gotit"),
    RECORD_ADVENTURE_SHARED("${analyticsPrefix}_recordadventure-shareadventure"),
    LOCATION_HISTORY("${analyticsPrefix}_locationhistory"),

    LOCATION_HISTORY_DAY_VIEW("${analyticsPrefix}_locationhistory-dayview"),
    LOCATION_HISTORY_ADVENTURE_TAB("${analyticsPrefix}_locationhistory-adventurestab"),
    ADVENTURE_SUMMARY_RECORD_BUTTON("${analyticsPrefix}_adventuresummary-recordadventurebutton"),
    RECORD_ADVENTURE_VIEW("${analyticsPrefix}_recordadventure-viewadventure"),
    /**
     * DASHBOARD_DEVICE sits in the adventure group, but its string is "homepage-devicebutton".
     */
    DASHBOARD_DEVICE("${analyticsPrefix}_homepage-devicebutton"),
    LOCATION_HISTORY_TODAY("${analyticsPrefix}_locationhistory-today"),
    LOCATION_HISTORY_TODAY_DATE_SELECT("${analyticsPrefix}_locationhistory-today-dateselect"),

    //Walkthrough
    WALKTHROUGH_NEXT("${analyticsPrefix}_walkthrough-next"),
    /**
     * This string has an uppercase "Skip", unlike the all-lowercase strings around it. A
     * case-sensitive match must use it exactly as written.
     */
    WALKTHROUGH_SKIP("${analyticsPrefix}_walkthrough-Skip"),

    //Support
    SUPPORT_TOS("${analyticsPrefix}_support-tos"),
    SUPPORT_ICN("${analyticsPrefix}_support-icn"),
    SUPPORT_TERMS_AND_CONDITIONS("${analyticsPrefix}_support-terms-and-conditions"),
    SUPPORT_PRIVACY_POLICY("${analyticsPrefix}_support-privacy-policy"),
    SUPPORT_USER_GUIDE("${analyticsPrefix}_support-user-guide"),
    SUPPORT_CUSTOMER_SUPPORT("${analyticsPrefix}_support-customer-support"),
    SUPPORT_DNS("${analyticsPrefix}_support-dns"),
    SUPPORT_PRIVACY_CENTER("${analyticsPrefix}_support-privacy-center"),

    //Activity - Goals
    MANAGE_GOALS("${analyticsPrefix}_activity-managegoals"),
    SET_GOALS("${analyticsPrefix}_activity-setgoals"),
    /**
     * This key sends "activity-recordadventure", which is distinct from RECORD_ADVENTURE's
     * "recordadventure", so the two start points are logged separately.
     */
    RECORD_ADVENTURE_FROM_ACTIVITY("${analyticsPrefix}_activity-recordadventure"),

}

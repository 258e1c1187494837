/*
 * Groups fixed String and int values for analytics: payload keys, page IDs paired with screen
 * names, button and control labels, event names for biometric, PIN, token, sign-up and push flows,
 * and push-notification status codes. The class holds no state and has no methods; every field is
 * a public static final constant. Because each one is a compile-time constant, the Java compiler
 * copies its value into any class that reads it, so code that depends on a changed value must be
 * recompiled to pick it up.
 */
package com.valsaro.commonssdk.tmoanalytics;

public class AnalyticsConstants {
    public static final String PAGE = "page";
    public static final String KEY_NOTIFICATION_TITLE = "notification_title";
    public static final String KEY_NOTIFICATION_BODY = "notification_body";

    public static final String CREATE_TMOID = "CreateTMOID";
    public static final String SHOW_PASSWORD = "ShowPassword";
    public static final String SIGN_UP = "SignUp";
    public static final String CLOSE = "Close";
    public static final String CLOSE_WEB_FLOW = "Close Web Flow";
    public static final String BACK = "Close";
    public static final String STAY_LOGGED_IN = "StayLoggedIn";
    /**
     * Screens are described by a pair: an upper-case page ID plus a readable screen name, for
     * example FALLBACK with FallbackLoginScreen. When renaming a screen, keep both halves of the
     * pair in step.
     */
    public static final String FALLBACK_LOGIN_SCREEN_PAGE_ID = "FALLBACK";
    public static final String FALLBACK_LOGIN_SCREEN = "FallbackLoginScreen";


    public static final String NAL_SCREEN_PAGE_ID = "NAL";
    public static final String NAL_SCREEN_PAGE_NAME = "NAL_Screen";
    public static final String LOGIN_NAL_SCREEN = "Login";
    public static final String ACTIONS_SCREEN = "ActionsScreen";
    public static final String ACTIONS_SCREEN_PAGE_ID = "ACTIONS";

    public static final String FORGOT_PASSWORD_SCREEN = "ForgotPasswordScreen";
    public static final String FORGOT_PASSWORD_SCREEN_PAGE_ID = "FORGOT_PASSWORD";

    public static final String SIGN_UP_SCREEN_PAGE_ID = "SIGN_UP";
    public static final String SIGN_UP_SCREEN = "SignUpScreen";
    public static final String FORGOT_PASSWORD = "ForgotPassword";
    public static final String ALERT_DIALOG_CONTROL_NAME_CANCEL = "Cancel";
    public static final String ALERT_DIALOG_CONTROL_NAME_OK = "Ok";


    /**
     * STATUS_CODE_SUCCESS uses 200, the standard HTTP OK code. STATUS_SUCCESS gives the same
     * outcome as a word.
     */
    public static final String STATUS_SUCCESS = "Success";
    public static final String EMPTY = "";
    public static final int STATUS_CODE_SUCCESS = 200;

    //Bio Registration Event Names
    public static final String BIO_REG_EVENT_TOUCH_ID = "Fingerprint_Registration";
    /**
     * The face event names put a space inside "Face Id", while the fingerprint names use none.
     * These strings are only useful when matched exactly, so copy them character for character.
     */
    public static final String FACE_REG_EVENT_TOUCH_ID = "Face Id_Registration";
    public static final String BIO_CONTROL_NAME_TOUCH_ID = "Fingerprint Id";

    // Notification Message Status
    public static final int DEFAULT_PUSH_NOTIFICATION = 0;
    /**
     * Push status values run 0 for default, 1 for success and 2 for failure. Each value is
     * distinct, so a status can be told apart with a plain int comparison.
     */
    public static final int SUCCESS_PUSH_NOTIFICATION = 1;
    public static final int FAILURE_PUSH_NOTIFICATION = 2;


    //Bio Authentication Event Names
    public static final String BIO_AUTH_EVENT_TOUCH_ID = "Fingerprint_Authentication";
    public static final String FACE_AUTH_EVENT_TOUCH_ID = "Face Id_Authentication";
    public static final String ICON_ID_BIO = "Bio";
    public static final String SETUP_TOUCHID = "Set up fingerprint login?";
    public static final String BIO_AUTHENTICATION = "Bio Auth";
    public static final String BIO_REGISTRATION = "Bio Reg";
    public static final String NATIVE_VERIFY_PIN = "VerifyMyPin";
    public static final String NATIVE_BIO_PUSH = "NativeBioPush";
    public static final String BIO_PUSH_SUCCESS = "BioPushSuccess";
    public static final String BIO_PUSH_FAILURE = "BioPushFailure";
    public static final String ACCESS_TOKEN_SIGNUP = "Access Token Sign Up";
    public static final String AUTH_CODE_SIGNUP = "Auth Code Sign Up";
    public static final String PROFILE_CALL = "Profile Call";
    public static final String AUTH_CODE = "Auth Code";
    public static final String AUTH_CODE_FORGOT_PASSWORD = "Auth Code Forgot Password";
    public static final String ACESS_TOKEN = "Access Token";
    public static final String ACCESS_TOKEN_FORGOT_PASSWORD = "Access Token Forgot Password";
    public static final String NATIVE_PIN = "NativePin";
    public static final String NATIVE_PIN_SUCCESS = "NativePinSuccess";
    public static final String NATIVE_PIN_FAILURE = "NativePinFailure";


    public static final String UNAUTHENTICATED_PAYMENT = "UnAuthenticated Payment";
    public static final String SILENT_LOGIN = "Silent Login";


    //SPRINT
    public static final String UNSUPPORTED_SPRINT_USER = "Sprint User Login";
    public static final String UNSUPPORTED_SPRINT_USER_FORGOT_PASSWORD = "Sprint User Forgot Password";

    //Push related variables
    public static final String BIO_PUSH_ELEMENT_LOCATION = "page";
    public static final String BIO_PUSH_ELEMENT_ID = "BioPushConfirmSignIn";

    //Verify PIN Variables
    public static final String YES_BUTTON_CARD_ID = "Yes_its_me";
    public static final String NO_BUTTON_CARD_ID = "Nope_not_me";
    /**
     * Each verify-PIN button carries three identifiers: a card ID, a variant ID made from the card
     * ID plus "_v1", and a lower-case UUID label. The yes and no sets mirror each other.
     */
    public static final String NO_BUTTON_VARIANT_ID = "Nope_not_me_v1";
    public static final String YES_BUTTON_VARIANT_ID = "Yes_its_me_v1";
    public static final String NO_BUTTON_UUID_ID = "not_me_uuid";
    public static final String YES_BUTTON_UUID_ID = "yes_its_me_uuid";
    public static final String NOTME = "NotMe";


}

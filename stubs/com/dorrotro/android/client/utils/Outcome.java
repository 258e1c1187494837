// Stand-in for the vendor's UAF client SDK: the outcome of a user interaction (prompt, confirmation).
package com.dorrotro.android.client.utils;

public enum Outcome {
    SUCCESS,
    FAILURE,
    CANCELED,
    SYSTEM_CANCELED,
    USER_NOT_RESPONSIVE,
    CHANGE_AUTHENTICATOR,
    MISMATCH,
    KEY_DISAPPEARED_PERMANENTLY,
    USER_LOCKOUT,
    USER_NOT_ENROLLED,
    FALLBACK
}

package com.valsaro.commonssdk.models;

/**
 * Whether the web views hold a signed-in session (the authentication cookie is present).
 */
public enum LoginState {
    LOGGED_IN,
    LOGGED_OUT
}

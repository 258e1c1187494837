// Stand-in for the vendor's UAF client SDK: a failure inside an authenticator.
package com.dorrotro.android.client.asm.sdk;

public class AuthenticatorException extends Exception {
    public AuthenticatorException(String message) {
        super(message);
    }

    public AuthenticatorException(String message, Throwable cause) {
        super(message, cause);
    }
}

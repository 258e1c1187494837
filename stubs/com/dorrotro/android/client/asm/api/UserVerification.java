// Stand-in for the vendor's UAF client SDK: UAF USER_VERIFY_* methods.
package com.dorrotro.android.client.asm.api;

import java.util.EnumSet;

public enum UserVerification {
    PRESENCE(0x01), FINGERPRINT(0x02), PASSCODE(0x04), FACEPRINT(0x10), EYEPRINT(0x40);

    private final long uafValue;

    UserVerification(long uafValue) {
        this.uafValue = uafValue;
    }

    /** The UAF bit field: any one of the methods verifies the user. */
    public static long getUafValue(EnumSet<UserVerification> methods) {
        long value = 0;
        for (UserVerification m : methods) {
            value |= m.uafValue;
        }
        return value;
    }
}

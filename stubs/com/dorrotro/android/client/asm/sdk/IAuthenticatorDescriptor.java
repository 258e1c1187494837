// Stand-in for the vendor's UAF client SDK: the static description of an authenticator.
package com.dorrotro.android.client.asm.sdk;

import com.dorrotro.android.client.asm.api.UserVerification;

import java.util.EnumSet;
import java.util.Map;

public interface IAuthenticatorDescriptor {
    /** The AAID an authenticator has when its keys live under the key store label. */
    class AAIDInfo {
        public final String aaid;
        public final String label;

        public AAIDInfo(String aaid, String label) {
            this.aaid = aaid;
            this.label = label;
        }
    }

    /** UAF MATCHER_PROTECTION_* values. */
    enum MatcherProtection {
        SOFTWARE(1), TEE(2), ON_CHIP(4);

        private final short uafValue;

        MatcherProtection(int uafValue) {
            this.uafValue = (short) uafValue;
        }

        public short getUafValue() {
            return uafValue;
        }
    }

    enum TransactionUI { None, Text }

    /** Keyed by key store label name. */
    Map<String, AAIDInfo> getAAIDInfo();

    MatcherProtection getMatcherProtection();

    EnumSet<UserVerification> getUserVerification();

    TransactionUI getTransactionUIType();
}

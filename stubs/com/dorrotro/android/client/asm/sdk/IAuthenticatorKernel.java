// Stand-in for the vendor's UAF client SDK: an authenticator that answers UAF authenticator commands (TLV).
package com.dorrotro.android.client.asm.sdk;

import java.util.EnumSet;
import java.util.Map;

public interface IAuthenticatorKernel {
    enum AttachmentHint { ATTACHMENT_HINT_INTERNAL, ATTACHMENT_HINT_EXTERNAL }

    /** What the ASM hands the kernel along with a command. */
    enum AKDataKeys {
        /** The IMatcher that verifies the user. */
        MATCHER,
        /** The Activity the user prompt is started from, may be absent. */
        CALLER_ACTIVITY
    }

    EnumSet<AttachmentHint> getAttachmentHint();

    byte[] processRequest(byte[] command, Map<AKDataKeys, Object> customData) throws AuthenticatorException;
}

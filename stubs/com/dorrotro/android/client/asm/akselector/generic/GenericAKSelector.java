// Stand-in for the vendor's UAF client SDK: sets up a key store authenticator (kernel and matcher) when
// the device supports its label. Subclasses call init only after their own device checks passed.
package com.dorrotro.android.client.asm.akselector.generic;

import android.content.Context;

import com.dorrotro.android.client.asm.authenticator.KSUtils;
import com.dorrotro.android.client.asm.authenticator.KsLabel;
import com.dorrotro.android.client.asm.authenticator.KsUafAuthenticatorKernel;
import com.dorrotro.android.client.asm.authenticator.KsUafCryptoLayer;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorKernel;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.ProtocolType;
import com.dorrotro.android.client.utils.Logger;

public class GenericAKSelector {
    private static final String TAG = GenericAKSelector.class.getSimpleName();
    private IAuthenticatorKernel kernel;
    private IMatcher matcher;

    protected void init(Context context, ProtocolType protocolType, IAuthenticatorDescriptor desc, IMatcher matcher,
                        KSUtils.AkMode akMode, IAuthenticatorDescriptor.AAIDInfo aaidEntry) {
        KsLabel label = KsLabel.byName(aaidEntry.label);
        if (protocolType != ProtocolType.UAF || label == null || !label.isSupported(context)) {
            Logger.w(TAG, "Key store label " + aaidEntry.label + " is not supported, disabling the ASM");
            return;
        }
        this.kernel = new KsUafAuthenticatorKernel(new KsUafCryptoLayer(context, label, akMode), desc);
        this.matcher = matcher;
    }

    /** Null when the authenticator is not usable on this device. */
    public IAuthenticatorKernel getKernel() {
        return kernel;
    }

    public IMatcher getMatcher() {
        return matcher;
    }
}

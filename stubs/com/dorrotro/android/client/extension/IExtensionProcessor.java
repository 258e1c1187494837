// Stand-in for the vendor's UAF client SDK: a processor that adds its extension to an operation.
package com.dorrotro.android.client.extension;

import java.util.HashMap;

public interface IExtensionProcessor {
    enum ExtProcParamKey {
        /** The ExtensionOpType name of the running phase. */
        EXT_OP_TYPE,
        /** The final challenge params of the operation. */
        FC_PARAMS_KEY
    }

    /** The phase an extension is processed in: building the init request, or handling the server's message. */
    enum ExtensionOpType { init, finish }

    void start(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams);

    void finish(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams);
}

// Stand-in for the vendor's UAF client SDK: the client interface that AppSDK2 drives.
package com.dorrotro.android.client.appsdk;

import android.app.Activity;
import android.content.Context;

public interface IAppSDK {
    /** SUCCESS on the first call, ALREADY_INITIALIZED after that. */
    ResultType init(Context context);

    ProtocolType getProtocolType();

    /** Runs fidoIn.uafIntent: DISCOVER, UAF_OPERATION or CHECK_POLICY. */
    FidoOut process(FidoIn fidoIn);

    ResultType checkAuthPossible(Activity callerActivity, String appId, String aaid);
}

/*
 * Receives the boolean result of a cookie-clearing request and only logs it at debug level.
 */
package com.valsaro.asdk;

import android.webkit.ValueCallback;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

final class CookieClearedCallback implements ValueCallback<Boolean> {

    final AsdkImpl asdkImpl;

    CookieClearedCallback(AsdkImpl asdkImpl) {
        this.asdkImpl = asdkImpl;
    }


    /**
     * The ternary unboxes the Boolean, so a null value would throw; true logs "have", false logs
     * "have not".
     */
    public final void onReceiveValue(Boolean cleared) {
        AsdkLog.d(String.format("CookieManager cookies %s been cleared",
                cleared ? "have" : "have not"));
    }
}

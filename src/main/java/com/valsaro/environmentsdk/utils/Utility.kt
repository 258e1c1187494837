/*
 * Checks a value for null and reports a missing-input case to the exception handler, then returns
 * the same reference so the check can sit inline.
 */
package com.valsaro.environmentsdk.utils

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler

/**
 * Provides internal utility methods.
 */
object Utility {

    /**
     * Verify if input value is null
     */
    @JvmStatic
    @Throws(ASDKException::class)
    fun <T> nullcheckInputValue(reference: T?): T? {
        if (reference == null) {
            ExceptionHandler.getInstance().getCustomException(
                ExceptionCode.MISSING_INPUT, "Given Input value is Null"
            )
        }
        // The reference is returned unchanged, null included, once the handler call returns.
        return reference
    }
}

/*
 * Adds query parameters for the web login request to a caller's Uri.Builder. When includeOptional
 * is true, each OAuth parameter with a non-empty value is appended. Separately, a known user id
 * from RunTimeVariables is always appended as login_hint.
 */
package com.valsaro.ras.web

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler

open class ASDKWebViewModel(application: Application, val webviewClient : ASDKWebViewClient) : AndroidViewModel(application) {

    companion object {
        private const val OATH_MISSING = "oauth params are missing"
        private const val URL_MISSING = "Url builder is missing"
        private const val LOGIN_HINT = "login_hint"
    }

    @Throws(ASDKException::class)
    open fun addRequestQueryParams(uriBuilder: Uri.Builder?, oauthParams: HashMap<String, String>?, includeOptional : Boolean){
        // Both arguments are checked even when includeOptional is false, so a null map still
        // throws NULL_VALUE.
        uriBuilder ?:  throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, URL_MISSING)
        oauthParams ?:  throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, OATH_MISSING)
        if(includeOptional) {
            for ((key, value) in oauthParams) {
                // Empty values are skipped; for example, {scope='', client='x'} appends only
                // client=x.
                if(value != ""){
                    uriBuilder.appendQueryParameter(key, value)
                }
            }
        }
        val userName = RunTimeVariables.getInstance().userId
        if (!userName.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter(
                LOGIN_HINT,
                userName
            )
        }
    }
}

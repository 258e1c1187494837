/*
 * Writes the cookies the WebView CookieManager holds for a URL to the debug log, one cookie per
 * line, or <NONE> when there are none. The Uri overload only converts the Uri to a string and
 * delegates.
 */
package com.valsaro.pr.androidcommon.web

import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import java.util.StringTokenizer

object Cookies {
    @JvmStatic
    fun log(uri: Uri) {
        log(uri.toString())
    }

    @JvmStatic
    fun log(url: String) {
        val s = StringBuilder()
        val cookies = CookieManager.getInstance().getCookie(url)
        s.append("TMOHTTP Cookies for url: ").append(url).append("\n")
        if (!TextUtils.isEmpty(cookies)) {
            // A cookie string such as "a=1; b=2" splits into "a=1" and " b=2", so later entries
            // keep their leading space.
            val tokenizer = StringTokenizer(cookies, ";")
            while (tokenizer.hasMoreTokens()) {
                s.append(tokenizer.nextToken())
                // The newline goes only between tokens, so no newline follows the last cookie.
                if (tokenizer.hasMoreTokens()) {
                    s.append("\n")
                }
            }
        } else {
            s.append("<NONE>").append("\n")
        }
        CommonSdkLog.d(s.toString())
    }
}

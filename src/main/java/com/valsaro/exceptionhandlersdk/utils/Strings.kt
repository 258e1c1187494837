/*
 * Holds shared string constants and small helpers: a blank check, fixed-size chunking of long
 * text, HTML-to-Spanned conversion chosen by platform version, and reading a raw resource as UTF-8
 * text.
 */
package com.valsaro.exceptionhandlersdk.utils

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import kotlin.jvm.JvmStatic
import kotlin.math.min

object Strings {

    const val EMPTY = ""
    const val NULL = "null"
    const val SPACE = " "
    const val SLASH = "/"
    const val DOT = "."
    const val COMMA = ","

    @JvmStatic
    fun isNullOrEmpty(string: String?) =
        string == null || string.trim { it <= ' ' }.isEmpty()

    @JvmStatic
    fun notNullOrEmpty(string: String?) = !isNullOrEmpty(string)

    @JvmStatic
    fun splitEqually(text: String, size: Int): List<String> =
        ArrayList<String>((text.length + size - 1) / size).also {
            for (start in text.indices step size) {
                val end = min(text.length, start + size)

                it.add(text.substring(start, end))
            }
        }

    @Deprecated(message = "Html.fromHtml is deprecated")
    @JvmStatic
    fun toSpanned(htmlString: String?): Spanned? {
        if (isNullOrEmpty(htmlString)) {
            return null
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(htmlString)
        }
    }

    @JvmStatic
    fun getFromRaw(resources: Resources, rawResId: Int): String? = try {
        var text: String? = null
        resources.openRawResource(rawResId).use {
            val writer = StringWriter()
            val buffer = CharArray(1024)
            var reader =
                BufferedReader(InputStreamReader(it, StandardCharsets.UTF_8))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
            text = writer.toString()
        }
        text
    } catch (e: IOException) {
        AsdkLog.e(e)
        null
    } catch (e: Resources.NotFoundException) {
        AsdkLog.e(e)
        null
    }
}

package com.valsaro.pr.androidcommon.string

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned

import com.valsaro.pr.androidcommon.log.CommonSdkLog

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.charset.StandardCharsets

import kotlin.jvm.JvmStatic

import org.apache.commons.lang3.builder.ToStringBuilder

object Strings {
    const val COMMA = ","
    const val SPACE = " "
    const val DOT = "."
    const val EMPTY = ""
    const val NULL = "null"
    const val SLASH = "/"

    /**
     * Check if the given String is null or empty.
     *
     * @return true if the given String is null or empty.
     * false if the given String is not null or empty.
     */
    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean {
        // Characters up to and including ' ' are trimmed before the emptiness check.
        return string?.trim { it <= ' ' }?.isEmpty() ?: true
    }

    /**
     * Check if the given String is not null or empty.
     *
     * @return true if the given String is not null nor empty
     * false if the given String is null or empty.
     */
    @JvmStatic
    fun notNullOrEmpty(string: String?): Boolean {
        return !isNullOrEmpty(string)
    }

    /**
     * Split a String in substrings of the same length.
     *
     * @return a list with the split substrings.
     */
    @JvmStatic
    fun splitEqually(text: String, size: Int): List<String> {

        // Capacity is the ceiling of length/size. For example, length 10 and size 4 give 3 slots.
        // size must be greater than zero, because zero throws ArithmeticException. Empty text
        // gives an empty list.
        val ret = ArrayList<String>((text.length + size - 1) / size)

        var start = 0
        while (start < text.length) {
            // The last piece is shorter when the length is not a multiple of size, e.g.
            // "abcdefghij" by 4 gives "abcd", "efgh", "ij".
            ret.add(text.substring(start, Math.min(text.length, start + size)))
            start += size
        }
        return ret
    }

    /**
     * Convert Html string to Spanned.
     *
     * @return a Spanned created from the given htmlString or null if given String is null or empty.
     */
    @Deprecated("Html.fromHtml is deprecated")
    @JvmStatic
    @Suppress("Deprecation")
    fun toSpanned(htmlString: String?): Spanned? {
        // Whitespace-only input also returns null rather than an empty Spanned, since
        // isNullOrEmpty trims before checking.
        return if (isNullOrEmpty(htmlString)) {
            null
        } else {
            when {
                // The flags overload of fromHtml exists only from API 24 (N).
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    // The !! cannot fail here because isNullOrEmpty already returned false.
                    Html.fromHtml(htmlString!!, Html.FROM_HTML_MODE_LEGACY)
                }
                else -> {
                    Html.fromHtml(htmlString!!)
                }
            }
        }
    }

    /**
     * Convert an object to String.
     *
     * @return a String representation of the Object.
     */
    @JvmStatic
    fun toString(`object`: Any?): String {
        return ToStringBuilder.reflectionToString(`object`)
    }

    /**
     * Get a string from a raw resource.
     *
     * @return a string read from a raw file.
     */
    @JvmStatic
    fun getFromRaw(resources: Resources, rawResId: Int): String? {
        return try {
            // use closes the raw stream even when reading throws.
            resources.openRawResource(rawResId).use { stream ->
                val writer = StringWriter()
                val buffer = CharArray(1024)
                val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
                var length: Int
                // Copies in 1024-char chunks until read returns -1 at end of stream.
                while (reader.read(buffer).also { length = it } != -1) {
                    writer.write(buffer, 0, length)
                }
                writer.toString()
            }
        } catch (e: IOException) {
            // A read failure is logged and reported as null.
            CommonSdkLog.e(e)
            null
        } catch (e: Resources.NotFoundException) {
            // An unknown rawResId is logged and reported as null rather than thrown.
            CommonSdkLog.e(e)
            null
        }
    }
}

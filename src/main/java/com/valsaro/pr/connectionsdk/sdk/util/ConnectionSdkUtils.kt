/*
 * Networking helpers. One finds a non-loopback local address of a chosen IP family, one pulls the
 * usn claim out of a dot-separated token, and one parses a byte array into a Gson JsonElement. The
 * constants name the IP families and an authorization header with its value pattern.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.valsaro.pr.eventcollector.utils.CsdkLog
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object ConnectionSdkUtils {
    const val IPV4 = "Ipv4"
    const val IPV6 = "Ipv6"
    const val X_AUTHORIZATION = "X-Authorization"
    const val BEARER_PRE = "Bearer %s"

    @JvmStatic
    fun getIpv4AndIpv6(ipVersion:String): String? {
        try {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val ni = en.nextElement()
                val enumIpAddr: Enumeration<InetAddress> = ni.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address
                            && ipVersion == IPV4) {
                        return inetAddress.hostAddress
                    } else if (!inetAddress.isLoopbackAddress && inetAddress is Inet6Address
                            && ipVersion == IPV6) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            CsdkLog.e("IP Address $ex")
        }
        return null
    }

    @JvmStatic
    fun getUsnFromToken(token: String): String? {
        return try{
            // The token splits on dots, and segment 1 is the encoded payload. A token without a
            // dot throws, and the catch turns that into null.
            val splitToken = token.split(".")
            val unsignedToken = splitToken[1]
            // The payload uses the URL-safe Base64 alphabet ('-' and '_').
            val decodedUnsignedToken = String(Base64.decode(unsignedToken, Base64.URL_SAFE))
            // ignoreUnknownKeys lets the payload carry other claims. A missing usn still throws
            // and yields null.
            val json = Json { ignoreUnknownKeys = true }
            val usnHolder = json.decodeFromString<USNHolder>(decodedUnsignedToken)
            usnHolder.usn
        }catch(e:Exception){
            null
        }
    }

    @JvmStatic
    fun parseJsonFromByteArray(buf: ByteArray?): JsonElement? {
        val gson = Gson()
        val reader = gson.newJsonReader(BufferedReader(InputStreamReader(ByteArrayInputStream(buf))))
        // Malformed JSON is not caught here, unlike getUsnFromToken, so its exception reaches the
        // caller.
        return gson.fromJson<JsonElement>(reader, JsonElement::class.java)
    }
}

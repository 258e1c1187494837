/*
 * Describes one HTTP request (URL, method, JSON payload, headers, retry and backoff settings) and
 * runs it synchronously with OkHttp when call() is invoked. Builder-style apply and set methods
 * fill the fields and return the same instance. call() then loops over makeCall, which sorts the
 * URL's query parameters with rewriteUrl, picks the verb, adds headers through prepare, executes,
 * and turns timeouts, unknown hosts and other I/O errors into SDK exceptions. Responses of 500 and
 * up are resent after backoff waits until the retry limit taken from the backoff is used up, and
 * other unsuccessful responses are returned unchanged. Every instance shares one companion client
 * unless setTimeouts or setFollowRedirects gives it a substitute.
 */
package com.valsaro.networkhandler.operations

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNetworkTimeOut
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.DNSLookupFailure
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.NetH
import com.valsaro.networkhandler.TmoCallable
import com.valsaro.networkhandler.utils.NetworkUtils

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A basic NetworkCallable.
 *
 * Can be extended to extend functionality.
 *
 * When used, this class can be passed into [com.valsaro.networkhandler.NetworkSession] and
 * operated upon.
 *
 * Upon initial creation, NetworkCallable simply holds a snapshot of parameters describing a
 * Network Operation. A builder interface exists to help in the setting of parameters for a
 * particular operation.
 *
 */
open class NetworkCallable<T> : TmoCallable <Any?>{
    var payload :String? = null
    var url:String? = null
    var requestMethod : String = "GET"
    private var keepAlive:Boolean = false
    /**
     * Written by makeCall for each attempt, set to -1 when there is no response, and read by
     * call() for the 500-and-up resend test.
     */
    private var responseCode:Int = 0
    private var terminate = false
    /**
     * Overwritten from backoff.retries at the start of every call(), so the initial 3 is not the
     * limit that applies; the catch block in call() may raise it from 0 to 1.
     */
    private var retryCount = 3
    private var connectTimeout = 30_000L
    private var readTimeout = 30_000L
    private var chunkSize = -1
    override var preventDuplicates = false

    /**
     * Keys are unique, so a later value for the same name replaces the earlier one before prepare
     * copies the entries onto the request.
     */
    private var headers : HashMap<String, String>? = HashMap()

    /**
     * When set, call() sends through this client instead of the shared companion client.
     */
    var substituteClient : OkHttpClient? = null

    override var name : String? = null
    override var isAdded = false

    /**
     * Supplies the retry limit and the wait before each resend; applyBackoff replaces this object
     * as a whole.
     */
    private var backoff = Backoff(0,0.5)

    fun getHeaders() : Map<String, String>? {
        return headers
    }

    companion object {
        private val TAG = "NetworkCallable"
        private val DEBUG = false

        private val CONNECT_TIMEOUT_MS = 30_000L
        private val READ_TIMEOUT_MS = 30_000L
        private val DEFAULT_RETRY_COUNT = 3

        private const val TOO_FING_LONG_MS = 60_000L // 60 seconds

        private val ERR_CODES = intArrayOf(502,405,408,400,413,403,200, 410, 301,408,204,
                504, 411, 414, 404, 205)
        private lateinit var client : OkHttpClient

        init {
            // Built once for the companion, so all instances that have no substitute client send
            // through this single client and its 30-second connect, read and write timeouts.
            client = OkHttpClient()
                    .newBuilder()
                    .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build()
        }

        /**
         * This method creates an OkHttpClient that will use a specific
         * Network specified.
         *
         * @param network Network
         * @return OkHttpClient
         */
        fun createNewClientFromNetwork(network:Network) : OkHttpClient? {
            // Derives from the shared client, keeping its timeouts, but opens sockets on the given
            // Network; any exception while building gives null rather than a client.
            return try {
                client.newBuilder()
                        .socketFactory(network.socketFactory)
                        .build()
            } catch (ioe:Exception) {
                null
            }
        }
    }

    /**
     * Rewrite the url with sorted/ordered query parameter, if the url
     * has query parameters.
     * @param urlStr String
     * @return Uri
     */
    private fun rewriteUrl(urlStr: String): Uri {
        val uri = Uri.parse(urlStr)
        val names = uri.queryParameterNames
        val buider = Uri.EMPTY.buildUpon()
        if (names.isEmpty()) {
            return  uri
        }
        buider.scheme(uri.scheme)
        buider.authority(uri.authority)
        for (path in uri.pathSegments) {
            buider.appendPath(path)
        }
        val sorted = names.toTypedArray()
        sorted.sort()
        sorted.forEach {
            buider.appendQueryParameter(it, uri.getQueryParameter(it))
        }
        return buider.build()
    }


    private fun printHeaders(headers:Headers) {
        // Header values may carry credentials, so only the names are logged.
        headers.names().forEach {
            AsdkLog.d(it)
        }
    }

    /**
     * This is your chance to [Entity Prep]!.
     * This is where the parameters set on this NetworkCallable
     * and applied to the NetworkSession are added to the request.
     *
     * For Example, we could add headers.
     *
     * @param requestBuilder Request.Builder
     */
    fun prepare(requestBuilder: Request.Builder) {
        // Called by makeCall after the method and URL are set, so these headers are added to every
        // attempt of call().
        headers?.let {
           it.entries.forEach {
               requestBuilder.addHeader(it.key, it.value)
           }
        }
    }

    private fun makeCall (url:String, aClient:OkHttpClient) : Response? {
        // The payload, if any, is always sent with an application/json media type, whatever the
        // request method.
        val mediaType = "application/json".toMediaTypeOrNull()
        var requestBody : RequestBody? = null
        payload?.let {
            requestBody = it.toRequestBody(mediaType)
        }

        this.url = url
        var request : Request
        val builder = Request.Builder()

        val rurl = rewriteUrl(url)
        // Without a payload the request is a DELETE when requestMethod says so, else a GET. With a
        // payload, PUT, PATCH and DELETE are sent as such and any other method as POST.
        requestBody?.let {
            val method = requestMethod.toLowerCase()
            if ("post" == (method)) {
                builder.url(rurl.toString()).post(it)
            } else if ("put" == (method)) {
                builder.url(rurl.toString()).put(it)
            } else if ("patch" == (method)) {
                builder.url(rurl.toString()).patch(it)
            } else if ("delete" == (method)) {
                builder.url(rurl.toString()).delete(it)
            } else {
                builder.url(rurl.toString()).post(it)
            }
        } ?: if ("delete" == requestMethod.toLowerCase()) builder.url(rurl.toString()).delete() else builder.url(rurl.toString()).get()

        prepare (builder)
        request = builder.build()
        var response: Response? = null

        AsdkLog.d("Request Headers for $url:")
        printHeaders(request.headers)

        // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must be
        // caught before the general IOException branch to get their own exception codes.
        try {
            response = aClient.newCall(request).execute()
        }catch(ste:SocketTimeoutException) {
            throw ExceptionHandler.getInstance().getSystemException(
                    ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT,
                    ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.error_description + " '$url'")
        } catch (uhe: UnknownHostException) {
            // DNS details are gathered only when a context is available; otherwise dnsInfo is null
            // and the message ends with "null".
            val dnsInfo = AsdkContextProvider.context?.run {
                dumpDNSInfo(this)
            }

            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.DNS_LOOKUP_EXCEPTION
                    ,"DNS failed in NetworkCallable '$url' $dnsInfo.")
        }catch (ioe: IOException) {
            val msg = ioe.message ?: "NetworkCallable.makeCall: Unknown ioException"
            throw ExceptionHandler.getInstance().getIOException(ioe, msg)
        }
        responseCode = response?.code ?: -1


        response?.let {
            String.format("HttpResponse code: %d for url %s", responseCode, url)
                    .run {
                        AsdkLog.d(this)
                    }

            String.format("HttpResponse: %s ", it.toString())
                    .let {
                        AsdkLog.d(it)
                    }
        } ?: String.format("Response for url %s was null", url)
                .let {
                    AsdkLog.d(it)
                }

        return response
    }



    /**
     * peekBody reads at most 4096 bytes of a copy, so the response body stays readable for the
     * caller after logging.
     */
    private fun recordResponse(response:Response) {
        val sb = "HTTP Code: ${response.code}" +
                " - Timing: " + (response.receivedResponseAtMillis - response.sentRequestAtMillis) + "ms" +
                "\nUrl: ${response.request.url}" +
                "\n  Request body: $payload" +
                "\n  Response body: ${response.peekBody(4096).string()}\n"
        AsdkLog.d(sb)
        NetH.fileLogger?.appendString(sb)
    }


    /**
     * Lists the connected networks with their interfaces and DNS servers.
     */
    private fun dumpDNSInfo(context: Context) : String {
        // Returns an empty string when there is no ConnectivityManager or no network reports
        // itself connected.
        val sb = StringBuffer()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?;
        connectivityManager?.run {
            val allNetworks = allNetworks
            allNetworks.forEach {
                val networkInfo = getNetworkInfo(it)
                if (networkInfo?.isConnected == true) {
                    networkInfo?.run {
                        val lp = getLinkProperties(it)
                        sb.append("network = " + typeName + " isRoaming = " + isRoaming  + "\n")
                        sb.append("iface = " + lp?.interfaceName + "\n")
                        lp?.dnsServers?.forEach {
                            sb.append("dnsServer = " + it.hostAddress + "\n")
                        }
                    }
                }
            }
        }
        return sb.toString()
    }


    @Throws(ASDKException::class)
    override fun call(): Any? {
        // The !! throws NullPointerException if no context has been provided, before any request
        // is built.
        val aContext = AsdkContextProvider.context!!
        if (!NetworkUtils.getInstance(aContext).isNetworkAvailable) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_NETWORK, "No network available")
        }
        var currentRetry = 0
        // The limit is re-read on each call(), so applyNumberOfRetries or applyBackoff take effect
        // on the next call.
        retryCount = backoff.retries
        var response : Response? = null
        while (true) {
            try {
                if (url == null) {
                    AsdkLog.e( "Network calls cannot have a null url.")
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "url cannot be null")
                }
                val c = substituteClient ?: client
                response = makeCall (url!!, c)
                // With retries set to 2 and a server that keeps answering 503, attempts 1 and 2
                // each raise currentRetry and wait. Attempt 3 finds currentRetry at 2, not below
                // 2, and returns the 503 response, so three requests are sent in all.
                if (response?.isSuccessful ?: false || currentRetry >= retryCount) {
                    //It worked
                    return response
                }
                // Server errors (500 and up) are sent again after a backoff wait; other responses
                // are returned as they are.
                if (response != null && responseCode >= 500) {
                    // A lost connection ends the loop with null rather than waiting and resending.
                    if (!NetH.isNetworkConnected) {
                        AsdkLog.d("Network is not connected.")
                        return null
                    }
                    currentRetry++
                    val sleepTime = backoff.nextBackoffInMills()
                    // currentRetry was below retryCount above, so every resend waits first.
                    try {
                        // The latch is never counted down, so the await lasts the full sleepTime
                        // unless the thread is interrupted; it serves as an interruptible sleep.
                        val fakeLatch = CountDownLatch(1)
                        fakeLatch.await(sleepTime.toLong(), TimeUnit.MILLISECONDS)
                        // terminate is only checked here, after a wait, so it stops a pending
                        // resend but never cancels a request already in flight.
                        if (terminate) {
                            response.close()
                            return null
                        }
                    } catch (ie: InterruptedException) {
                        // An interrupt only shortens the wait; the response is still closed and
                        // the request resent.
                        AsdkLog.e(ie.toString())
                    }
                    // The failed response is closed before the next attempt so its connection is
                    // released.
                    response.close()
                    continue
                } else {
                    AsdkLog.d("Response code was not valid for retries.")
                }
                return response
            } catch (e:Exception) {
                AsdkLog.e("Exception: " + e)

                // A DNS, timeout or I/O failure with retryCount 0 sets retryCount to 1 and, since
                // currentRetry is still 0, sends once more. If that attempt fails the same way,
                // retryCount is now 1, so the exception is rethrown. With any retries configured,
                // these failures are rethrown at once.
                if (e is ASDKException) {
                    // network failures get one more attempt only when no retries were set
                    if (!(e is DNSLookupFailure || e is TMOErrorNetworkTimeOut || e is SDKIOException)
                            || retryCount != 0) {
                        throw e
                    }
                    retryCount = 1
                } else {
                    // Exceptions outside the SDK hierarchy are passed to the handler and then fall
                    // through to the same retry check; currentRetry is not advanced on this path.
                    ExceptionHandler.getInstance().handleSystemException(e, e.message)
                }
                if (currentRetry < retryCount) {
                    continue
                }
            }
            // Reached when an exception was handled but no retry remains.
            return null
        }
    }



    /**
     * Builds on any existing substitute client, so a redirect setting applied earlier survives,
     * and vice versa.
     */
    fun setTimeouts(connect:Long, read:Long) : NetworkCallable<T> {
        connectTimeout = connect
        readTimeout = read
        // This instance's own client gets the timeouts (in milliseconds), as in setFollowRedirects.
        substituteClient = (substituteClient ?: client).newBuilder()
                .connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .build()
        return this
    }
    
    fun applyPayload( payload:String) : NetworkCallable<T> {
        this.payload = payload
        return this
    }

    fun applyUrl(url:String) : NetworkCallable<T> {
        this.url = url
        return this
    }

    fun applyKeepAlive (keepAlive:Boolean) : NetworkCallable<T> {
        this.keepAlive = keepAlive
        return this
    }

    fun applyRequestMethod(reqMethod:String) : NetworkCallable<T> {
        this.requestMethod = reqMethod
        return this
    }

    /**
     * Calling applyBackoff afterwards replaces the backoff object and drops this retry count, so
     * set retries after choosing a backoff.
     */
    fun applyNumberOfRetries(retries:Int) : NetworkCallable<T>  {
        // Kept on the backoff, which call() reads the retry limit from.
        this.backoff.retries = retries
        return this
    }

    /**
     * Backoff values.
     *
     * Can be used to set delay times, increment, and decrement.
     *
     * @param backoff Backoff
     * @return NetworkCallable<T>
     */
    fun applyBackoff(backoff:Backoff?) : NetworkCallable<T> {
        // A null argument keeps the current backoff and its retry count.
        backoff?.let {
            this.backoff = it
        }
        return this
    }

    /**
     * Unlike applyHeaders, a null key or value is logged and thrown as a MISSING_INPUT exception.
     * The map is recreated if it is null, and an existing key is overwritten.
     */
    fun addHeader(key:String?, value:String?) {
        key?.let { k ->
            value?.also { v ->
                headers?: let { headers = HashMap<String, String>()}
                headers?.put(k, v)
            } ?: let  {
                AsdkLog.e("Trying to set null headers.")
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "value cannot be null")
            }
        } ?: let  {
            AsdkLog.e("Trying to set null headers.")
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "key cannot be null")
        }
    }

    /**
     * Overwrites any earlier value for the same key.
     */
    fun applyHeaders (key:String, value:String) : NetworkCallable<T> {
        headers?.put(key, value)
        return this
    }

    /**
     * A non-null map replaces all current headers, including ones added earlier by addHeader. If
     * either map is null, nothing changes and "Headers are null." is logged, because the inner let
     * then yields null and triggers the elvis branch.
     */
    fun applyHeaders(pHeaders:Map<String, String>?) : NetworkCallable<T> {
        headers?.let {
            pHeaders?.let {
                headers?.clear()
                headers?.putAll(it)
            }
        }?: AsdkLog.d("Headers are null.")
        return this
    }

    fun setChunkedMode(chunkSize:Int) : NetworkCallable<T> {
        this.chunkSize = chunkSize
        return this
    }

    /**
     * Only read by call() after a backoff wait, where it makes call() close the response and
     * return null.
     */
    fun terminate() {
        terminate = true
    }

    fun setFollowRedirects(followRedirects:Boolean) : NetworkCallable<T> {
        // The substitute client, or else the shared client, is rebuilt with the new redirect
        // setting as this instance's substitute, so other instances keep their clients.
        var builder = substituteClient?.newBuilder()
        // Starts from the shared client only when no substitute exists, so timeouts set earlier by
        // setTimeouts are kept.
        if (builder == null) {
            builder = client.newBuilder()
        }
        builder
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects)
        substituteClient = builder.build()
        return this
    }


}

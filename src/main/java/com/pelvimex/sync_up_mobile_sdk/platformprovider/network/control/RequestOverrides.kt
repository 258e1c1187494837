/*
 * Holds optional per-operation replacements for retry, timeout and response strategy settings,
 * built either directly or through the nested Builder. Each builder setter stores its value and
 * returns the same builder for chaining, and build hands the builder to a private constructor that
 * copies its fields.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * Options for overriding the default api configuration for a single api operation.
 */
data class RequestOverrides(val retryOptions: RetryOptions? = null,
                            val responseStrategy: ResponseStrategy? = null,
                            val timeoutOptions: TimeoutOptions? = null) {

    /**
     * Fields start null and are internal, so only this module reads them; setting one twice keeps
     * the last value.
     */
    class Builder(
            internal var retryOptions: RetryOptions? = null,
            internal var timeoutOptions: TimeoutOptions? = null,
            internal var responseStrategy: ResponseStrategy? = null) {

        fun retryOptions(retryOptions: RetryOptions) = apply { this.retryOptions = retryOptions }
        fun timeoutOptions(timeoutOptions: TimeoutOptions) = apply { this.timeoutOptions = timeoutOptions }
        fun responseStrategy(responseStrategy: ResponseStrategy) = apply { this.responseStrategy = responseStrategy }
        fun build() = RequestOverrides(this)
    }

    /**
     * Arguments are passed by position in the primary constructor's order, which differs from the
     * builder's field order.
     */
    private constructor(builder: Builder) : this(
            builder.retryOptions,
            builder.responseStrategy,
            builder.timeoutOptions)

}

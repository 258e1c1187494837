package com.valsaro.environmentsdk

/**
 * Looks up the value of a key (e.g. an API path) for an environment.
 */
interface EnvironmentSdkAgent {
    fun getEnvironmentConfig(environment: String?, pathKey: String): String
}

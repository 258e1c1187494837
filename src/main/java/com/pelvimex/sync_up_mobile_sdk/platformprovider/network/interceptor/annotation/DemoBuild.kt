package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation

/**
 * Marks a service call that demo builds may send although it changes data.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DemoBuild

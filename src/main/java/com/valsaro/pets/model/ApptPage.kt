/*
 * Holds six integer paging counters, all defaulting to zero when omitted.
 */
package com.valsaro.pets.model

data class ApptPage(
    val totalItems: Int = 0,
    val lastPage: Int = 0,
    val pageSize: Int = 0,
    val from: Int = 0,
    val to: Int = 0,
    val currentPage:Int = 0
)

/*
 * Pagination metadata: current page, page size, item range from and to, total items and the last
 * page number.
 */
package com.valsaro.pets.model

data class Page(
    val currentPage: Int,
    val pageSize: Int,
    val from: Int,
    val to: Int,
    val totalItems: Int,
    val lastPage: Int
)

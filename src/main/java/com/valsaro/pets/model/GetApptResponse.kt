/*
 * Holds one page of DataItem results, which may be null, with its ApptPage paging details.
 */
package com.valsaro.pets.model

data class GetApptResponse(
    val data: List<DataItem>?,
    val page: ApptPage
)

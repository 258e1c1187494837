/*
 * Pairs a list of content documents with its paging information.
 */
package com.valsaro.pets.model

data class ContentDocumentResponse(
    val data: List<ContentDocument>,
    val page : Page
)

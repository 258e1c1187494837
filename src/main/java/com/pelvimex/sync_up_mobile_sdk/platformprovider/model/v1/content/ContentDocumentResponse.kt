/*
 * Pairs one page of content documents with that page's paging details.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class ContentDocumentResponse (val data: List<ContentDocument>,
                                             val page: Page)

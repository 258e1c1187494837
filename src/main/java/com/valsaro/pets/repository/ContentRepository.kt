/*
 * Exposes content-document operations (fetch, create, patch, delete, attachments) by forwarding
 * each call to the injected service provider's platform provider and returning its RxJava stream
 * unchanged. The repository holds no state of its own beyond that provider. Only two methods
 * transform input first: getContentByThingId converts the ContentType enum with toSDKVersion, and
 * createDocument builds the app's own ContentDocument model before converting it the same way.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.valsaro.pets.enums.ContentType
import com.valsaro.pets.extension.toSDKVersion
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@Suppress("MaxLineLength")
class ContentRepository @Inject constructor(private val serviceProvider: ServiceProvider) {
  fun getContentByContentId(contentId: String): Observable<ContentDocument> =
      serviceProvider.platformProvider.getContentByContentId(contentId)

  fun getContentByThingId(
      thingId: String,
      type: ContentType
  ): Observable<ContentDocumentResponse> =
      serviceProvider.platformProvider.getContentByThingId(
          thingId, type.toSDKVersion())

  fun deleteContentByContentId(
      contentId: String
  ): Completable = serviceProvider.platformProvider.deleteContentByContentId(contentId)

  fun createDocument(
      documentType: ContentType,
      userId: String,
      thingId: String,
      title: String,
      notes: String
  ): Observable<ContentDocument> {
    // The fully qualified name is needed because the imported SDK ContentDocument already occupies
    // the simple name in this file.
    val doc = com.valsaro.pets.model.ContentDocument(
        type = documentType,
        userId = userId,
        thingId = thingId,
        title = title,
        notes = notes)
    return serviceProvider.platformProvider.createDocument(doc.toSDKVersion())
  }

  fun patchContentByContentId(contentId: String, title: String, notes: String): Observable<ContentDocument> {
    // Both fields are always sent as REPLACE operations, so editing only the title still
    // overwrites the notes with the passed value, e.g. title "Vet visit" with unchanged notes
    // "Bring leash" sends both strings.
    val jsonPatch = listOf(JsonPatch(
        op = JsonPatch.Op.REPLACE,
        path = "/title",
        value = title),
        JsonPatch(
            op = JsonPatch.Op.REPLACE,
            path = "/notes",
            value = notes))

    return serviceProvider.platformProvider.patchContent(contentId, jsonPatch, null)
  }

  fun deleteAttachmentById(contentId: String, attachmentId: String): Completable =
      serviceProvider.platformProvider.deleteAttachment(contentId, attachmentId, null)

  /**
   * fileExt is nullable and forwarded as given.
   */
  fun uploadAttachment(contentId: String, path: String, fileExt: String?): Observable<ContentDocument> =
      serviceProvider.platformProvider.uploadAttachment(contentId, path, fileExt)
}

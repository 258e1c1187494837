package com.pelvimex.sync_up_mobile_sdk.utils

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUtils {

    /**
     * Wraps the file at [path] as the "file" part of a multipart upload. Its media type comes from
     * [fileExt] ("pdf" or ".pdf"), else from the file name's extension.
     */
    fun createMultiPartBody(path: String, fileExt: String? = null): MultipartBody.Part {
        val file = File(path)
        val extension = (fileExt ?: file.extension).trimStart('.').lowercase()
        val mediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mediaType.toMediaTypeOrNull()))
    }
}

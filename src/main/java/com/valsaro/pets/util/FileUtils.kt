package com.valsaro.pets.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files of photos and documents the app takes, picks, uploads or downloads. Photos and copies of
 * picked files live in the app's files folder, which the FileProvider com.valsaro.pets.FileProvider
 * shares with the camera.
 */
object FileUtils {

    private const val IMAGES_DIR = "images"
    private const val DOCUMENTS_DIR = "documents"

    /**
     * Largest document that may be uploaded.
     */
    const val MAX_FILE_SIZE: Long = 10L * 1024 * 1024

    /**
     * Longest side, in pixels, of a photo after compressImage.
     */
    const val MAX_IMAGE_SIDE = 1024

    /**
     * A new, empty JPEG file with a unique name in the app's images folder.
     */
    fun createFile(context: Context): File {
        val dir = File(context.filesDir, IMAGES_DIR).apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
    }

    /**
     * Scales the photo at filePath down so that its longest side is at most MAX_IMAGE_SIDE and
     * writes it as a JPEG (quality 70) to a new file; returns that file's path. A file that is
     * not a decodable image is left as it is and its own path is returned.
     */
    fun compressImage(filePath: String, context: Context): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return filePath

        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return filePath
        val longest = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longest > MAX_IMAGE_SIDE) {
            val ratio = MAX_IMAGE_SIDE.toFloat() / longest
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1), (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
        } else bitmap

        val output = createFile(context)
        BufferedOutputStream(FileOutputStream(output)).use { scaled.compress(Bitmap.CompressFormat.JPEG, 70, it) }
        if (scaled !== bitmap) scaled.recycle()
        bitmap.recycle()
        return output.absolutePath
    }

    /**
     * Content picked from a Google app (Photos, Drive), which has no local file behind it.
     */
    fun isGoogleUri(uri: Uri): Boolean = uri.authority?.startsWith("com.google.android.apps") == true

    /**
     * A local file path for the uri: a file uri gives its own path; other content is copied into
     * the app's images folder (isImage) or documents folder under its display name. Null when the
     * content cannot be read.
     */
    fun getPathFromUri(activity: Activity, uri: Uri, isImage: Boolean = true): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val resolver = activity.contentResolver
            val name = displayName(activity, uri)
                ?: "${System.currentTimeMillis()}.${getFileExtension(activity, uri) ?: "jpg"}"
            val dir = File(activity.filesDir, if (isImage) IMAGES_DIR else DOCUMENTS_DIR).apply { mkdirs() }
            val target = File(dir, name)
            val input = resolver.openInputStream(uri) ?: return null
            input.use { stream -> FileOutputStream(target).use { stream.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            SuperLog.eTag("FileUtils", "Unable to read $uri", e)
            null
        }
    }

    /**
     * The extension (without dot) for the type of the content, e.g. "pdf"; null when unknown.
     */
    fun getFileExtension(activity: Activity, uri: Uri?): String? {
        uri ?: return null
        val type = activity.contentResolver.getType(uri)
        return type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }
    }

    /**
     * Whether the file's extension names one of the document types the app accepts
     * (ConstantsAndKeys.MIME_TYPES).
     */
    fun isValidMimeType(filePath: String): Boolean {
        val extension = filePath.substringAfterLast('.', "").lowercase(Locale.US)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: if (extension == "jpg") "image/jpeg" else return false
        return ConstantsAndKeys.MIME_TYPES.contains(mimeType)
    }

    fun isFileSizeValid(filePath: String): Boolean = File(filePath).length() <= MAX_FILE_SIZE

    /**
     * Downloads the file at url into the public Downloads folder through the system
     * DownloadManager, which shows its progress and opens it when done.
     */
    fun downloadFile(activity: Activity?, url: String, fileType: String) {
        activity ?: return
        val uri = Uri.parse(url)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType)
        val name = uri.lastPathSegment?.let { segment ->
            if (extension != null && !segment.endsWith(".$extension")) "$segment.$extension" else segment
        } ?: "document"
        val request = DownloadManager.Request(uri)
            .setMimeType(fileType)
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.let { File(it).name } else null
        }
}

package com.valsaro.pr.androidcommon.device

import android.os.Environment

import kotlin.jvm.JvmStatic

object ExternalStorage {
    /**
     * @return true if the primary external storage is mounted for reading and writing.
     */
    @JvmStatic
    fun isWritable(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}

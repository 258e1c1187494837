package com.valsaro.pr.androidcommon.collection

import kotlin.jvm.JvmStatic

object Lists {
    /**
     * @return true if the given collection is null or has no elements.
     */
    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}

/*
 * Lets Glide cache an image under a caller-chosen key rather than the URL, so one key keeps
 * matching even when the URL changes.
 */
package com.valsaro.pets.model

import com.bumptech.glide.load.model.GlideUrl

class GlideCacheUrl(url: String, private val cacheKey: String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        return cacheKey
    }
}

/*
 * Registers a data binding adapter for an imageUrl attribute on ImageView, taking a nullable
 * string.
 */
package com.valsaro.pets.util.binders

import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("imageUrl")
fun imageUrl(view: ImageView, urlString: String?) {
}

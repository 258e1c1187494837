/*
 * Registers four data binding adapters for android:src on ImageView, overloaded on the bound
 * value's type: String, Uri, Drawable or resource Int. Data binding picks the overload that
 * matches the expression's type, and @JvmStatic in the companion makes each one a static method
 * that generated binding code can call.
 */
package com.valsaro.pushhandlersdk

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.databinding.BindingAdapter

open class DataBindingAdapters {
    companion object {

        @BindingAdapter("android:src")
        @JvmStatic
        fun setImageUri(view: ImageView, imageUri: String?) {
            // A null string clears the image instead of being passed to Uri.parse.
            if (imageUri == null) {
                view.setImageURI(null)
            } else {
                view.setImageURI(Uri.parse(imageUri))
            }
        }

        @BindingAdapter("android:src")
        @JvmStatic
        fun setImageUri(view: ImageView, imageUri: Uri?) {
            view.setImageURI(imageUri)
        }

        @BindingAdapter("android:src")
        @JvmStatic
        fun setImageDrawable(view: ImageView, drawable: Drawable?) {
            view.setImageDrawable(drawable)
        }

        @BindingAdapter("android:src")
        @JvmStatic
        fun setImageResource(imageView: ImageView, resource: Int) {
            imageView.setImageResource(resource)
        }
    }
}

/*
 * Callback that receives the view chosen among the photo edit options.
 */
package com.valsaro.pets.fragment

import android.view.View

interface PhotoEditOptionResponseListener {
    fun sendPhotoEditResponse(view: View)
}

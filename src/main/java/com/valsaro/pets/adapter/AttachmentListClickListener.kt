/*
 * Callbacks for taps on an attachment thumbnail or its delete icon.
 */
package com.valsaro.pets.adapter

import android.view.View

interface AttachmentListClickListener {
    fun onPhotoClicked(position: Int?, view: View)
    fun onDeleteClicked(position: Int?, view: View)
}

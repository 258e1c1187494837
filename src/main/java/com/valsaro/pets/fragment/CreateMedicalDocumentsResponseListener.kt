/*
 * Single-method callback through which an implementer receives a View.
 */
package com.valsaro.pets.fragment

import android.view.View

interface CreateMedicalDocumentsResponseListener {
    fun createMedicalDocumentsResponse(view: View)
}

/*
 * Declares a callback that shows create-document options for a given fragment.
 */
package com.valsaro.pets.fragment

import androidx.fragment.app.Fragment

interface CreateMedicalDocumentsListener {

    fun showCreateMedicalDocumentOptions(fragment: Fragment)
}

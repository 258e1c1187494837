/*
 * Asks the implementer to show photo edit options for a fragment, with flow and photo state flags.
 */
package com.valsaro.pets.fragment

import androidx.fragment.app.Fragment

interface PhotoEditOptionsListener {
    fun showPhotoEditOptions(fragment: Fragment, isEditFlow:Boolean, photoCreated:Boolean, photoDeleted:Boolean)
}

/*
 * Callback through which the save dialog delivers the chosen timeline name.
 */
package com.valsaro.pets.fragment

interface TimelineSaveDialogFragmentListener {
    fun onSaveTimelineClicked(name : String)
}

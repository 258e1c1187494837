package com.valsaro.pets

interface BaseView {

    /**
     * Shows the loading spinner
     */
    fun showLoadingSpinner()

    /**
     * Hides the loading spinner
     */
    fun hideLoadingSpinner()

    /**
     * Reports whether the spinner from showLoadingSpinner is currently shown.
     */
    fun isSpinnerVisible() : Boolean

}

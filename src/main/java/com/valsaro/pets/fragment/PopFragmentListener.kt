/*
 * Callback asking the implementer to pop the current fragment.
 */
package com.valsaro.pets.fragment

interface PopFragmentListener {
    fun popupFragment()
}

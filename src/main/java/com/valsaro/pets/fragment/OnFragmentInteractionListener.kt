package com.valsaro.pets.fragment

import androidx.fragment.app.Fragment

/**
 * This interface must be implemented by activities that contain fragments which
 * allow an interaction in the fragment to be communicated to the activity
 * and potentially other fragments contained in that activity.
 */
interface OnFragmentInteractionListener {
    /**
     * Both parameters have defaults, so callers may pass neither a fragment nor a reset flag.
     */
    fun onFragmentInteraction(fragment: Fragment? = null, reset: Boolean = false)
}

/*
 * Click listener whose onClick does nothing, for places that need a listener but no action.
 */
package com.valsaro.pets.fragment

import android.view.View

internal object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View) { }
}

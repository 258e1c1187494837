/*
 * Callback through which a view holder reports a tapped row's position.
 */
package com.valsaro.pets.adapter

import android.view.View

interface AdventureListClickListener{
    fun onAdventureClicked(position: Int?, view: View)
}

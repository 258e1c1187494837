package com.valsaro.pets.model

import android.view.View

interface SecondaryClickListener {
    /**
     * The position is nullable, so implementations must check it first.
     */
    fun onClick(itemView: View, view: View, position: Int?, tag: String)
}

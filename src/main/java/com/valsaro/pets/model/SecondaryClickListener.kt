package com.valsaro.pets.model

import android.view.View

interface SecondaryClickListener {
    /**
     * Every argument except tag is nullable, so implementations must check them first.
     */
    fun onClick(itemView: View?, view: View?, position: Int?, tag: String)
}

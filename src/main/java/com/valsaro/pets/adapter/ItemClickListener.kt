/*
 * Reports a tap on a view together with its row position.
 */
package com.valsaro.pets.adapter

import android.view.View

interface ItemClickListener {
    fun onClick(view: View, position: Int)
}

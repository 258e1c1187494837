package com.valsaro.pets.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that also reports a choice of the item already selected, so picking the first
 * category after the initial selection still reaches the listener.
 */
class CustomSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {

    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) notifySameSelection(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position, animate)
        if (sameSelected) notifySameSelection(position)
    }

    private fun notifySameSelection(position: Int) {
        val view = selectedView ?: return
        onItemSelectedListener?.onItemSelected(this, view, position, selectedItemId)
    }
}

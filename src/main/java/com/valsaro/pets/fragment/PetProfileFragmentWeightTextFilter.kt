/*
 * Limits weight input to at most 99999 with two decimals: returning source accepts an edit, an
 * empty string rejects it.
 */
package com.valsaro.pets.fragment

import android.text.InputFilter
import android.text.Spanned

internal val PetProfileFragmentWeightTextFilter = InputFilter { source, start, end, dest, dstart, dend ->
    dest.replaceRange(dstart, dend, source.subSequence(start, end))
        .toString()
        .toFloatOrNull()?.let { number ->
        // Max allowed is 99999
        if (number > 99999) {
            // Deleting the point from 99999.5 would give 999995, so the point is put back.
            if (dest.subSequence(dstart, dend)
                    .toString() == "." && source == ""
            ) return@InputFilter "."
            return@InputFilter ""
        }

        // Max 2 decimals
        val index = dest.indexOf('.')
        if (index >= 0 && dstart > index) {
            if (dest.subSequence(index + 1, dest.length)
                    .length >= 2 && source != ""
            ) {
                return@InputFilter ""
            }
        }
        source

    } ?: ""
}

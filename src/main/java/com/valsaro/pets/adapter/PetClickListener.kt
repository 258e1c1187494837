/*
 * Tells the listener whether a button should be enabled.
 */
package com.valsaro.pets.adapter

interface PetClickListener {
    fun onClick(enableButton: Boolean)
}

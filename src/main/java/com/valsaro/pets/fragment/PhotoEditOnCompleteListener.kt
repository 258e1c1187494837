/*
 * Callback that receives the path of a photo once editing is complete.
 */
package com.valsaro.pets.fragment

interface PhotoEditOnCompleteListener {
    fun onEditComplete(path:String)
}

/*
 * Reports a tap to delete the document with the given id.
 */
package com.valsaro.pets.adapter

interface DeleteDocumentClickListener {
    fun onDeleteDocumentClicked(id:String)
}

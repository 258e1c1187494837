/*
 * Callbacks for tapping a document, its delete control or its edit control.
 */
package com.valsaro.pets.adapter

import android.view.View

interface ContentDocumentClickListener {
    fun onDocumentClicked(position: Int?, view: View)
    fun onDeleteClicked(position: Int?, view: View)
    fun onEditDocumentClicked(position: Int?, view: View)
}

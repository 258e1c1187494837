/*
 * RecyclerView adapter for a list of documents to share. Each row shows the title, a creation date
 * formatted by StringUtils.createAgeString, a checkbox mirroring selectedItems and a delete icon.
 * Checkbox and delete taps go to the listener with the row position. The adapter never writes
 * selectedItems itself, so the caller must keep it at least as long as the document list.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.StringUtils

class ContentDocumentListShareAdapter(
    private val contentDocumentItems: List<ContentDocument>,
    private var activity: Activity,
    private val recyclerViewClickListener: RecyclerViewClickListener,
    private val selectedItems: MutableList<Boolean>
) :
    RecyclerView.Adapter<ContentDocumentListShareAdapter.DocumentListViewHolder>() {

    interface RecyclerViewClickListener {
        fun onRadioButtonClicked(position: Int, isChecked: Boolean)
        fun onDeleteClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.fragment_share_medical_document_list, parent, false)

        return DocumentListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contentDocumentItems.size
    }
    override fun onBindViewHolder(holder: DocumentListViewHolder, position: Int) {
        holder.medical_documents_share_text.text = contentDocumentItems[position].title
        //format the date for display
        val timestamp = contentDocumentItems[position].createdDateTime!!.toLong()
        val formattedDate = DateUtils.getYearMonthDayFromTimeStamp(timestamp)
        // When DateUtils returns null, the date view keeps its previous text.
        if (null != formattedDate) {
            val medical_document_date: TextView =
                holder.itemView.findViewById(R.id.medical_document_date)
            val displayDate = StringUtils.createAgeString(
                formattedDate.first,
                formattedDate.second,
                formattedDate.third, activity
            )
            medical_document_date.text = displayDate
        }
        // The listener is removed before isChecked is set, so restoring a rebound row's state does
        // not report a click.
        holder.rb_documents.setOnCheckedChangeListener(null)
        holder.rb_documents.isChecked = selectedItems[position]

        // position is captured at bind time; after an insert or removal without rebinding,
        // callbacks carry the old index.
        holder.rb_documents.setOnCheckedChangeListener { _, isChecked ->
            recyclerViewClickListener.onRadioButtonClicked(position, isChecked)
        }
        holder.img_delete_document.setOnClickListener {
            recyclerViewClickListener.onDeleteClicked(position)
        }
    }

    inner class DocumentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rb_documents: CheckBox = itemView.findViewById(R.id.rb_documents)
        val medical_documents_share_text: TextView =
            itemView.findViewById(R.id.medical_documents_share_text)
        val medical_document_date: TextView = itemView.findViewById(R.id.medical_document_date)
        val img_delete_document: ImageView = itemView.findViewById(R.id.img_delete_document)
    }


}

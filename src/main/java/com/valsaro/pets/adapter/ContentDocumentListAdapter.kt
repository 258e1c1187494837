/*
 * Shows a list of content documents in a RecyclerView. Each row gets a title, an age string from
 * the creation time, and either a thumbnail or a type icon chosen from the first attachment's file
 * type. onCreateViewHolder builds one click listener per holder that works on the adapter's shared
 * mutable list, and the holder routes taps on three areas to it by view id. Delete asks for
 * confirmation, reports the item id to the outer listener and removes the row locally. Opening
 * downloads or views the attachment, or opens CreateDocumentFragment when there is none, and
 * handleAadpterChanges swaps in MedicalDocument once the list is empty.
 */
package com.valsaro.pets.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.CreateDocumentFragment
import com.valsaro.pets.fragment.MedicalDocument
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.StringUtils

import io.reactivex.disposables.CompositeDisposable

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import timber.log.Timber

/**
 * The list passed in is removed from in place on delete, so any caller holding the same
 * MutableList sees the removal too.
 */
class ContentDocumentListAdapter(
    private var contentDocumentItems: MutableList<ContentDocument>,
    private var activity: FragmentActivity,
    private var listener: DeleteDocumentClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val bag = CompositeDisposable()

    init {
        MainApp.instance.component.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_document_list, parent, false)
        // Created per holder, but each instance indexes the adapter's current list with the
        // position handed to it by the holder.
        val recylcerListener = object : ContentDocumentClickListener {
            override fun onDeleteClicked(position: Int?, view: View) {
                if (position != null) {
                    // A null id skips the outer callback, but the row is still removed from the
                    // local list below.
                    contentDocumentItems[position].id?.let {
                        listener.onDeleteDocumentClicked(it)
                    }
                    // The id is read before removeAt, because afterwards the same index points at
                    // the next document.
                    contentDocumentItems.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinds the rows from the removed index on, so the shifted rows show their
                    // new items. For example, deleting index 1 of 5 leaves 4 items and rebinds
                    // from index 1.
                    notifyItemRangeChanged(
                            position,
                            contentDocumentItems.size
                    )
                }
            }

            override fun onDocumentClicked(position: Int?, view: View) {
                // Only the first attachment is used for the URL and file type.
                if (!contentDocumentItems[position!!].attachments.isNullOrEmpty()) {
                    val url = contentDocumentItems[position].attachments?.first()?.url
                    val fileType = contentDocumentItems[position].attachments?.first()?.filetype
                    url?.let {
                        // Any exception thrown while downloading or starting the viewer is logged
                        // and shown to the user as a short toast instead of propagating.
                        try {
                            // Office documents are downloaded, everything else is handed to a viewer
                            fileType?.let {
                                // Matching is exact on the whole string, so a type such as the
                                // Word or PowerPoint OpenXML types takes the else branch and goes
                                // to a viewer.
                                when (it) {
                                    "application/msword",
                                    "application/vnd.ms-excel",
                                    "application/vnd.ms-powerpoint",
                                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> FileUtils.downloadFile(
                                        activity,
                                        url,
                                        fileType
                                    )
                                    else -> {
                                        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out
                                        // of the history once the user leaves it.
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.setDataAndType(Uri.parse(url), fileType)
                                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                                        ActivityUtils.startActivity(intent)
                                    }
                                }
                            } ?: run {
                                // Reached when the file type is null. The intent then carries no
                                // MIME type and is resolved by the URI alone.
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.setDataAndType(Uri.parse(url), fileType)
                                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                                ActivityUtils.startActivity(intent)
                            }
                        } catch (exception: Exception) {
                            Timber.e(exception)
                            Toast.makeText(activity, "Failed to open file", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // With no attachment, tapping the image opens the same editor as the edit
                    // action for this document.
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            CreateDocumentFragment.newInstance(
                                null,
                                null,
                                contentDocumentItems[position]
                            ),
                            CreateDocumentFragment.tag
                        )
                        .addToBackStack(null)
                        .commit()
                }
            }

            override fun onEditDocumentClicked(position: Int?, view: View) {
                if (position != null) {
                    // The editor replaces the container and is added to the back stack, so Back
                    // returns to this list.
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            CreateDocumentFragment.newInstance(
                                null,
                                null,
                                contentDocumentItems[position]
                            ),
                            CreateDocumentFragment.tag
                        )
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
        return DocumentListViewHolder(view, recylcerListener)
    }

    override fun getItemCount(): Int {
        return contentDocumentItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        bindDrawerViewHolder(viewHolder, pos)
    }

    /**
     * Views are looked up by id on every bind, because the holder does not cache them.
     */
    private fun bindDrawerViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        viewholder.itemView.findViewById<TextView>(R.id.document_item_titile).text =
            contentDocumentItems[position].title
        // The three parts of the date triple are passed to createAgeString in order. When
        // createdDateTime is null, the created text is not set in this bind.
        val timeDiff = contentDocumentItems[position].createdDateTime?.toLong()?.let { DateUtils.getYearMonthDayFromTimeStamp(it) }
        timeDiff?.let {
            viewholder.itemView.findViewById<TextView>(R.id.document_created).text =
                StringUtils.createAgeString(
                    it.first,
                    it.second,
                    it.third,
                    activity
                )
        }
        val attachmentType = contentDocumentItems[position].attachments?.firstOrNull()?.filetype
        val url = contentDocumentItems[position].attachments?.firstOrNull()?.url
        // Clears any pending Glide load and image on image_view, and resets doc_image_view's
        // background, so a recycled row does not keep the previous item's thumbnail or icon.
        Glide.with(activity).clear(viewholder.itemView.findViewById<ImageView>(R.id.image_view))
        viewholder.itemView.findViewById<ImageView>(R.id.doc_image_view).background = null
        if (attachmentType != null) {
            // An unparsable type gives null, whose toString is "null". For example, "bogus" and
            // "text/plain" both fall to the else branch and show the other-document icon.
            when (attachmentType.toMediaTypeOrNull().toString()) {
                "image/jpeg", "image/jpg", "image/png" -> {
                    // Images are shown as a thumbnail in image_view, while every other type only
                    // sets a background icon on doc_image_view.
                    val imageView = viewholder.itemView.findViewById<ImageView>(R.id.image_view)
                    loadImageFromUrl(url, imageView)
                }
                "application/pdf" -> viewholder.itemView.findViewById<ImageView>(R.id.doc_image_view)
                    .background = activity.getDrawable(R.drawable.ic_pdf_doc_icon)
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> viewholder.itemView.findViewById<ImageView>(
                    R.id.doc_image_view
                )
                    .background = activity.getDrawable(R.drawable.ic_excel_doc_icon)
                "application/msword" -> viewholder.itemView.findViewById<ImageView>(R.id.doc_image_view)
                    .background = activity.getDrawable(R.drawable.ic_word_doc_icon)
                else -> viewholder.itemView.findViewById<ImageView>(R.id.doc_image_view)
                    .background = activity.getDrawable(R.drawable.ic_other_doc_icon)
            }
        } else {
            viewholder.itemView.findViewById<ImageView>(R.id.doc_image_view)
                .background = activity.getDrawable(R.drawable.ic_other_doc_icon)
        }
    }

    /**
     * Inner, so it can reach the adapter's activity for the dialog. Each of the three clickable
     * containers uses this holder as its click handler.
     */
    inner class DocumentListViewHolder(itemView: View, internal var listener: ContentDocumentClickListener?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.findViewById<RelativeLayout>(R.id.delete_document_icon_container)
                .setOnClickListener(this)
            itemView.findViewById<FrameLayout>(R.id.doc_image_view_container).setOnClickListener(this)
            itemView.findViewById<LinearLayout>(R.id.doc_meta_data_container).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.delete_document_icon_container -> {
                    // Deletion runs only after the positive button of the confirmation dialog is
                    // tapped. The negative button gets no listener.
                    DialogUtil.showSyncUpErrorDialog(
                        activity,
                        R.string.delete_document,
                        R.string.delete_document_description,
                        R.string.delete,
                        R.string.cancel,
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                DialogUtil.hideSyncUpDialog()
                                Analytics.trackEvent(AnalyticsKeys.MEDICAL_DOCUMENTS_DELETE_DOCUMENT.eventType)
                                // adapterPosition is read when the confirm button is tapped, not
                                // when the dialog opened, so it reflects the row's position at
                                // that moment.
                                listener?.onDeleteClicked(adapterPosition, itemView)
                            }
                        },
                        null
                    )
                }
                R.id.doc_image_view_container -> {
                    listener?.onDocumentClicked(adapterPosition, itemView)
                }
                R.id.doc_meta_data_container -> listener?.onEditDocumentClicked(
                    adapterPosition,
                    itemView
                )
            }
        }
    }


    /**
     * CompositeDisposable.clear disposes whatever the bag holds but leaves the bag usable for
     * later additions.
     */
    fun tearDown(){
        bag.clear()
    }

    /**
     * Center-crops into the view and caches both source and transformed data on disk. A failed
     * load, and in practice a null url, ends on the other-document icon, with a transparent
     * placeholder shown while loading.
     */
    private fun loadImageFromUrl(url: String?, imageView: ImageView) {
        Glide.with(activity)
            .load(url)
            .apply(RequestOptions.centerCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions()
                    .error(R.drawable.ic_other_doc_icon)
                    .placeholder(R.color.transparent)
            )
            .into(imageView)
    }

    /**
     * Acts only when no items remain. It then replaces the container with a new MedicalDocument,
     * without adding to the back stack.
     */
    fun handleAadpterChanges() {
        if (itemCount == 0) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, MedicalDocument()).commit()
        }
    }
}

/*
 * Shows content attachments as center-cropped image thumbnails and handles taps on each item.
 * Tapping a thumbnail swaps a full-screen image fragment into the container and adds it to the
 * back stack. Tapping the delete icon asks for confirmation in a bottom sheet. On confirm, it
 * deletes through the view model and, once that completes, removes the item locally and refreshes
 * the picture count when hosted by PetTimelineFragment. Delete subscriptions are collected in one
 * disposable bag, which the owner empties through tearDown.
 */
package com.valsaro.pets.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ItemAttachmentListBinding
import com.valsaro.pets.fragment.ImageViewFragment
import com.valsaro.pets.fragment.PetTimelineFragment
import com.valsaro.pets.model.timeline.viewmodel.TimelineViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable

class AttachmentListAdapter(
    val attachmentItems: MutableList<ContentAttachment>,
    private var activity: Activity,
    private var fragment: Fragment,
    private val removable: Boolean,
    private val viewModel: TimelineViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder call, so it only ever refers to the most recently
     * inflated item's binding.
     */
    private lateinit var binding: ItemAttachmentListBinding

    /**
     * Runs at construction, before any view holder is created.
     */
    init {
        MainApp.instance.component.inject(this)
    }

    /**
     * Both the thumbnail and the delete icon route to one onClick, which passes the holder's
     * current adapter position to the listener.
     */
    inner class AdventureListViewHolder(itemView: View, internal var listener: AttachmentListClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.findViewById<ImageView>(R.id.attachment_view).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.delete_icon).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.attachment_view -> {
                    listener?.onPhotoClicked(adapterPosition, itemView)
                }
                R.id.delete_icon -> {
                    listener?.onDeleteClicked(adapterPosition, itemView)
                }
            }
        }
    }

    /**
     * Every holder gets its own listener object, and each one reads attachmentItems by position
     * when clicked, so it always sees the list as it is at that moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_attachment_list, parent, false)
        binding.isRemovable = removable
        val itemView = binding.root

        val attachmentListClickListener = object : AttachmentListClickListener {
            override fun onPhotoClicked(position: Int?, view: View) {
                // The tapped attachment's url is opened with the captured-moment title.
                val imageViewFragment = ImageViewFragment.newInstance(attachmentItems[position!!].url, null, activity.getString(R.string.captured_moment))
                // If the fragment has no manager, nothing is shown.
                fragment.fragmentManager?.beginTransaction()
                    ?.replace(R.id.container, imageViewFragment)
                    ?.addToBackStack(null)
                    ?.commit()
            }

            // The sheet stays open until the user picks delete or cancel; both dismiss it first.
            override fun onDeleteClicked(position: Int?, view: View) {
                val bottomSheet = activity.layoutInflater.inflate(R.layout.delete_confirm_layout, null)
                val dialog = BottomSheetDialog(activity)
                dialog.setContentView(bottomSheet)
                bottomSheet.findViewById<View>(R.id.delete).setOnClickListener {
                    dialog.dismiss()
                    // Deletion only happens when the view model, its timeline and the content id
                    // are all present. Otherwise confirming just closes the sheet. The loading
                    // dialog shows on subscribe and is hidden after either completion or error.
                    viewModel?.timeline?.contentId?.let {
                        position?.let {p->
                            viewModel.deleteAttachmentById(it, attachmentItems[p].filename)
                                .doOnSubscribe { DialogUtil.showLoadingDialog(activity) }
                                .doOnComplete {
                                    // The local list changes only after the remote delete
                                    // completes, so an error leaves the item in place.
                                    attachmentItems.removeAt(p)
                                    notifyItemRemoved(p)
                                    // Rebinds the items after the removed one so their positions
                                    // shift down. For example, removing index 1 of 4 leaves 3
                                    // items and rebinds from index 1.
                                    notifyItemRangeChanged(p, attachmentItems.size)
                                    if (fragment is PetTimelineFragment) {
                                        with((fragment as PetTimelineFragment).binder.recordAdventureLayout) {
                                            // This becomes false when the last attachment is
                                            // removed, and the count text shows the remaining
                                            // number.
                                            hasImages = attachmentItems.size != 0
                                            numOfPics.text = activity.getString(R.string.number_of_mements, attachmentItems.size)
                                        }
                                    }
                                }
                                .doAfterTerminate { DialogUtil.hideLoadingDialog() }
                                .subscribe({}, {}).disposedBy(bag)
                        }
                    }
                }

                // Cancel only closes the sheet, with no call to the view model.
                bottomSheet.findViewById<View>(com.instabug.all.R.id.cancel).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()
            }
        }
        return AdventureListViewHolder(itemView, attachmentListClickListener)
    }

    override fun getItemCount(): Int = attachmentItems.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindDrawerViewHolder(viewHolder, position)
    }

    /**
     * Loads each item's url into the thumbnail with a transparent placeholder, caching both source
     * and transformed images on disk.
     */
    private fun bindDrawerViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        Glide.with(activity)
            .load(attachmentItems[position].url)
            .apply(RequestOptions.centerCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.color.transparent))
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.attachment_view))
    }

    /**
     * Initialized at construction, before any click can start a delete that adds to it.
     */
    private val bag = CompositeDisposable()
    /**
     * Clearing disposes any pending delete subscriptions, but the bag can still accept new ones
     * afterwards.
     */
    fun tearDown() {
        bag.clear()
    }
}

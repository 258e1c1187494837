/*
 * Shows a pet's adventures in a RecyclerView, with a thumbnail, start time, name and duration on
 * each row. On construction the adapter injects its repository and at once requests timeline
 * photos for the selected pet. When the photos arrive it stores them and rebinds every row,
 * matching each photo to an adventure by content id. Rows stay empty until setAdventureList
 * supplies items. A tap goes from the view holder, through a listener made for that holder, to the
 * ViewAdventureCallback given to setListener.
 */
package com.valsaro.pets.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.ContentType
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.fragment.ViewAdventureCallback
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.repository.ContentRepository
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class AdventureListAdapter(private var activity: Activity, private var fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by setAdventureList; until then getItemCount reports zero, so binding never reads
     * it uninitialized.
     */
    private lateinit var adventureItems: MutableList<AdventureTimeline>
    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * Null until the photo request succeeds, so rows bound before that load with a null url.
     */
    var listOfTimelineDocument:List<ContentDocument>? = null

    private var listener: ViewAdventureCallback? = null

    private val bag = CompositeDisposable()

    init {
        // Injection has to run first, because loadThumbNailForAdventures uses contentRepository.
        MainApp.instance.component.inject(this)
        loadThumbNailForAdventures()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_adventure_list, parent, false)

        val listener = object : AdventureListClickListener {
            override fun onAdventureClicked(position: Int?, view: View) {
                // Maps the holder's adapter position back to its adventure and passes it to the
                // callback from setListener; does nothing if no callback is set.
                listener?.viewAdventure(adventureItems[position!!])
            }
        }
        return AdventureListViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return if (::adventureItems.isInitialized) adventureItems.size else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindDrawerViewHolder(viewHolder, position)
    }

    private fun bindDrawerViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Takes the first document whose id equals the adventure's contentId; if none matches, the
        // url is null.
        var imageUrl = listOfTimelineDocument?.firstOrNull { it.id == adventureItems[position].contentId }?.thumbnail?.url

        loadImageFromUrl(imageUrl, viewHolder.itemView.findViewById(R.id.thumbnail_map))

        viewHolder.itemView.findViewById<TextView>(R.id.adventure_time).text = DateUtils.formatDateForUpdatedDate(adventureItems[position].startDateTime)
        viewHolder.itemView.findViewById<TextView>(R.id.adventure_name).text = adventureItems[position].name

        // Formats the span from start to end in minute resolution, e.g. a 10:00 start and 10:45
        // end gives "45 minutes ago", trimmed to "45 minutes"; endDateTime must be non-null here.
        viewHolder.itemView.findViewById<TextView>(R.id.duration).text = android.text.format.DateUtils.getRelativeTimeSpanString(adventureItems[position].startDateTime.time, adventureItems[position].endDateTime!!.time, android.text.format.DateUtils.MINUTE_IN_MILLIS).toString().removeSuffix(" ago")
    }

    private fun loadThumbNailForAdventures(){
        // If no pet is selected, no request is made and the documents stay null.
        UserDefaults.instance.selectedPet?.id?.let {
            val di = contentRepository.getContentByThingId(it, ContentType.TIMELINE_PHOTO).subscribe({ response ->
                listOfTimelineDocument = response.toAppVersion().data
                // Rebinds all rows so the thumbnails that just arrived are shown.
                notifyDataSetChanged()
            }, { e ->
                Timber.e(e)
            })

            // Tracks the subscription so tearDown can dispose it.
            di.disposedBy(bag)
        }
    }

    private fun loadImageFromUrl(url: String?, view: ImageView) {
        Glide.with(activity)
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions()
                        .error(R.drawable.ic_placeholder_mini_map)
                        .placeholder(R.color.transparent))
                .into(view)
    }


    inner class AdventureListViewHolder(itemView: View, internal var listener: AdventureListClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            // Only the container gets this listener, which is why onClick checks that id.
            itemView.findViewById<ConstraintLayout>(R.id.adeventure_item_container).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.adeventure_item_container -> listener?.onAdventureClicked(adapterPosition, itemView)
            }
        }
    }

    fun tearDown() {
        // Disposes the pending photo request; the bag stays usable afterwards.
        bag.clear()
    }


    fun setListener(listener: ViewAdventureCallback?) {
        this.listener = listener
    }

    fun setAdventureList(adventures: List<AdventureTimeline>) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter.
        adventureItems = adventures.toMutableList()
    }
}

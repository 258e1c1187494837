package com.valsaro.pets.adapter

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.ItemPetDeviceBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.fragment.CreateSafezoneFragment
import com.valsaro.pets.fragment.MapFragment
import com.valsaro.pets.fragment.PetSelectFragment
import com.valsaro.pets.model.enums.Status
import com.valsaro.pets.model.geofence.Coordinate
import com.valsaro.pets.model.geofence.CreateGeofenceRequest
import com.valsaro.pets.model.geofence.GeofenceData
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.geofence.enums.Shape
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.repository.SafezoneRepository
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

/**
 * Adapter listing the user's safe zones.
 */
class SafezoneAdapter @Inject constructor(val safezoneRepository: SafezoneRepository) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * SAFEZONE and SEPARATOR are the values getItemViewType returns. onCreateViewHolder inflates
     * the same safe zone row for both, and onBindViewHolder fills in only GeofenceResponse items.
     */
    private var SAFEZONE = 0
    private val SEPARATOR = 1
    lateinit var binder: ItemPetDeviceBinding
    /**
     * The list is kept as passed in, not copied, so removals made here show in the caller's list.
     * setProperties must run before the adapter is used, or getItemCount throws on the
     * uninitialised property.
     */
    private lateinit var menuItems: MutableList<Any>
    lateinit var listener: ItemClickListener
    lateinit var activity: Activity
    private lateinit var parentFragment: Fragment
    /**
     * Holds the delete and update subscriptions so that tearDown can stop their callbacks from
     * reaching this adapter.
     */
    val disposeObservables = CompositeDisposable()

    /**
     * Set the list items, activity and parent fragment
     */
    fun setProperties(menuItems: MutableList<Any>, activity: Activity, fragment : Fragment) {
        this.menuItems = menuItems
        this.activity = activity
        this.parentFragment = fragment
    }

    /**
     * Returns the size of the list array
     *
     * @return Int
     */
    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * Handle inflating the layouts for various views
     *
     * @param parent ViewGroup
     * @param viewType Int
     * @return RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied.
        return SafeZoneViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_safezone_menu, null),
            object : ClickListener {
                override fun onViewClicked(position: Int, view: View) {
                    // The view's context must be an AppCompatActivity, or this cast throws. The
                    // host activity type decides which container is replaced.
                    val activity = view.context as AppCompatActivity
                    val containerId = if (activity is MainActivity) R.id.container else R.id.fragment_container
                    // This view is the item view. onBindViewHolder set its tag to the bound
                    // GeofenceResponse.
                    val geofence = view.tag as GeofenceResponse
                    val createGeofenceFragment = CreateSafezoneFragment.newInstance(geofence)
                    activity.supportFragmentManager.beginTransaction()
                        .replace(containerId, createGeofenceFragment, MapFragment::class.java.name)
                        .addToBackStack(null)
                        .commit()
                }

                override fun onToggleClicked(position: Int, view: View) {
                    // geofence.status still holds the old value here. It is only overwritten in
                    // the update's success callback, and the analytics event below is chosen from
                    // that old value.
                    val geofence = view.tag as GeofenceResponse
                    val createGeofenceRequest = createGeofenceRequest(geofence)
                    updateGeofenceStatus(createGeofenceRequest, geofence.id, position)
                    if (geofence.status == Status.ACTIVE) {
                        Analytics.trackEvent(AnalyticsKeys.SAFEZONE_TOGGLE_ON.eventType)
                    } else {
                        Analytics.trackEvent(AnalyticsKeys.SAFEZONE_TOGGLE_OFF.eventType)
                    }
                }

                override fun onPetSelectClicked(position: Int, view: View) {
                    val activity = view.context as AppCompatActivity
                    val containerId = if (activity is MainActivity) R.id.container else R.id.fragment_container
                    val geofenceResponse = view.tag as GeofenceResponse
                    // Only pets whose current device is onboarded are offered, together with the
                    // zone's present device ids.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(
                            containerId,
                            PetSelectFragment.newInstance(
                                ArrayList(default.petList.filter { pet ->
                                    pet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
                                }),
                                geofenceResponse,
                                ArrayList(geofenceResponse.deviceIds)
                            )
                        )
                        .addToBackStack(null)
                        .commit()
                }

                override fun onDeleteClicked(position: Int, view: View) {
                    alertDeleteGeofence(position, view)
                }
            })
    }

    /**
     * Adds data to appropriate view component based on TYPE or array index location
     *
     * @param holder RecyclerView.ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val data = menuItems[position]

        if (holder is SafeZoneViewHolder) {

            if (data is GeofenceResponse) {
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.safezone_name).text = data.name
                holder.itemView.tag = data

                addMiniAvatar(holder.itemView, data)
                val toggle = holder.itemView.findViewById<ToggleButton>(R.id.status_toggle)
                // Setting isChecked does not reach the holder, because it listens for clicks only.
                toggle.isChecked = data.status == Status.ACTIVE
                holder.itemView.contentDescription = "Safe zone, ${
                    data.name
                }"
            }
        }
    }

    /**
     * Show alert dialog asking user if they are sure they want to delete geofence
     * @param position Int
     * @param view View
     */
    private fun alertDeleteGeofence(position: Int, view: View) {
        // The confirm button deletes and then hides the dialog. The dismiss button only logs an
        // event and hides it.
        DialogUtil.showSyncUpErrorDialog(activity, R.string.safeZoneDeleteTitle, MESSAGE_NA, R.string.safeZonesDeleteAlertConfirm, R.string.dismiss,
            View.OnClickListener {
                deleteGeofence(position, view)
                DialogUtil.hideSyncUpDialog()
            }, View.OnClickListener {
                Analytics.trackEvent(AnalyticsKeys.SAFEZONE_DELETE_NOTIF_DISMISSED.eventType)
                DialogUtil.hideSyncUpDialog()
            })
    }

    /**
     * Handle deleting geofence from Geofence ID
     *
     * @param position Int
     * @param view View
     */
    private fun deleteGeofence(position: Int, view: View) {
        val geofenceResponse = view.tag as GeofenceResponse
        val disposable = safezoneRepository.deleteGeofence(geofenceResponse.id).subscribe(
            Consumer {
                Analytics.trackEvent(AnalyticsKeys.SAFEZONE_DELETED.eventType)
            },
            Consumer {
                Timber.e(it)
                // The zone still exists: its row, removed below, is put back and the error shown.
                menuItems.add(position, geofenceResponse)
                notifyItemInserted(position)
                ReportingUtil.showReportIssueDialog(activity, it, null)
            },
            Action {

                //check if parentFragment was popped off the stack
                // if so, fragmentManager will return null
                if (itemCount == 0) {
                    parentFragment.fragmentManager?.popBackStack()
                }

            })
        // The row is removed right after subscribing, not in a callback. By the time the
        // completion action reads itemCount, the removal is already counted, so the parent is
        // popped once the last zone is gone.
        disposeObservables.add(disposable)
        menuItems.removeAt(position)
        notifyItemRemoved(position)
        // This rebinds the rows that moved up. For example, deleting index 1 of 5 leaves 4 items
        // and requests 4 rows starting at index 1.
        notifyItemRangeChanged(position, menuItems.size)
    }

    /**
     * Handle the inner click events for each instance of a list item
     *
     * @constructor
     * @param itemView View
     */
    inner class SafeZoneViewHolder(itemView: View, internal var listener: ClickListener)
        : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            // onBindViewHolder replaces this tag with the GeofenceResponse. The click handlers
            // cast the tag to that type, so they depend on the row having been bound.
            itemView.tag = itemView
            itemView.findViewById<Button>(R.id.view_safezone).setOnClickListener(this)
            itemView.findViewById<ToggleButton>(R.id.status_toggle).setOnClickListener(this)
            itemView.findViewById<ImageButton>(R.id.rightArrow).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.delete_safezone).setOnClickListener(this)
        }

        /**
         * Handle the clicked widget item
         *
         * @param view View
         */
        override fun onClick(view: View) {
            when (view.id) {
                // The whole item view is passed rather than the clicked child, because the
                // handlers read the geofence from its tag.
                R.id.view_safezone -> listener.onViewClicked(layoutPosition, itemView)
                R.id.status_toggle -> listener.onToggleClicked(layoutPosition, itemView)
                R.id.rightArrow -> listener.onPetSelectClicked(layoutPosition, itemView)
                R.id.delete_safezone -> listener.onDeleteClicked(layoutPosition, itemView)
            }
        }
    }

    /**
     * Add mini avatar images to safezone listitem if there are 6 or less devices assigned to the geofence
     * @param itemView View
     * @param geofence GeofenceResponse
     */
    private fun addMiniAvatar(itemView: View, geofence: GeofenceResponse) {
        var seeMore = false
        // A recycled row still shows the zone it was bound to before, so it is first put back as
        // the layout has it: only the first icon shown, no images, no tint and no "see more".
        itemView.findViewById<TextView>(R.id.see_more).visibility = View.GONE
        for (id in listOf(R.id.mini_pet_icon, R.id.second_mini_pet_icon, R.id.third_mini_pet_icon,
                R.id.fourth_mini_pet_icon, R.id.fifth_mini_pet_icon, R.id.sixth_mini_pet_icon)) {
            if (id != R.id.mini_pet_icon) itemView.findViewById<View>(id).visibility = View.GONE
            val slot = itemView.findViewById<View>(id).findViewById<AppCompatImageView>(R.id.mini_item_pet_layout_imageview)
            Glide.with(activity).clear(slot)
            slot.setImageDrawable(null)
            slot.background.clearColorFilter()
        }
        // Each slot is chosen by the device's index in deviceIds, not by how many devices matched,
        // so a device with no matching pet leaves its slot as reset above. From index 6 onward, "see
        // more" is shown, the tint and description are applied to the second icon, and no image is
        // loaded.
        for ((index, deviceId) in geofence.deviceIds.withIndex()) {
            if (default.petList.any { pet -> pet.currentDevice?.id == deviceId }) {
                var imageView: AppCompatImageView
                if (index == 0) {
                    imageView = itemView.findViewById<View>(R.id.mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else if (index == 1) {
                    itemView.findViewById<View>(R.id.second_mini_pet_icon).visibility =
                        View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.second_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else if (index == 2) {
                    itemView.findViewById<View>(R.id.third_mini_pet_icon).visibility = View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.third_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else if (index == 3) {
                    itemView.findViewById<View>(R.id.fourth_mini_pet_icon).visibility =
                        View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.fourth_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else if (index == 4) {
                    itemView.findViewById<View>(R.id.fifth_mini_pet_icon).visibility = View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.fifth_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else if (index == 5) {
                    itemView.findViewById<View>(R.id.sixth_mini_pet_icon).visibility = View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.sixth_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                } else {
                    itemView.findViewById<TextView>(R.id.see_more).visibility = View.VISIBLE
                    imageView = itemView.findViewById<View>(R.id.second_mini_pet_icon)
                        .findViewById(R.id.mini_item_pet_layout_imageview)
                    seeMore = true

                }

                // Only the first pet with lost mode on and lost mode commands enabled is used, so
                // at most one device's icon gets tinted.
                val lostModeDevice = UserDefaults.getInstance().petList.firstOrNull { pet ->
                    pet.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && pet.currentDevice?.lostModeData?.lostModeCommandEnabled == true
                }?.currentDevice

                if (lostModeDevice?.id == deviceId) {
                    // SRC_IN keeps the background's shape and alpha but replaces its colour with
                    // neon green.
                    imageView.findViewById<AppCompatImageView>(R.id.mini_item_pet_layout_imageview).background.setColorFilter(
                        PorterDuffColorFilter(
                            activity.getColor(R.color.neonGreen),
                            PorterDuff.Mode.SRC_IN
                        )
                    )
                }

                imageView.contentDescription = activity.getString(R.string.ada_peticon)

                if (!seeMore) {
                    // The placeholder shows while loading, and the mini placeholder shows if the
                    // load fails or no pet matches the device.
                    Glide.with(activity)
                        .load(default.petList.filter { pet -> (pet.currentDevice?.id == deviceId) }.firstOrNull()?.avatarUrl)
                        .diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        ).apply(
                            RequestOptions.circleCropTransform()
                        ).apply(
                            RequestOptions().error(R.drawable.pet_placeholder_mini)
                                .placeholder(R.drawable.pet_placeholder_mini)
                        ).into(imageView)
                }
            }
        }
    }

    /**
     * Convert List item view to updated geofence request to update status
     * @param geofenceResponse GeofenceResponse
     * @return CreateGeofenceRequest
     */
    private fun createGeofenceRequest(geofenceResponse: GeofenceResponse) =
        CreateGeofenceRequest(
            geofenceResponse.name,
            if (geofenceResponse.status == Status.ACTIVE) {
                // The request carries the opposite of the current status. The zone is rebuilt as a
                // circle from its stored point and radius, with longitude passed before latitude.
                // The zone keeps its own device list.
                Status.INACTIVE
            } else {
                Status.ACTIVE
            },
            GeofenceData(
                null,
                Coordinate(
                    geofenceResponse.geofence.point?.longitude,
                    geofenceResponse.geofence.point?.latitude
                ),
                geofenceResponse.geofence.radius,
                Shape.CIRCLE
            ),
            geofenceResponse.deviceIds
        )

    /**
     * Handle updating geofence status via repository call
     * @param createGeofenceRequest CreateGeofenceRequest
     * @param geofenceId String
     * @param position Int
     */
    private fun updateGeofenceStatus(
        createGeofenceRequest: CreateGeofenceRequest,
        geofenceId: String,
        position: Int
    ) {

        val disposable = safezoneRepository.updateGeofence(geofenceId, createGeofenceRequest).subscribe(
            Consumer {
                (menuItems[position] as GeofenceResponse).status = createGeofenceRequest.status
                // The local item changes only after the server accepts the update, and the row is
                // then rebound so the toggle reflects the stored status.
                notifyItemChanged(position)
            },
            Consumer { error ->
                //check if parentFragment was popped off the stack
                // if so, fragmentManager will return null
                parentFragment.fragmentManager?.let {
                    // On failure, the parent's whole back stack is emptied one immediate pop at a
                    // time, and then the report dialog is shown.
                    while (it.backStackEntryCount > 0) {
                        it.popBackStackImmediate()
                    }
                }
                ReportingUtil.showReportIssueDialog(activity, error, null)
            })
        disposeObservables.add(disposable)


    }

    /**
     * Clear the Rx subscriptions
     */
    fun tearDown() {
        // clear() disposes the current subscriptions but leaves the container usable, so later
        // deletes and updates can still subscribe.
        disposeObservables.clear()
    }

    /**
     * Click events for the safe zone list item
     */
    interface ClickListener {
        fun onViewClicked(position: Int, view: View)
        fun onToggleClicked(position: Int, view: View)
        fun onPetSelectClicked(position: Int, view: View)
        fun onDeleteClicked(position: Int, view: View)
    }

    /**
     * Get the view type at given position of the list
     *
     * @param position Int
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a GeofenceResponse counts as a separator.
        return if (menuItems[position] is GeofenceResponse)
            SAFEZONE else SEPARATOR
    }

    /**
     * Get the view ID at given position of the list
     *
     * @param position Int
     * @return Int
     */
    override fun getItemId(position: Int) = position.toLong()

    companion object {

        // This is read once, when the companion object initialises, and is shared by every
        // instance of this adapter.
        val default = UserDefaults.getInstance()
    }


}

/*
 * Renders one date-grouped section of a sectioned RecyclerView of notifications: a single header
 * showing the section's formatted date, followed by one row per entry in notificationList. Row
 * clicks go through NotificationViewHolder.onClick. It maps the adapter position to an index
 * within the section, but only when the hosting fragment is a NotificationCenter, and passes that
 * index to a built-in listener that edits notificationList. It then forwards the click, with the
 * section tag, to the optional secondaryListener. notificationList is shared by the row count,
 * binding and click handling, so a removal shifts the index of every later row.
 */
package com.valsaro.pets.model

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.valsaro.pets.R
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.fragment.NotificationCenter
import com.valsaro.pets.model.notification.Notification
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

import java.util.TimeZone

import timber.log.Timber

/**
 * tag identifies this section to secondaryListener, date is the raw string formatted for the
 * header, fragment decides whether in-section positions can be resolved, and activity scopes the
 * Glide image loads.
 */
class NotificationSection(
    private val tag: String,
    private val date: String,
    private var notificationList: MutableList<Notification>,
    private val fragment: Fragment, private val activity: Activity
) : StatelessSection(
    SectionParameters.builder()
        .itemResourceId(R.layout.card_view_notification_list_item)
        .headerResourceId(R.layout.list_item_notification_date)
        .build()
) {

    var listener: NotificationClickListener? = null
    /**
     * Optional; when null, a click only changes the local list and row appearance. It can also be
     * set through setClickListener.
     */
    var secondaryListener: SecondaryClickListener? = null;

    /**
     * The row count follows the list size, so after a trash click the section reports one fewer
     * item.
     */
    override fun getContentItemsTotal(): Int {
        return notificationList.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {

        // Each row gets an internal listener that works on notificationList by in-section index; a
        // null index (host fragment not a NotificationCenter) leaves the list untouched.
        return NotificationViewHolder(view, object : NotificationClickListener {
            override fun onTrashClicked(position: Int?, view: View) {
                position?.let {
                    // removeAt shifts every later entry down by one; for example, removing index 1
                    // of three items makes the old index 2 become index 1.
                    notificationList.removeAt(it)
                }

            }

            override fun onSnoozeClicked(position: Int, view: View) {
                Timber.d("Notification snoozed")
            }

            override fun onNotificationDetailsClicked(position: Int?, view: View) {
                position?.let {
                    // Marking the notification read makes the next bind draw it in normal weight
                    // instead of bold.
                    notificationList[it].read = true
                }
                val notificationBody = view.findViewById<LinearLayout>(R.id.notification_details)
                    .findViewById<TextView>(R.id.notification_body)
                // Unbolds the body at once, so the row looks read without waiting for a rebind.
                notificationBody.typeface = Typeface.DEFAULT
                val maxLines = view.findViewById<TextView>(R.id.notification_body).maxLines
                // Toggles expansion: a body limited to 1 line becomes unlimited, and any other
                // value collapses back to 1 line.
                when (maxLines) {
                    1 -> {
                        view.findViewById<LinearLayout>(R.id.notification_details)
                            .findViewById<TextView>(R.id.notification_body).maxLines =
                            Int.MAX_VALUE
                    }
                    else -> {
                        view.findViewById<LinearLayout>(R.id.notification_details)
                            .findViewById<TextView>(R.id.notification_body).maxLines = 1
                    }
                }
            }
        })
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return NotificationDateViewHolder(view)

    }

    /**
     * The header ignores notificationList and shows only this section's date, formatted by
     * DateUtils.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as NotificationDateViewHolder
        val date = DateUtils.formatNotificationCreatedDate(this.date)
        headerHolder.bindItems(date)


    }

    /**
     * position is the index within this section and is used directly into notificationList.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as NotificationViewHolder
        itemHolder.bindItems(notificationList[position])
    }

    fun setClickListener(secondaryClickListener: SecondaryClickListener) {
        secondaryListener = secondaryClickListener;
    }

    inner class NotificationViewHolder(itemView: View, listener: NotificationClickListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * This is the internal list-editing listener, separate from the section's
         * secondaryListener.
         */
        internal var listener: NotificationClickListener

        /**
         * The delete, snooze and details areas all report to this holder's onClick, which tells
         * them apart by view id.
         */
        init {
            itemView.findViewById<ImageView>(R.id.delete_icon).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.snooze_icon).setOnClickListener(this)
            itemView.findViewById<LinearLayout>(R.id.notification_details).setOnClickListener(this)

            this.listener = listener
        }

        fun bindItems(notification: Notification) {
            val tz = TimeZone.getDefault()
            val tz_string = tz.id
            // read may be null; anything other than true counts as unread and is shown bold.
            if (!(notification.read == true)) {
                itemView.findViewById<TextView>(R.id.notification_body).typeface =
                    Typeface.DEFAULT_BOLD
            }
            else {
                itemView.findViewById<TextView>(R.id.notification_body).typeface = Typeface.DEFAULT
            }
            // This is reset on every bind because holders are reused, and a row expanded by a
            // details click would otherwise stay expanded for a different notification.
            itemView.findViewById<TextView>(R.id.notification_body).maxLines = 1
            itemView.findViewById<TextView>(R.id.notification_body).text =
                notification.notificationData.notificationContent.body
            // The creation time is shown on a 12-hour clock with AM/PM, formatted for the device's
            // default time zone id.
            itemView.findViewById<TextView>(R.id.notification_time).text = DateUtils.formatDate(
                DateUtils.parseDate(notification.getCreatedDateTimeInString()),
                "hh:mm a", tz_string
            )
            setPetIcon(notification)
            setNotificationTypeIcon(notification)
            // Stores the notification id on the row view, so code that receives itemView can tell
            // which notification it shows.
            itemView.tag = notification.id
        }

        override fun onClick(view: View) {

            var position: Int? = null
            when (view.id) {
                //when trash clicked
                R.id.delete_icon -> {
                    // Only a NotificationCenter host can map adapterPosition to an index within
                    // this section; otherwise position stays null.
                    if (fragment is NotificationCenter) {
                        position = fragment.getPositionInSection(adapterPosition)
                    }
                    listener.onTrashClicked(position,itemView)
                    // Trash forwards the in-section position, which may be null, while snooze and
                    // details forward the raw adapterPosition.
                    secondaryListener?.onClick(itemView, view, position, tag)
                }
                //when snooze clicked
                R.id.snooze_icon -> {
                    // The internal snooze handler only logs and is given layoutPosition, while the
                    // secondary listener receives adapterPosition.
                    listener.onSnoozeClicked(layoutPosition, itemView)
                    secondaryListener?.onClick(itemView, view, adapterPosition, tag)
                }
                //when notification_details clicked
                R.id.notification_details-> {
                    if (fragment is NotificationCenter) {
                        position = fragment.getPositionInSection(adapterPosition)
                    }
                    listener.onNotificationDetailsClicked(position,itemView)
                    secondaryListener?.onClick(itemView, view, adapterPosition, tag)
                }
            }

        }
        /**
         * These are the keys looked up in the notification's customData map.
         */
        val key_thing = "thingId"
        val key_event = "event"

        fun setNotificationTypeIcon(notification: Notification) {
            // A missing key yields null, which matches no event and falls through to the default
            // bell icon.
            val eventType = notification.notificationData.notificationContent.customData[key_event]
            // The four geofence events share the location icon and the three firmware events share
            // the update icon. Both activation events use the same icon as the fallback.
            if (eventType == NotificationEvent.GEOFENCE_REENTRY.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_location)
            else if(eventType == NotificationEvent.GEOFENCE_BREACH.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_location)
            else if(eventType == NotificationEvent.GEOFENCE_ASSIGNED_INSIDE.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_location)
            else if(eventType == NotificationEvent.GEOFENCE_ASSIGNED_OUTSIDE.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_location)
            else if(eventType == NotificationEvent.LOW_BATTERY.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_low_battery_notification)

            else if(eventType == NotificationEvent.DEVICE_FIRMWARE_UPDATE_FAILED.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_update_icon)
            else if(eventType == NotificationEvent.DEVICE_FIRMWARE_UPDATE_SUCCEEDED.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_update_icon)
            else if(eventType == NotificationEvent.DEVICE_FIRMWARE_UPDATE_REQUIRED.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_update_icon)
            else if (eventType == NotificationEvent.DEVICE_ACTIVATION_FAILED.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_sharp_notifications_none_copy)
            else if (eventType == NotificationEvent.DEVICE_ACTIVATION.name)
                itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_sharp_notifications_none_copy)
            else itemView.findViewById<ImageView>(R.id.notification_type_icon).setImageResource(R.drawable.ic_sharp_notifications_none_copy)
        }


        fun setPetIcon(notification: Notification) {
            val pets = UserDefaults.getInstance().petList
            // Picks the pet whose id equals customData's thingId; if none matches, pet and
            // avatarUrl are null.
            val pet = pets.filter { n -> n.id == notification.notificationData.notificationContent.customData[key_thing] }.firstOrNull()
            val avatarUrl = pet?.avatarUrl
            val requestOptions = RequestOptions()
                .error(R.drawable.pet_placeholder_mini)

            // The image is loaded through the activity, circle-cropped and cached on disk. The
            // mini pet placeholder shows while it loads and if the request fails.
            Glide.with(activity)
                .load(avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(requestOptions)
                .placeholder(R.drawable.pet_placeholder_mini)
                .into(itemView.findViewById<View>(R.id.pet_icon).findViewById<AppCompatImageView>( R.id.item_pet_layout_imageview))
        }

    }

    inner class NotificationDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(notificationDate: String) {
            itemView.findViewById<TextView>(R.id.notification_date).text = notificationDate
        }
    }

    /**
     * Removes by equality and does nothing if the notification is not in this section.
     */
    fun remove(notification: Notification) {
        notificationList.remove(notification)
    }
}

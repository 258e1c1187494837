/*
 * Shows a list of appointments as rows with title, date, time and address, and turns row taps into
 * navigation and delete-icon taps into a confirmed delete request passed to the host through
 * CalendarClickCallbacks. The items list is the caller's own object, so the host can clear and
 * refill it and then notify the adapter; removeItem shrinks it after a deletion and leaves the
 * screen once nothing is left.
 */
package com.valsaro.pets.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.model.DataItem
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil

class ApptAdapter(val items: MutableList<DataItem>, val context: FragmentActivity, val fragmentManager: FragmentManager?,
                  private val calendarClickCallbacks: CalendarClickCallbacks) : RecyclerView.Adapter<ApptViewHolder> (){

    interface CalendarClickCallbacks {
        fun onDeleteApptClick(id: String, pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApptViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.appt_item_layout, parent, false)
        return ApptViewHolder(view)
    }

    override fun onBindViewHolder(holder: ApptViewHolder, position: Int) {

        holder.titleTV.text = items[position].title
        holder.dateTV.text = DateUtils.getFormattedDateForAppt(items[position].startDateTime)
        holder.timeTV.text = DateUtils.getFormattedTimeForAppt(items[position].startDateTime)
        holder.addressTV.text = items[position].formattedAddress

        holder.xSign.setOnClickListener {
            DialogUtil.showSyncUpErrorDialog(context, R.string.delete_appt, R.string.delete_appt_confirm_msg, R.string.delete, R.string.cancel, {
                DialogUtil.hideSyncUpDialog()
                // The position is the one captured when this row was bound, which is why
                // removeItem rebinds the rows after a removal.
                calendarClickCallbacks.onDeleteApptClick(items[position].id, position)
            }, null, true)
        }

        holder.itemView.setOnClickListener {
            fragmentManager?.beginTransaction()?.replace(R.id.container, CreateApptFragment.newInstance( items[position]))
                    ?.addToBackStack(CreateApptFragment.TAG)
                    ?.commit()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every row from the removed index on, so their click handlers capture their new,
        // shifted indexes.
        notifyItemRangeChanged(position, items.size)

        if (items.size == 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }
}

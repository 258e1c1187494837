/*
 * Lists reminder events, showing each one's title, formatted start date and category icon, and
 * handles taps on its rows. A tap on the delete icon opens a confirmation dialog. Confirming
 * passes the row's position to the listener built in onCreateViewHolder, which tells the owning
 * DeletReminderClickListener, then drops the item and updates the list. A tap elsewhere on the row
 * opens CreateReminderFragment for that reminder in the activity's container. handleAdapterChanges
 * swaps in ReminderFragment once the list is empty, and tearDown clears the adapter's
 * CompositeDisposable.
 */
package com.valsaro.pets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.CreateReminderFragment
import com.valsaro.pets.fragment.ReminderFragment
import com.valsaro.pets.model.ReminderEvent
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.item_reminder_list.view.*

class ReminderListAdapter(private var reminderItems: MutableList<ReminderEvent>, private var activity: FragmentActivity, private var fragment : DeletReminderClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Cleared by tearDown; nothing in this class adds to it.
    private val bag = CompositeDisposable()

    init {
        // Runs the app component's injection for this adapter when it is constructed.
        MainApp.getInstance().component.inject(this)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_list, parent, false)
        // Each created holder gets its own listener object, which reads reminderItems at tap time,
        // so it acts on the list as it is then.
        val listener = object : ReminderListClickListener {
            override fun onDeleteClicked(position: Int?, view: View) {

                position?.let {
                    val id = reminderItems[it].id
                    // The fragment is told before removal, with the position and id the item had;
                    // an item with a null id is still removed from the list but is not reported.
                    id?.let { reminderId ->
                        fragment.onReminderDelete(it, reminderId)

                    }
                    reminderItems.removeAt(it)
                    notifyItemRemoved(it)
                 // Rebinding from the removed position onward refreshes the rows that shifted up;
                 // for example, removing index 1 of 4 leaves 3 items, and rows 1 and 2 are
                 // rebound.
                 notifyItemRangeChanged(it,reminderItems.size)
                }
            }

            override fun onReminderClicked(position: Int?, view: View) {
                Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_EDIT.eventType)
                // The edit screen replaces the container and is added to the back stack, so going
                // back returns to this list.
                activity.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, CreateReminderFragment.newInstance(reminderItems[position!!]), CreateReminderFragment.tag)
                    ?.addToBackStack(null)
                    ?.commit()

            }

        }

        return ReminderListViewHolder(v, listener)
    }

    override fun getItemCount(): Int {
        return reminderItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindDrawerViewHolder(viewHolder, position)
    }

    private fun bindDrawerViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {

        viewHolder.itemView.reminder_item_titile.text = reminderItems[position].title
        viewHolder.itemView.reminder_started_date.text = DateUtils.getFormattedDateForReminder(reminderItems[position].startDateTime)
        val category = reminderItems[position].category

        category?.let {
            // Each listed category string maps to its icon, and a null category uses the other
            // icon. A string not listed here leaves the background as it was.
            when (it) {
                "Grooming" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_grooming_icon)
                }
                "Training" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_training_icon)
                }
                "Playtime" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_play_icon)
                }
                "Shopping" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_shopping_icon)
                }
                "Medication" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_medication_icon)
                }
                "Food" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_food_icon)
                }
                "Other" -> {
                    viewHolder.itemView.reminder_icon.background =
                        activity?.getDrawable(R.drawable.ic_other_icon)
                }
            }
        } ?: run {
            viewHolder.itemView.reminder_icon.background =
                activity?.getDrawable(R.drawable.ic_other_icon)
        }
    }

    inner class ReminderListViewHolder(itemView: View, listener: ReminderListClickListener?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener{

        internal var listener: ReminderListClickListener? = listener
        init {
            itemView.delete_reminder_icon.setOnClickListener(this)
            itemView.reminder_item_container.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when(v.id) {
                R.id.delete_reminder_icon -> {
                    // Deletion runs only from the dialog's confirm listener, which hides the
                    // dialog before passing the current adapter position.
                    DialogUtil.showSyncUpErrorDialog(
                        activity,
                        R.string.delete_reminder,
                        R.string.delete_reminder_description,
                        R.string.delete,
                        R.string.cancel,
                        View.OnClickListener {
                            DialogUtil.hideSyncUpDialog()
                            listener?.onDeleteClicked(adapterPosition, itemView)
                        },
                        null
                    )
                }
                R.id.reminder_item_container -> {
                    listener?.onReminderClicked(adapterPosition,itemView)
                }
            }
        }
    }

    fun tearDown() {
        bag.clear()
    }

    fun handleAdapterChanges() {
        if(getItemCount() == 0) {
            // The transaction is not added to the back stack, so ReminderFragment takes the
            // container once no reminders remain.
            activity.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.container, ReminderFragment())
                ?.commit()
        }
    }
}

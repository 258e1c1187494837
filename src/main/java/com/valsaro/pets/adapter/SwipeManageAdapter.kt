/*
 * Keeps swiped rows of a sectioned RecyclerView in place and uses the swipe only to show or hide
 * action icons on a row. While ItemTouchHelper reports a swipe, onChildDraw installs a touch
 * listener that holds that frame's offset. When the finger lifts, that listener sets swipeBack,
 * which convertToAbsoluteDirection consumes so the row springs back instead of being dismissed. A
 * long enough left swipe swaps the row's icons to delete and snooze and records it as the open
 * row. A right swipe, a touch on a different row, or a scroll restores the icons through
 * resetViewHolder.
 */
package com.valsaro.pets.adapter

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

class SwipeManageAdapter(
    private val adapter: SectionedRecyclerViewAdapter,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Set by the touch listener on the final event of a gesture and cleared by the next
     * convertToAbsoluteDirection call, so it blocks exactly one swipe-completion check.
     */
    var swipeBack = false
    /**
     * The row whose action icons are currently shown, paired with its adapter position in the next
     * field; both are null when no row is open.
     */
    var previousViewHolder: RecyclerView.ViewHolder? = null
    var previousAdapterPosition: Int? = null
    /**
     * Kept so the earlier scroll listener can be removed before a new one is added, which leaves
     * at most one registered by this callback.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dragging never reorders rows.
        return false
    }

    /**
     * No row is removed here; the swipe only toggles icons, which happens in the touch listener.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    // Suppresses the swipe once the finger is lifted so the row snaps back instead of being dismissed
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeBack) {
            swipeBack = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Runs on every swipe frame, so the installed listener always holds the latest dX; the
            // row's translation is still drawn by super below.
            setTouchListener(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    private fun setTouchListener(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Replaces whatever touch listener the RecyclerView had, including the one installed on
        // the previous frame.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // True only for the lift or cancel event that ends the gesture.
                swipeBack = event!!.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                val index = previousAdapterPosition
                val currentIndex = viewHolder.adapterPosition
                // If a different row was opened earlier, its icons are restored before this row is
                // handled.
                if (index == null || index != currentIndex) {
                    if (previousAdapterPosition != null) {
                        previousViewHolder?.let { resetViewHolder(it) }
                    }
                }
                if (swipeBack) {
                    // A left swipe past an eighth of the width opens the row. For example, an 800
                    // px list needs dX below -100, and an 810 px list gives -101 because integer
                    // division truncates.
                    if (dX < -recyclerView.width / 8) {
                        viewHolder.itemView.findViewById<ImageView>(R.id.notification_type_icon).setVisibility(
                            View.GONE
                        )
                        viewHolder.itemView.findViewById<ImageView>(R.id.delete_icon).setVisibility(
                            View.VISIBLE
                        )
                        viewHolder.itemView.findViewById<View>(R.id.pet_icon).visibility = View.GONE
                        viewHolder.itemView.findViewById<ImageView>(R.id.snooze_icon).setVisibility(
                            View.VISIBLE
                        )
                        previousViewHolder = viewHolder
                        previousAdapterPosition = viewHolder.adapterPosition
                    } else if(dX > recyclerView.width / 12){
                        previousViewHolder = null
                        resetViewHolder(viewHolder)
                        previousAdapterPosition = null
                    }
                }
                // Returning false lets ItemTouchHelper and the RecyclerView still receive the
                // event.
                return false
            }
        })

        // Removing the old listener first stops repeated swipe frames from stacking scroll
        // listeners.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll closes the open row.
                if (previousAdapterPosition != null) {
                    previousViewHolder?.let { resetViewHolder(it)}
                }
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    /**
     * Safe calls skip any of these views that the row's layout lacks; the visibilities set here
     * are the reverse of the left-swipe branch.
     */
    private fun resetViewHolder(previousViewHolder: RecyclerView.ViewHolder){
      previousViewHolder.itemView.findViewById<ImageView>(R.id.notification_type_icon)?.visibility = View.VISIBLE
      previousViewHolder.itemView.findViewById<ImageView>(R.id.delete_icon)?.visibility = View.GONE
      previousViewHolder.itemView.findViewById<View>(R.id.pet_icon)?.visibility = View.VISIBLE
      previousViewHolder.itemView.findViewById<ImageView>(R.id.snooze_icon)?.visibility = View.GONE

    }
}

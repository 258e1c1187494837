package com.valsaro.pets.adapter.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a list laid out in orientation (LinearLayoutManager.VERTICAL or
 * HORIZONTAL); with includeStart / includeEnd also before the first and after the last item, with
 * includeSides also on both sides of each item.
 */
class VerticalItemDecoration(
    private val orientation: Int,
    private val spacing: Int,
    private val includeStart: Boolean,
    private val includeEnd: Boolean,
    private val includeSides: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position == 0 && includeStart) spacing else 0
        val after = if (position < lastPosition || includeEnd) spacing else 0
        val side = if (includeSides) spacing else 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(side, before, side, after)
        } else {
            outRect.set(before, side, after, side)
        }
    }
}

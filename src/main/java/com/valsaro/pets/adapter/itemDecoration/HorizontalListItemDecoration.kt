package com.valsaro.pets.adapter.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list: horizontalSpace between items (and before the first and after the
 * last with includeEdge), verticalSpace above and below each item.
 */
class HorizontalListItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0 && !includeEdge) 0 else horizontalSpace
        outRect.right = if (position == lastPosition && includeEdge) horizontalSpace else 0
        outRect.top = verticalSpace
        outRect.bottom = verticalSpace
    }
}

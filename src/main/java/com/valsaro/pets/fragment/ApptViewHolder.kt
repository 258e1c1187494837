/*
 * Holds the views of one appointment row, looked up once when the row is created so ApptAdapter
 * can fill them and attach click handlers on each bind.
 */
package com.valsaro.pets.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R

class ApptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleTV = view.findViewById<TextView>(R.id.title)
    val dateTV = view.findViewById<TextView>(R.id.date)
    val timeTV = view.findViewById<TextView>(R.id.time)
    val addressTV = view.findViewById<TextView>(R.id.location)
    val xSign = view.findViewById<ImageView>(R.id.delete_appt_icon)
}

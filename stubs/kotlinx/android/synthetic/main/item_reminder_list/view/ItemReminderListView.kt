// Stand-in for the view accessors that the Kotlin Android Extensions plugin (kotlin-android-extensions, dropped
// from Kotlin 2) generated for layout item_reminder_list: one property per id the code reads, looked up in the view.
package kotlinx.android.synthetic.main.item_reminder_list.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valsaro.pets.R

val View.reminder_item_container: LinearLayout get() = findViewById(R.id.reminder_item_container)
val View.reminder_icon: ImageView get() = findViewById(R.id.reminder_icon)
val View.reminder_item_titile: TextView get() = findViewById(R.id.reminder_item_titile)
val View.reminder_started_date: TextView get() = findViewById(R.id.reminder_started_date)
val View.delete_reminder_icon: ImageView get() = findViewById(R.id.delete_reminder_icon)

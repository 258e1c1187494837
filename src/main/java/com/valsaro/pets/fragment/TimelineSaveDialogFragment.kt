/*
 * Blurred dialog that settles an adventure's name and passes it to a listener. When newInstance
 * gets a name, the dialog opens straight on the summary view. Otherwise the user types a name or
 * accepts a date-based default, and Save switches the same view to the summary. The duration must
 * be set through setReminderOffsetListenerAndTimelineDuration before the summary text is built,
 * which happens at dialog creation when a name was given and on Save otherwise. The listener is
 * read only when the confirm button is tapped and is cleared in onDestroy.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valsaro.pets.R
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.hideKeyboard
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

class TimelineSaveDialogFragment : SupportBlurDialogFragment() {
    /**
     * Set from the arguments in onCreateDialog, and later by Save when no name was given; the
     * confirm handler reports whichever value is current.
     */
    var timelineName: String? = null
    var timelineDuration: String? = null
    var listener: TimelineSaveDialogFragmentListener? = null

    companion object {
        private const val ADVENTURE_NAME = "ADVENTURE_NAME"
        private const val SEPARATOR = "_"

        fun newInstance(adventureName:String?) : TimelineSaveDialogFragment{
            val fragment = TimelineSaveDialogFragment()
            val bundle = Bundle()
            bundle.putString(ADVENTURE_NAME, adventureName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val hostActivity: Activity
        get() = activity as Activity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the dialog window, not a view container, hosts this
        // layout.
        val view: View = activity!!.layoutInflater.inflate(R.layout.fragment_timeline_save_dialog, null)
        // Must be read before setupListeners, which chooses between the summary and entry modes by
        // whether this is null.
        timelineName = arguments?.getString(ADVENTURE_NAME)
        setupListeners(view)

        val dialog = Dialog(hostActivity, 0)
        dialog.setContentView(view)
        // Stretches the window to full screen width while its height follows the content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)
        // Together with the key listener below, this leaves the dialog's buttons as the only way
        // out.
        dialog.setCancelable(false)
        // Returning true consumes the key for both its down and up events; every other key returns
        // false and is handled normally.
        dialog.setOnKeyListener { _, i,_ ->
            //Disabling BACK press
            i == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun isRenderScriptEnable(): Boolean {
        return true
    }

    /**
     * The duration fills the summary text and the listener receives the final name, so call this
     * before the summary is built.
     */
    fun setReminderOffsetListenerAndTimelineDuration(listener: TimelineSaveDialogFragmentListener,
                                                     timelineDuration: String?) {
        this.listener = listener
        this.timelineDuration = timelineDuration
    }

    private fun setupListeners(view: View?) {
        // A preset name hides the entry form and shows the summary at once, with no Save step.
        if (timelineName!=null) {
            view?.findViewById<LinearLayout>(R.id.save_container_layout)?.visibility = View.GONE
            //Converting summary description text view to adventure text view
            view?.findViewById<LinearLayout>(R.id.summary_container_layout)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.summary_container_layout)?.findViewById<TextView>(R.id.summary_description)?.text = getString(R.string.summary_auto_ended_adventure)
            //Setting the adventure's name
            view?.findViewById<TextView>(R.id.saved_name)?.text = HtmlCompat.fromHtml(getString(R.string.saved_name, timelineName), HtmlCompat.FROM_HTML_MODE_LEGACY)
            //Setting the adventure's duration
            view?.findViewById<TextView>(R.id.timeline_duration_text)?.text = HtmlCompat.fromHtml(getString(R.string.timeline_duration_text, timelineDuration), HtmlCompat.FROM_HTML_MODE_LEGACY)
            view?.hideKeyboard()
        } else {
            //If adventure name text field is empty then the default name is the one shown
            view?.findViewById<TextInputEditText>(R.id.input)?.hint = DateUtils.getDefaultTimelineName()
            //Adventure name text edit changed listener
            view?.findViewById<TextInputEditText>(R.id.input)?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val size = editable?.length!!
                    // A name of up to 29 characters shows no error; the 30th character shows the
                    // error text, but input is not blocked.
                    view.findViewById<TextInputLayout>(R.id.timeline_name)?.error = if (size < 30) null else getString(R.string.timeline_name_error_text)
                    // The hint shows the default name only while the field is empty, the same case
                    // in which Save falls back to that default.
                    view.findViewById<TextInputEditText>(R.id.input).hint = if (size > 0) "" else DateUtils.getDefaultTimelineName()
                }
            })
            //Save button click listener
            view?.findViewById<Button>(R.id.save)?.setOnClickListener {
                //If adventure name is empty then set the default value, otherwise, set the user input value
                val enteredTimelineName: String = view.findViewById<TextInputEditText>(R.id.input).text.toString()
                timelineName = if (enteredTimelineName.isNotEmpty()) enteredTimelineName else DateUtils.getDefaultTimelineName()

                //Converting save text field to adventure text view
                view.findViewById<LinearLayout>(R.id.save_container_layout).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.summary_container_layout).visibility = View.VISIBLE
                //Setting the adventure's name
                view.findViewById<TextView>(R.id.saved_name).text = HtmlCompat.fromHtml(getString(R.string.saved_name,
                        timelineName), HtmlCompat.FROM_HTML_MODE_LEGACY)
                //Setting the adventure's duration
                view.findViewById<TextView>(R.id.timeline_duration_text).text = HtmlCompat.fromHtml(getString(R.string
                        .timeline_duration_text, timelineDuration), HtmlCompat.FROM_HTML_MODE_LEGACY)
                view.hideKeyboard()
            }
        }

        //Dialog confirm button click listener
        view?.findViewById<Button>(R.id.got_it_btn)?.setOnClickListener {
            // Reports the name from either path; with no listener set, the dialog just closes.
            listener?.onSaveTimelineClicked(timelineName!!)
            dismiss() //Dialog dismissed
        }

        //Dialog cancel button click listener
        view?.findViewById<Button>(R.id.go_back)?.setOnClickListener {
            // Closes without calling the listener.
            dismiss() //Dialog dismissed
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener so a destroyed dialog keeps no reference to its caller.
        listener = null
    }
}

package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.valsaro.pets.dialog.AgePickerClickListener
import java.util.Calendar

/**
 * Birth date picker of the pet profile. Opens on today's date and hands the picked date (month
 * zero-based, as DatePicker gives it) to the fragment that shows it, when that fragment is an
 * AgePickerClickListener.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(), this,
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        )
        // A birth date cannot lie in the future.
        dialog.datePicker.maxDate = c.timeInMillis
        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        (parentFragment as? AgePickerClickListener)?.onPositiveButtonClicked(year, month, day)
    }
}

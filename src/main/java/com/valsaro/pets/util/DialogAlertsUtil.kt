/*
 * Shows a simple error alert titled "Error" with the given message, or "Error" when the message is
 * null. The OK button dismisses it, and tapping outside also cancels it.
 */
package com.valsaro.pets.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

class DialogAlertsUtil {

    companion object {
        fun showError(message: String?, context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Error")
            builder.setMessage(message ?: "Error")
            builder.setPositiveButton("OK") { di, _ ->
                di.dismiss()
            }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }
}

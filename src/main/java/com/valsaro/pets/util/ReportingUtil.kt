/*
 * Shows an error dialog that lets the user report an issue through Instabug, but only after
 * checking network connectivity. When offline, isConnectedToNetwork shows a settings dialog and
 * returns false, and the error dialog is skipped. Otherwise the throwable is logged and a new
 * dialog is stored in the shared genericAlertDialog field. Its single button logs details and
 * opens Instabug.
 */
package com.valsaro.pets.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.instabug.library.Instabug
import com.instabug.library.logging.InstabugLog
import com.valsaro.pets.R
import com.valsaro.pets.manager.NetworkStateManager
import timber.log.Timber

class ReportingUtil {
    companion object {
        /**
         * Shared across calls, and each showReportIssueDialog call replaces it with a new dialog.
         */
        var genericAlertDialog: Dialog? = null
        val UNEXPECTED_ERROR_PREFIX = " [UNEXPECTED_ERROR] "

        fun showReportIssueDialog(
            context: Context,
            throwable: Throwable?,
            @StringRes errorMessage: Int? = null
        ) {
            // context must be an Activity or the cast fails. When offline, the user sees the
            // no-internet dialog instead and nothing is logged.
            if (!isConnectedToNetwork(context as Activity)) {
                return
            }
            logErrorToInstabugLog(throwable)

            genericAlertDialog =
                Dialog(context, android.R.style.Theme_Material_Dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.synup_alert_dialog_layout, null)
            val title = view.findViewById<TextView>(R.id.title)
            title.text = context.getString(R.string.genericAlertMessageTitle)

            val primaryButton = view.findViewById<Button>(R.id.primary_btn)
            primaryButton.text = context.getString(R.string.report_issue)

            // setContentView must run before the dialog's own findViewById lookup of primary_btn
            // below, or that lookup finds nothing.
            genericAlertDialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(view)
                setCanceledOnTouchOutside(true)
           }

            val secondaryButton = view.findViewById<Button>(R.id.secondary_btn)
            secondaryButton.visibility = View.GONE

            val message = view.findViewById<TextView>(R.id.message)
            message.visibility = View.GONE

            (genericAlertDialog!!.findViewById<View>(R.id.primary_btn) as Button).setOnClickListener {
                // On tap, the throwable and the optional message string are logged, then the
                // dialog closes before Instabug's reporting UI opens.
                throwable?.let { Timber.e(it) }
                errorMessage?.let { context.resources.getString(it).also {
                        msg -> Timber.d(msg)
                } }
                genericAlertDialog?.dismiss()
                Instabug.show()
            }
            genericAlertDialog?.show()
        }

        private fun logErrorToInstabugLog(throwable: Throwable?) {
            // A message "timeout" logs " [UNEXPECTED_ERROR] timeout", and a null throwable or
            // message logs " [UNEXPECTED_ERROR] null".
            InstabugLog.e(UNEXPECTED_ERROR_PREFIX + throwable?.message)
            Timber.e(throwable)
        }

        // Check network connection
        fun isConnectedToNetwork(activity: Activity?): Boolean {
            // Returns false only when offline with a non-null activity, so a null activity yields
            // true even without a connection.
            if (!NetworkStateManager.isConnected && activity != null) {
                DialogUtil.showSyncUpErrorDialog(
                    activity,
                    com.valsaro.pets.R.string.no_internet_connection,
                    com.valsaro.pets.R.string.no_internet_connection_description,
                    com.valsaro.pets.R.string.settings,
                    com.valsaro.pets.R.string.dismiss,
                    {
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }, null
                )
                return false
            }
            return true
        }
    }

}

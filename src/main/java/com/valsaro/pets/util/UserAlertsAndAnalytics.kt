/*
 * Shows blocking alert dialogs and sends App Center Analytics events for page visits, user
 * actions, HTTP results and exceptions. Each tracking method replaces typeMap with a fresh map of
 * properties and passes it to Analytics.trackEvent. internetErrorCode and exceptionEvent also show
 * an alert, so the Context must be able to host a dialog.
 */
package com.valsaro.pets.util

import android.app.AlertDialog
import android.content.Context
import com.microsoft.appcenter.analytics.Analytics

class UserAlertsAndAnalytics(val context: Context) {

    /**
     * Holds only the last event's properties. Because it is lateinit, reading it before any
     * tracking call throws.
     */
    lateinit var typeMap: HashMap<String, String>

    fun userAlert(message: String, title: String) {

        val alert = AlertDialog.Builder(context)

        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Dismiss") { dialog, _ -> dialog.dismiss() }


        val alertDialog = alert.create()
        alertDialog.setTitle(title)
        alertDialog.show()

    }

    fun userPage(page: String) {
        typeMap = HashMap()
        typeMap["SCREEN"] = page

        Analytics.trackEvent("PAGE VISITED", typeMap)
    }

    fun userEvent(screen: String, event: String) {
        typeMap = HashMap()
        typeMap["SCREEN"] = screen
        typeMap["EVENT"] = event

        Analytics.trackEvent("EVENTS INITIATED", typeMap)
    }

    fun internetSuccessCode(code: String, event: String) {
        typeMap = HashMap()
        typeMap["EVENT"] = event
        typeMap["CODE"] = code

        Analytics.trackEvent("HTTP SUCCESS", typeMap)
    }

    fun internetErrorCode(error: String, event: String) {
        typeMap = HashMap()
        typeMap["EVENT"] = event
        typeMap["ERROR"] = error

        Analytics.trackEvent("ERROR CODE", typeMap)
        userAlert(error, "HTTP ERROR CODE")
    }

    fun internetErrorCodeNoAlert(error: String, event: String) {
        typeMap = HashMap()
        typeMap["EVENT"] = event
        typeMap["ERROR"] = error

        Analytics.trackEvent("ERROR CODE", typeMap)
    }


    fun exceptionEvent(exception: String, event: String) {
        typeMap = HashMap()
        typeMap["EVENT"] = event
        typeMap["EXCEPTION"] = exception

        Analytics.trackEvent("EXCEPTION", typeMap)
        // The exception text becomes the dialog title, shown above a fixed message.
        userAlert("Exception Thrown", exception)
    }

}

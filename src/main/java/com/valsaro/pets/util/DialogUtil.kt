/*
 * Builds and shows the app's custom dialogs: a transparent loading spinner, a two- or three-button
 * sync-up error dialog, a message dialog whose checkbox can store a do-not-show-again preference,
 * a full-screen list dialog and a location access prompt. Each one inflates a layout into a Dialog
 * with no title bar and a coloured window background, then wires its buttons. A missing listener
 * falls back to a plain dismiss. The loading, sync-up, radio-button and location dialogs are kept
 * in companion fields, so later calls can test, dismiss or adjust the one last shown. The Int
 * overloads turn sentinel resource values into null strings, which hide the matching view.
 */
package com.valsaro.pets.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys

/**
 * Sentinel for a message resource argument meaning "no message"; the dialog hides its message view
 * instead of loading a string.
 */
const val MESSAGE_NA = -1
/**
 * Sentinel error code meaning no number should be formatted into the error text.
 */
const val ERROR_CODE_NA = -2

class DialogUtil {
    /**
     * Holds one row of the list dialog. The text view is nullable, so if the row layout lacks
     * R.id.permission, binding silently skips the text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPermission: TextView? = view.findViewById(R.id.permission)
    }

    /**
     * Turns each string in items into one list_dialog_item row for showListDialog.
     */
    class PermissionAdapter(
        val context: Context,
        val items: List<String>
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Inflates with attachToRoot false, so the RecyclerView rather than the inflater adds the
         * row to parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.list_dialog_item,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvPermission?.text = items[position]
        }
    }

    companion object {
        /**
         * Each field keeps the latest dialog of its kind so other calls can test or dismiss it. A
         * field stays set after dismissal, so isShowing, not null, tells whether that dialog is on
         * screen.
         */
        private var dialogTransparent: Dialog? = null
        private var syncUpDialog: Dialog? = null
        private var radioButtonDialog: Dialog? = null
        private var locationAccessDialog: Dialog? = null

        /**
         * Returns early if a spinner is already visible, so repeated calls never stack spinners.
         */
        fun showLoadingDialog(context: Context) {
            if (dialogTransparent?.isShowing == true)
                return
            dialogTransparent = Dialog(context, android.R.style.Theme_Material_Dialog)
            val dialogTransparentLayout =
                LayoutInflater.from(context).inflate(R.layout.loading_dialog, null)
            val imageView = dialogTransparentLayout.findViewById<ImageView>(R.id.loading_image)
            val target =
                DrawableImageViewTarget(imageView)
            // Glide is bound to the Activity, so context must be an Activity or this cast throws
            // ClassCastException; the raw resource is loaded into the image view.
            Glide.with(context as Activity).load(R.raw.syncup_pets_waiting).into(target)
            // Window features must be requested before setContentView, which is why this comes
            // before the layout is attached.
            dialogTransparent?.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialogTransparent?.window
                ?.setBackgroundDrawableResource(R.color.transparent)

            dialogTransparent?.setContentView(dialogTransparentLayout)
            // Outside touches are ignored; hideLoadingDialog dismisses the spinner, although the
            // dialog stays cancelable with back.
            dialogTransparent?.setCanceledOnTouchOutside(false)
            dialogTransparent?.show()
        }

        /**
         * Dismisses the last spinner shown; this does nothing if none was ever created.
         */
        fun hideLoadingDialog() {
            dialogTransparent?.dismiss()
        }

        fun isShowingLoadingDialog() : Boolean {
            // Returns false when no spinner was ever created.
            return dialogTransparent?.isShowing ?: false
        }

        /**
         * Resolves resource ids to strings and delegates to the String overload. A title of -1 or
         * a message of MESSAGE_NA becomes null and hides that view; for example, message =
         * MESSAGE_NA shows only the title and buttons.
         */
        fun showSyncUpErrorDialog(
            context: Context,
            title: Int,
            message: Int,
            primaryBtnText: Int,
            secondaryBtnText: Int?,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?,
            secondaryButtonVisible: Boolean = true,
            onDismissListener: DialogInterface.OnDismissListener? = null
        ) {
            showSyncUpErrorDialog(
                context = context,
                title = if (title == -1) null else context.getString(title),
                message = if (message == MESSAGE_NA) null else context.getString(message),
                primaryBtnText = primaryBtnText,
                secondaryBtnText = secondaryBtnText,
                primary = primary,
                secondary = secondary,
                secondaryButtonVisible = secondaryButtonVisible,
                onDismissListener = onDismissListener
            )
        }

        /**
         * Dismisses any visible sync-up dialog before building its replacement, so repeated calls
         * through these methods do not stack sync-up dialogs.
         */
        fun showSyncUpErrorDialog(
            context: Context,
            title: String?,
            message: String?,
            primaryBtnText: Int,
            secondaryBtnText: Int?,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?,
            secondaryButtonVisible: Boolean = true,
            onDismissListener: DialogInterface.OnDismissListener? = null
        ) {
            if (syncUpDialog?.isShowing == true)
                syncUpDialog?.dismiss()

            // Third button stays hidden in the two-button variant
            syncUpDialog = buildDialog(
                context = context,
                title = title,
                message = message,
                primaryBtnText = primaryBtnText,
                secondaryBtnText = secondaryBtnText,
                primary = primary,
                secondary = secondary,
                secondaryButtonVisible = secondaryButtonVisible,
                thirdBtnText = R.string.n_a,
                thirdBtnListener = null,
                thirdButtonVisible = false,
                errorCode = ERROR_CODE_NA,
                onDismissListener = onDismissListener
            )
            syncUpDialog?.show()
        }

        fun showSyncUpErrorDialogThreeBtn(
            context: Context,
            title: Int,
            message: Int,
            primaryBtnText: Int,
            secondaryBtnText: Int?,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?,
            secondaryButtonVisible: Boolean = true,
            thirdBtnText: Int,
            thirdBtnListener: View.OnClickListener?,
            errorCode: Int
        ) {
            if (syncUpDialog?.isShowing == true)
                syncUpDialog?.dismiss()

            // Starts with the plain string. Only the error_with_code resource gets the code
            // formatted in: errorCode 42 fills its format argument, while ERROR_CODE_NA leaves the
            // unformatted resource text.
            var dialogMessage = context.getString(message)
            // -2 means there is no error code to show in the message
            if (message == R.string.error_with_code && errorCode != ERROR_CODE_NA) {
                dialogMessage = context.getString(message, errorCode)
            }
            // No dismiss listener is passed here, so buildDialog's null default applies and no
            // dismiss callback is set.
            syncUpDialog = buildDialog(
                context = context,
                title = context.getString(title),
                message = dialogMessage,
                primaryBtnText = primaryBtnText,
                secondaryBtnText = secondaryBtnText,
                primary = primary,
                secondary = secondary,
                secondaryButtonVisible = secondaryButtonVisible,
                thirdBtnText = thirdBtnText,
                thirdButtonVisible = true,
                thirdBtnListener = thirdBtnListener,
                errorCode = errorCode
            )
            syncUpDialog?.show()
        }

        /**
         * Inflates the shared sync-up layout and fills it in. A null title or message hides that
         * view. The secondary button is hidden if secondaryButtonVisible is false or
         * secondaryBtnText is null, and the third button shows only when thirdButtonVisible is
         * true. The dialog is returned without being shown, so the caller decides when and whether
         * to show it.
         */
        fun buildDialog(
            context: Context,
            title: String?,
            message: String?,
            primaryBtnText: Int,
            secondaryBtnText: Int?,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?,
            secondaryButtonVisible: Boolean = true,
            thirdBtnText: Int,
            thirdBtnListener : View.OnClickListener?,
            thirdButtonVisible : Boolean = true,
            errorCode: Int,
            onDismissListener: DialogInterface.OnDismissListener? = null
        ): Dialog {
            val dialog = Dialog(context, android.R.style.Theme_Material_Dialog)

            val dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.synup_alert_dialog_layout, null)
            if (title == null) {
                dialogLayout.findViewById<TextView>(R.id.title).visibility = View.GONE
            } else {
                dialogLayout.findViewById<TextView>(R.id.title).text = title
            }
            if(message == null) {
                dialogLayout.findViewById<TextView>(R.id.message).visibility = View.GONE
            }else{
                dialogLayout.findViewById<TextView>(R.id.message).text = message
            }
            // Either this flag or a null secondaryBtnText below hides the secondary button; the
            // text branch never makes it visible again.
            if(!secondaryButtonVisible) {
                dialogLayout.findViewById<Button>(R.id.secondary_btn).visibility = View.GONE
            }
            dialogLayout.findViewById<Button>(R.id.primary_btn).text =
                context.getString(primaryBtnText)
            if(secondaryBtnText == null) {
                dialogLayout.findViewById<Button>(R.id.secondary_btn).visibility = View.GONE
            }else{
                dialogLayout.findViewById<Button>(R.id.secondary_btn).text =
                    context.getString(secondaryBtnText)
            }

            // Same ordering rule as the loading dialog: the feature is requested before
            // setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.window
                ?.setBackgroundDrawableResource(R.color.transparent)

            dialog.setContentView(dialogLayout)
            dialog.setCanceledOnTouchOutside(true)
            // These lookups go through the dialog after setContentView and find the same views
            // held in dialogLayout.
            val primaryButton = dialog.findViewById<Button>(R.id.primary_btn)
            val secondaryButton = dialog.findViewById<Button>(R.id.secondary_btn)
            if(primary == null) {
                primaryButton.setOnClickListener{
                    dialog.dismiss()
                }
            }else{
                primaryButton.setOnClickListener(primary)
            }
            if(secondary == null) {
                secondaryButton.setOnClickListener{
                    dialog.dismiss()
                }
            }else{
                secondaryButton.setOnClickListener(secondary)
            }
            // The text is set even when the button is hidden, so thirdBtnText must always be a
            // valid string resource; the two-button path passes R.string.n_a to meet this.
            val third = dialogLayout.findViewById<Button>(R.id.third_btn)
            third.visibility = if(thirdButtonVisible) View.VISIBLE else View.GONE
            third.text = context.getString(thirdBtnText)
            if(thirdBtnListener == null) {
                third.setOnClickListener{
                    dialog.dismiss()
                }
            }else{
                third.setOnClickListener(thirdBtnListener)
            }
            // Only set when one is given, so a dialog built without it has no dismiss callback.
            if(onDismissListener != null)
                dialog.setOnDismissListener(onDismissListener)

            return dialog
        }

        /**
         * Uses MainApp's top activity as the context instead of taking one. It does nothing if a
         * radio-button dialog is already visible, so the first dialog and its title stay on
         * screen.
         */
        fun showRadioButtonDialog(
            title: Int,
            message: Int,
            primaryBtnText: Int,
            radioBtnText: Int?,
            primary: View.OnClickListener?
        ) {
            if (radioButtonDialog?.isShowing == true)
                return

            // The cast requires topActivity to be a non-null Context at the moment this is called.
            val context = MainApp.getInstance().topActivity as Context

            radioButtonDialog =
                buildRadioButtonDialog(context, title, message, primaryBtnText, radioBtnText, primary)
            radioButtonDialog?.show()
        }

        /**
         * A null primaryBtnText or radioBtnText falls back to the dismiss and do-not-show-again
         * strings. A message of MESSAGE_NA hides the message view.
         */
        fun buildRadioButtonDialog(
            context: Context,
            title: Int,
            message: Int,
            primaryBtnText: Int?,
            radioBtnText: Int?,
            primary: View.OnClickListener?
        ): Dialog {
            val dialog = Dialog(context, android.R.style.Theme_Material_Dialog)

            val dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.synup_radio_button_dialog_layout, null)

            // The title is always shown; unlike buildDialog, this dialog has no way to hide it.
            dialogLayout.findViewById<TextView>(R.id.title).text =
                context.getString(title)

            if (message == MESSAGE_NA)
                dialogLayout.findViewById<TextView>(R.id.message).visibility = View.GONE
            else
                dialogLayout.findViewById<TextView>(R.id.message).text =
                    context.getString(message)

            if (primaryBtnText != null)
                dialogLayout.findViewById<Button>(R.id.primary_btn).text =
                    context.getString(primaryBtnText)
            else
                dialogLayout.findViewById<Button>(R.id.primary_btn).text =
                    context.getString(R.string.dismiss)

            if (radioBtnText != null)
                dialogLayout.findViewById<CheckBox>(R.id.do_not_show_again_btn).text =
                    context.getString(radioBtnText)
            else
                dialogLayout.findViewById<CheckBox>(R.id.do_not_show_again_btn).text =
                    context.getString(R.string.do_not_show_this_message_again)

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.window
                ?.setBackgroundDrawableResource(R.color.transparent)

            dialog.setContentView(dialogLayout)
            dialog.setCanceledOnTouchOutside(true)
            val primaryBtn = dialog.findViewById<Button>(R.id.primary_btn)
            // A caller-supplied listener replaces the built-in one entirely. No preference is then
            // stored, and the dialog is not dismissed unless that listener does so.
            if (primary != null) {
                primaryBtn.setOnClickListener(primary)
            } else {
                primaryBtn.setOnClickListener {
                    // nowShow ends up as the inverse of the checkbox: checked means the message
                    // should not be shown again, so the stored flag becomes false.
                    var nowShow = false
                    val cb = dialogLayout.findViewById<CheckBox>(R.id.do_not_show_again_btn)
                    if (cb.isChecked)
                        nowShow = false
                    if (!cb.isChecked)
                        nowShow = true

                    // Only these two titles map to stored preferences, and any other title just
                    // dismisses. The 15-minute variant also logs a dismiss event before storing
                    // its flag.
                    when (title) {
                        R.string.device_light_inform_title -> {
                            UserDefaults.getInstance().ledMessageEnabled = nowShow
                        }
                        R.string.device_light_on_15min_title -> {
                            Analytics.trackEvent(AnalyticsKeys.DEVICE_LIGHT_15MIN_DISMISS.eventType)
                            UserDefaults.getInstance().ledOn15MinMessageEnabled = nowShow
                        }
                    }
                    dialog.dismiss()
                }
            }
            return dialog
        }

        fun showListDialog(
            context: Context,
            list: List<String>
        ) {

            // Uses a full-screen theme with a white background, unlike the other dialogs. It is
            // not stored in a field, so only its own button, back or an outside touch closes it.
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.list_dialog, null)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window
                ?.setBackgroundDrawableResource(R.color.white)
            dialog.setContentView(dialogLayout)
            dialog.setCanceledOnTouchOutside(true)

            val rvPermission = dialogLayout.findViewById<RecyclerView>(R.id.content_list)
            rvPermission.adapter = PermissionAdapter(context, list)
            rvPermission.layoutManager = LinearLayoutManager(context)

            dialogLayout.findViewById<Button>(R.id.primary_btn).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * When the current sync-up dialog is cancelled (by back or an outside touch), the given
         * activity finishes; a plain dismiss from a button does not trigger this. A later show
         * creates a new dialog, so this must be called again after each show.
         */
        fun setDismissListenerForDialog(activity: Activity?) {
            syncUpDialog?.setOnCancelListener {
                activity?.finish()
            }
        }

        fun hideSyncUpDialog() {
            syncUpDialog?.dismiss()
        }

        /**
         * Affects only the sync-up dialog currently held, so it must be called after the show it
         * targets.
         */
        fun disableClickOutside() {
            syncUpDialog?.setCanceledOnTouchOutside(false)
        }

        /**
         * Has the same effect as setDismissListenerForDialog. With a null activity, cancelling
         * just closes the dialog.
         */
        fun setCancelListener(activity: Activity?) {
            syncUpDialog?.setOnCancelListener {
                activity?.finish()
            }
        }

        fun isShowingErrorDialog(): Boolean {
            // Returns false when no sync-up dialog was ever created.
            return syncUpDialog?.isShowing ?: false
        }

        /**
         * Replaces a visible location dialog with a fresh one, whereas showRadioButtonDialog keeps
         * the existing dialog.
         */
        fun showLocationAccessDialog(
            context: Context,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?
        ) {
            if(locationAccessDialog?.isShowing == true)
                locationAccessDialog?.dismiss()

            locationAccessDialog =
                buildLocationAccessDialog(context, primary, secondary)
            locationAccessDialog?.show()
        }

        fun buildLocationAccessDialog(
            context: Context,
            primary: View.OnClickListener?,
            secondary: View.OnClickListener?
        ): Dialog {
            val dialog = Dialog(context, android.R.style.Theme_Material_Dialog)

            val dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.location_access_alert_dialog_layout, null)

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.window
                ?.setBackgroundDrawableResource(R.color.transparent)

            dialog.setContentView(dialogLayout)
            // Outside touches are ignored, so the user must choose deny or allow, or press back.
            dialog.setCanceledOnTouchOutside(false)

            // Deny is wired to primary and allow to secondary; either one falls back to a plain
            // dismiss when its listener is null.
            val deny = dialog.findViewById<TextView>(R.id.primary_btn_deny)
            val allow = dialog.findViewById<TextView>(R.id.secondary_btn_allow)
            if (primary == null) {
                deny.setOnClickListener {
                    dialog.dismiss()
                }
            } else {
                deny.setOnClickListener(primary)
            }
            if (secondary == null) {
                allow.setOnClickListener {
                    dialog.dismiss()
                }
            } else {
                allow.setOnClickListener(secondary)
            }

            return dialog
        }

        fun hideLocationDialog() {
            locationAccessDialog?.dismiss()
        }
    }
}

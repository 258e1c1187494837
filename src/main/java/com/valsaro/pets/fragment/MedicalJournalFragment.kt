/*
 * Shows the selected pet's avatar with tiles that open medical documents, reminders and
 * appointments. Documents need write-storage permission and appointments need both calendar
 * permissions. When a permission is missing, the fragment asks for it, and
 * onRequestPermissionsResult, which tells the requests apart by request code, opens the screen
 * once the permissions are granted.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentMedicalJournalBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.UserDefaults

class MedicalJournalFragment : BaseFragment() {

    /**
     * Request codes matched in onRequestPermissionsResult.
     */
    private val CALENDAR_PERMISSION_CODE = 100
    private val WRITE_EXTERNAL_STORAGE_CODE = 200
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    lateinit var binder: FragmentMedicalJournalBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_medical_journal, container, false)
        // Gives the layout's binding expressions access to this fragment.
        binder.health = this
        // The shared avatar layout's battery and location views are hidden here.
        binder.petAvatar.battery.visibility = View.GONE
        binder.petAvatar.location.visibility = View.GONE
        // The avatar loads only when a selected pet is stored, and it is cached on disk in every
        // form.
        UserDefaults.instance.selectedPet?.let {
            Glide.with(activity!!)
                .load(it.avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions()
                        .error(R.drawable.pet_placeholder)
                        .placeholder(R.drawable.pet_placeholder)
                )
                .into(binder.petAvatar.itemPetLayoutImageview)
        }

        binder.medicalDocumentsTile.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_MEDICAL_DOCUMENTS.eventType)
                // Without the permission, the tap only asks for it; the documents screen opens
                // from onRequestPermissionsResult after a grant.
                if (!PermissionsUtil.checkPermission(activity!!,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),WRITE_EXTERNAL_STORAGE_CODE)
                } else {
                    fragmentManager!!.beginTransaction()
                        .replace(R.id.container, MedicalDocument())
                        .addToBackStack(null).commit()
                }
            }

        })

        binder.remindersTile.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Reminders open without any permission check.
                fragmentManager!!.beginTransaction()
                    .replace(R.id.container, ReminderFragment())
                    .addToBackStack(null).commit()

            }

        })

        return binder.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val bell = menu.findItem(R.id.action_bell_icon)
        bell.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        // Set on each resume, so the title comes back after a child screen has changed it.
        if (activity != null) {
            val title = activity!!.findViewById<TextView>(R.id.toolbar_title_textview)
            title.text = getString(R.string.medical_journal_title)
        }
    }

    fun onAppointmentsClicked() {
        // Both calendar permissions are required; if either is missing, the request or the denied
        // popup follows.
        if (!PermissionsUtil.checkPermission(activity!!, Manifest.permission.READ_CALENDAR) || !PermissionsUtil.checkPermission(activity!!,Manifest.permission.WRITE_CALENDAR)) {
            // The system request is made unless the rationale flag is true for both permissions
            // (the user turned the request down before), which shows the denied popup.
            if(!((ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.READ_CALENDAR)) && (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_CALENDAR)))){
                requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR),CALENDAR_PERMISSION_CODE)
            } else {
                com.valsaro.pets.util.PermissionsUtil.showCalendarPermissionDeniedPopup(activity!!)
            }
        } else {
            // Uses AppointmentsFragment.TAG both as the fragment tag and as the back-stack name.
            fragmentManager!!.beginTransaction()
                .replace(R.id.container, AppointmentsFragment(), AppointmentsFragment.TAG)
                .addToBackStack(AppointmentsFragment.TAG).commit()
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == CALENDAR_PERMISSION_CODE){
            // Checks the actual permission state; if either permission is still denied, nothing
            // opens. This path adds the appointments screen without a tag.
            if(PermissionsUtil.checkPermission(activity!!,Manifest.permission.READ_CALENDAR) && PermissionsUtil.checkPermission(activity!!, Manifest.permission.WRITE_CALENDAR)) {
                fragmentManager!!.beginTransaction()
                    .replace(R.id.container, AppointmentsFragment())
                    .addToBackStack(null).commit()
            }
        }else if(requestCode == WRITE_EXTERNAL_STORAGE_CODE){
            // Opens the documents screen only if write storage was actually granted.
            if(PermissionsUtil.checkPermission(activity!!,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                fragmentManager!!.beginTransaction()
                    .replace(R.id.container, MedicalDocument())
                    .addToBackStack(null).commit()
            }
        }
    }

}

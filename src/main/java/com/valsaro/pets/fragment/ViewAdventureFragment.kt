/*
 * Shows one recorded adventure and lets the user share or delete it. onCreate reads an
 * AdventureTimeline from the arguments, and onActivityCreated hands it to ViewAdventureViewModel
 * and fills the name, date and duration views straight from it. The view model's attachments and
 * mapScreenshot LiveData feed the horizontal moments list and the header image. Both values are
 * also kept in fields so shareAdventure can build a plain-text message of their URLs. Deletion
 * goes through a confirm dialog to the view model, and a SUCCESS state posts an RxEvent and backs
 * out of the screen.
 */
package com.valsaro.pets.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.R
import com.valsaro.pets.adapter.AttachmentListAdapter
import com.valsaro.pets.adapter.itemDecoration.HorizontalListItemDecoration
import com.valsaro.pets.databinding.FragmentViewAdventureBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.timeline.viewmodel.ViewAdventureViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults

import java.text.SimpleDateFormat
import java.util.Locale

class ViewAdventureFragment : BaseFragment() {

    lateinit var binder: FragmentViewAdventureBinding
    private lateinit var viewModel: ViewAdventureViewModel

    /**
     * Set only in onCreate from the arguments, so it must be filled before onActivityCreated or
     * populateFields reads it.
     */
    lateinit var adventureTimeline: AdventureTimeline
    /**
     * Latest list from the view model, empty until the first emission; getStringToShare reads it.
     */
    private var listOfAttachments: List<ContentAttachment> = emptyList()
    /**
     * Map screenshot, null until mapScreenshot emits; while null the share text leaves it out.
     */
    private var thumbnail: ContentAttachment? = null
    private lateinit var adapter: AttachmentListAdapter

    companion object {
        const val ADVENTURE_TIMELINE = "ADVENTURE_TIMELINE"
        /**
         * Request code that onActivityResult matches to log the share.
         */
        const val SHARE_ADVENTURE = 0

        /**
         * The timeline travels as a Parcelable under ADVENTURE_TIMELINE; a fragment built without
         * it fails in onCreate at the !!.
         */
        fun newInstance(adventureTimeline: AdventureTimeline) = ViewAdventureFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ADVENTURE_TIMELINE, adventureTimeline)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            adventureTimeline = getParcelable(ADVENTURE_TIMELINE)!!
        }

        // Also set in onResume, so the title comes back when this screen returns from the back
        // stack.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text = getString(R.string.adventure_summary)
        setHasOptionsMenu(true)
        Analytics.trackEvent(AnalyticsKeys.RECORD_ADVENTURE_VIEW.eventType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_view_adventure, container, false)

        return binder.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val action_bell = menu.findItem(R.id.action_bell_icon)
        // The bell action is hidden on this screen only; other screens build their own menu.
        action_bell.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share is handled here, but the item is still passed on to super.
        if (item!!.itemId == R.id.action_share) {
            shareAdventure()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text = getString(R.string.adventure_summary)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On leaving, the title goes back to the pet adventure title built from the selected pet's
        // name.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text =
        getString(R.string.pet_adventure_app_bar_title, UserDefaults.getInstance().selectedPet?.name)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // viewModelFactory comes from BaseFragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[ViewAdventureViewModel::class.java]
        // The timeline is handed over before any observer is attached.
        viewModel.setAdventureTimeline(adventureTimeline)
        viewModel.attachments.observe(viewLifecycleOwner, {
            // The moments label is hidden when there are no attachments.
            binder.momentsLabel.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            // Each emission builds a new adapter from a copy of the list.
            configureAdapter(it)
            listOfAttachments = it
        })

        viewModel.mapScreenshot.observe(viewLifecycleOwner, { screenshot ->
            thumbnail = screenshot
            Glide.with(this)
                .load(screenshot.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binder.imageView)
            // Tapping the image opens it full screen in place of this fragment; addToBackStack
            // lets Back return here.
            binder.imageView.setOnClickListener {
                val fragment = ImageViewFragment.newInstance(screenshot.url, null, getString(R.string.adventure_summary))
                fragmentManager?.beginTransaction()
                    ?.replace(R.id.container, fragment)?.addToBackStack(null)?.commit()
            }
        })

        binder.deleteAdventureButton.setOnClickListener {
            DialogUtil.showSyncUpErrorDialog(requireActivity(), getString(R.string.delete_adventure),
                getString(R.string.delete_adventure_confirm_msg), R.string.delete, R.string.cancel, View.OnClickListener {
                    // The dialog is closed first, then the delete request is sent with the
                    // adventure id.
                    DialogUtil.hideSyncUpDialog()
                    viewModel.deleteAdventure(adventureTimeline.id)
                }, null, true)
        }

        viewModel.state.observe(viewLifecycleOwner, Observer { state->
            when(state){
                // Only SUCCESS is acted on; the loading and failure states fall to the empty else
                // branch.
                STATES.SUCCESS -> {
                    RxEvent.postAdventureDeleteEvent(true)
                    requireActivity().onBackPressed()
                }
                else -> {}
            }
        })

        populateFields()
    }

    fun shareAdventure() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getStringToShare())
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pet_record_adventure_share_subject, UserDefaults.getInstance().selectedPet?.name))
        }
        // startActivityForResult is used so onActivityResult can log the share event, which it
        // does whatever the result code.
        startActivityForResult(Intent.createChooser(shareIntent, "Share"), SHARE_ADVENTURE);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SHARE_ADVENTURE)
            Analytics.trackEvent(AnalyticsKeys.RECORD_ADVENTURE_SHARED.eventType)
    }

    /**
     * Lines are joined with blank lines: subject, then the screenshot URL if any, then each
     * attachment URL. For example, with a screenshot T and attachments A1 and A2 the result is
     * "subject\n\nT\n\nA1\n\nA2\n\n".
     */
    private fun getStringToShare(): String {
        var stringToShare = String()
        stringToShare = getString(R.string.pet_record_adventure_share_subject, UserDefaults.getInstance().selectedPet?.name) + "\n\n"
        thumbnail?.apply {
            stringToShare += this.url + "\n\n"
        }
        listOfAttachments?.let {
            it.forEach { attachments ->
                stringToShare += attachments.url + "\n\n"
            }
        }
        return stringToShare
    }

    private fun configureAdapter(it: List<ContentAttachment>) {
        // The manager is reset on every call, so the list always scrolls sideways.
        binder.momentsRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The _12sdp dimension is turned into whole pixels by truncation and used as the gap
        // between items.
        val spacing = resources.getDimension(R.dimen._12sdp).toInt()
        val horizontalDecoration = HorizontalListItemDecoration(spacing, 0, true)
        adapter = AttachmentListAdapter(it.toMutableList(), requireActivity(), this,false, null)
        binder.momentsRecyclerView.adapter = adapter
        binder.momentsRecyclerView.addItemDecoration(horizontalDecoration)
    }

    /**
     * The view model's state values; this fragment acts only on SUCCESS.
     */
    enum class STATES {
        LOADING, HIDE_LOADING, SUCCESS, FAILURE
    }

    private fun populateFields() {
        binder.adventureName.text = adventureTimeline.name

        // The date reads as the today string when the start is today, else in the "MMM dd, yyyy"
        // pattern in the US locale, followed by the time from DateUtils. With no start time the
        // view is left unchanged.
        adventureTimeline.startDateTime?.let {time->
            getString(R.string.adventure_date_time, if (DateUtils.isToday(time))
                requireActivity().getString(R.string.today) else SimpleDateFormat("MMM dd, yyyy", Locale.US).format(time), DateUtils.formatDateForUpdatedDate(time)).also {
                binder.adventureDatetime.text = it
            }
        }

        // getRelativeTimeSpanString measures the start against the end time at one-minute
        // resolution, so it yields text such as "45 minutes ago", and removeSuffix then leaves "45
        // minutes". A null end time throws at the !!.
        adventureTimeline.startDateTime?.let { start ->
            binder.adventureDuration.text = android.text.format.DateUtils.getRelativeTimeSpanString(start.time, adventureTimeline.endDateTime?.time!!, 60 * 1000)
                .toString().removeSuffix(" ago")
        }
    }
}

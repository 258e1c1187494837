/*
 * Shows the app's support screen: a version label, links that open web pages or an external
 * viewer, and a hidden shortcut to a debug screen. onCreateView binds the layout with this
 * fragment as click handler, then asks SettingsViewModel for terms documents and keeps the newest
 * of two types. Link clicks log an analytics event, then put a WebViewFragment in the support
 * container on the back stack, and MainActivity's interaction callback pops it. Quick taps on the
 * version label go through eventSubject, and each finished burst of taps is checked to decide
 * whether to open DebugActivity.
 */
package com.valsaro.pets.fragment

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.DebugActivity
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.activity.WalkthroughActivity
import com.valsaro.pets.databinding.FragmentSupportBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SupportFragment : BaseFragment(), MainActivity.OnMainActivityInteractionListener {

    lateinit var binder: FragmentSupportBinding

    val disposeObservables = CompositeDisposable()
    /**
     * Gets one true per tap on the version label; the tap chain built in onCreateView listens to
     * it twice, once for the taps and once for the pauses that end a burst.
     */
    private val eventSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val viewModel: SettingsViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Newest document of each type, or null until the view model has delivered a list with a
     * matching entry.
     */
    private var terms: TermsDocument? = null
    private var icn: TermsDocument? = null

    /**
     * Taps in the current burst, used only for the toast countdown and set back to 0 when a burst
     * ends.
     */
    private var count: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        binder.support = this
        val packageInfo: PackageInfo? = activity?.packageManager
            ?.getPackageInfo(activity?.packageName ?: "com.valsaro.pets", 0)

        // Strips every ".null" piece, so "1.2.null" becomes "1.2".
        val appVersion =
            packageInfo?.versionName?.replace(".null", "")
        binder.versionTv.text =
            "${activity?.getString(R.string.settingsVersion)}$appVersion"
        binder.showDebug = false
        subscribeToViewModelObservables()
        viewModel.loadTerms()
        // Lets MainActivity call onAcitivityInteraction, which pops the web page this fragment
        // opened.
        if (requireActivity() is MainActivity)
            (activity as MainActivity).setActivityListener(this)

        // Drops earlier subscriptions so that a recreated view does not stack a second tap chain
        // on the same subject.
        disposeObservables.clear()
        // Each tap raises count and shows a countdown: with SHOW_DEBUG_COUNT at 6, taps one to
        // five show 5 down to 1 more, and tap six asks the user to wait.
        eventSubject.doOnNext {
            count++
            if (count < SHOW_DEBUG_COUNT)
                ToastUtils.showShort("Click ${SHOW_DEBUG_COUNT - count} more times to open Debug Screen")
            else
                ToastUtils.showShort("Please wait for Debug to open")
        }.buffer(
            eventSubject.debounce(
                INTERVAL_BETWEEN_CLICKS,
                TimeUnit.MILLISECONDS
            )
        )
            .doOnNext {
                // Runs when no tap has come for INTERVAL_BETWEEN_CLICKS ms, and the buffer then
                // emits every tap since the last pause. Six quick taps give a list of 6 that
                // passes the filter, while three taps and a pause give 3 and are dropped.
                count = 0
            }
            .filter { it.size >= SHOW_DEBUG_COUNT }
            .subscribe {
                val intent = Intent(activity, DebugActivity::class.java)
                activity?.startActivity(intent)
            }
            .disposedBy(disposeObservables)
        // The hidden debug shortcut is only enabled outside app store builds
        if (ConstantsAndKeys.APP_STORE != "appStore") {
            binder.versionTv.setOnClickListener {
                eventSubject.onNext(true)
            }
        }
        return binder.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeObservables.clear()
    }

    override fun onAcitivityInteraction() {
        fragmentManager?.popBackStack()
    }

    private fun subscribeToViewModelObservables() {
        viewModel.terms.observe(viewLifecycleOwner, Observer {
            // maxBy keeps the entry with the highest version, and gives null when no entry has
            // this type.
            terms = it?.filter { it.type == "TERMS" }?.maxBy { it.version }
            icn = it?.filter { it.type == "ICN" }?.maxBy { it.version }
        })
    }

    /**
     * Shared click handler for the link buttons; a view id not listed here does nothing.
     */
    fun onSupportLinkClicked(view: View) {
        when (view.id) {
            R.id.dns_button -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_DNS.eventType)
                formatDnsUrl(R.string.dnsUrl)
            }

            R.id.privacy_center_button -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_PRIVACY_CENTER.eventType)
                transaction(R.string.privacyCenterUrl)
            }

            R.id.supportCustomerSupport -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_CUSTOMER_SUPPORT.eventType)
                transaction(R.string.customerSupport)
            }

            R.id.supportTmobileTermsAndConditions -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_TERMS_AND_CONDITIONS.eventType)
                transaction(R.string.tmoTermsAndConditions)
            }

            R.id.supportTmobilePrivacyPolicy -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_PRIVACY_POLICY.eventType)
                transaction(R.string.tmoPrivacyPolicy)
            }

            R.id.supportTermsOfService -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_TOS.eventType)
                // Passes no string resource, so the page comes from the loaded document's URL.
                transaction(null, terms?.htmlUrl)
            }

            R.id.supportUserGuide -> {
                Analytics.trackEvent(AnalyticsKeys.SUPPORT_USER_GUIDE.eventType)
                openPdf(R.string.userGuide)
            }
        }
    }

    private fun formatDnsUrl(@StringRes id: Int) {
        context?.let {
            val url = it.getString(id)
            // Adds fixed query parameters to the resource URL; nothing opens while the fragment
            // has no context.
            transaction(null, "$url?brand=Magenta&site=NoSell_App&origin_url=com.valsaro.pets")
        }
    }

    /**
     * Opens a WebViewFragment for the string resource [id] or the [customUrl].
     */
    private fun transaction(@StringRes id: Int? = null, customUrl: String? = null) {
        // The !! throws when the fragment is not attached to a manager.
        fragmentManager!!.beginTransaction()
            .replace(
                R.id.support_settings_container,
                WebViewFragment.newInstance(id, customUrl),
                WebViewFragment.javaClass.simpleName
            )
            .addToBackStack(null)
            .commit()
    }

    fun openPdf(@StringRes id: Int) {
        val url = getString(id)
        // Gives the URL to whatever app handles ACTION_VIEW, not to the in-app WebViewFragment.
        val target = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        startActivity(target)
    }

    fun onDebugClicked(view: View) {
        // Opens the debug screen directly, without the tap count.
        val intent = Intent(activity, DebugActivity::class.java)
        activity?.startActivity(intent)
    }

    fun onReportIssueClicked(view: View) {
        FunctionalUtils.reportIssue()
    }

    fun onAppWalkThroughClicked(view: View) {
        activity?.startActivity(Intent(activity, WalkthroughActivity::class.java))
    }
}

/*
 * Hosts three settings pages (account, support and notifications) as tabs over a ViewPager.
 * newInstance stores a starting page index in the arguments. onCreate reads that index and clears
 * useDefaultActionBar, and onResume moves the pager to the index on every resume. The pager
 * adapter returns three lazily created child fragments, so each page is built once per
 * SettingsBackground instance.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentSettingsBackgroundBinding

class SettingsBackground : Fragment() {
    lateinit var binder: FragmentSettingsBackgroundBinding

    /**
     * Stays null when the fragment is created without arguments, which leaves the pager on
     * whatever page it shows.
     */
    var position: Int? = null
    private val POSITION_KEY = "positionn_key"

    var useDefaultActionBar: Boolean = true

    companion object {
        const val fragmentTag = "SETTINGS"

        fun newInstance(position: Int = 0): SettingsBackground {
            val settings = SettingsBackground()
            val args = Bundle()
            // The key is an instance property, so it is read from the new instance; onCreate uses
            // the same string.
            args.putInt(settings.POSITION_KEY, position)
            settings.arguments = args
            return settings
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(POSITION_KEY)
            // Arguments are present only when newInstance was used, which disables the default
            // action bar.
            useDefaultActionBar = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_background, container, false)
        setupTabs()

        return binder.root
    }

    override fun onResume() {
        super.onResume()
        activity!!.findViewById<TextView>(R.id.toolbar_title_textview).text = getString(R.string.menu_settings)
        if (position != null)
            binder.viewPagerSettings.currentItem = position!!
    }

    private fun setupTabs() {
        // Linking before the adapter exists still works because, with autoRefresh true, the tabs
        // rebuild when the adapter is assigned.
        binder.tabs.setupWithViewPager(binder.viewPagerSettings, true)
        // The child fragment manager is used because the pages are nested inside this fragment.
        binder.viewPagerSettings.adapter = PagerAdapter(childFragmentManager)
    }

    val userSetting: UsersSettings by lazy { UsersSettings() }
    val deviceSetting: SettingsNotifications by lazy { SettingsNotifications() }
    val notification: SupportFragment by lazy { SupportFragment() }


    private inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        internal var titleResIds = intArrayOf(R.string.account, R.string.support, R.string.notifications)

        override fun getItem(position: Int): Fragment {
            // Index 1 is support and 2 is notifications, matching titleResIds; any other index
            // falls back to the account page.
            return when (position) {
                0 -> userSetting
                1 -> notification
                2 -> deviceSetting
                else -> userSetting
            }
        }

        override fun getCount(): Int {
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles are indexed directly, and getCount keeps position within 0 to 2.
            return resources.getString(titleResIds[position])
        }
    }

}

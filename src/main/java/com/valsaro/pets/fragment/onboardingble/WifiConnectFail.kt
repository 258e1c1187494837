/*
 * Shows the screen for a failed Wi-Fi join and lets the user retry, cancel or report an issue.
 * newInstance packs the device string and the chosen WifiEntry into the arguments Bundle, and
 * onCreate reads them back, so both survive the fragment being recreated. onAttach sets the
 * toolbar title and keeps the host as listener, and onDetach drops it. The host activity's type
 * decides which container is replaced and whether a retry is handed to the listener.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.util.FunctionalUtils

/**
 * Bundle keys written by newInstance and read back in onCreate; both places must use the same
 * pair.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WifiConnectFail : BaseFragment() {
    private var mCurrentDevice: String? = null
    private var mSelectedWifi: WifiEntry? = null
    /**
     * Set only when the host implements the interface, and cleared in onDetach so a detached
     * fragment keeps no reference to the activity.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mCurrentDevice = it.getString(ARG_PARAM1)
            mSelectedWifi = it.getParcelable(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wifi_connect_fail, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Writes to a view owned by the host activity; if that activity has no such TextView, the
        // title is simply not set.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.let { it.text = getString(R.string.connect_to_wi_fi) }

        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<Button>(R.id.try_again_btn).setOnClickListener {
            // A securityType of 0 goes back to the search list; any other value retries with the
            // same network, either through the listener or through JoinWifiFragment.
            if (mSelectedWifi!!.securityType == 0.toByte()) {
                // The container differs by host: fragment_container under ActivateDeviceActivity,
                // container elsewhere, the same mapping WifiHelper uses.
                val id = if (context is ActivateDeviceActivity) R.id.fragment_container else R.id.container
                (activity?.supportFragmentManager)!!
                    .beginTransaction()
                    .replace(
                        id,
                        WifiSearchingFragment.newInstance(mCurrentDevice),
                        "WifiSearchingFragment"
                    )
                    .commit()
            } else {
                // If the activation host does not implement the listener, listener is null and the
                // tap does nothing.
                if (context is ActivateDeviceActivity)
                    listener?.onTryAgainWifiConnectClicked()
                else
                    (activity?.supportFragmentManager)!!
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            JoinWifiFragment.newInstance(mCurrentDevice, mSelectedWifi)
                        )
                        .commit()
            }
        }
        // Under ActivateDeviceActivity, cancel closes the whole activity; elsewhere it pops the
        // last back stack entry.
        this.view!!.findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            if (context is ActivateDeviceActivity) {
                activity?.finish()
            } else {
                // Close Fragment
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        this.view!!.findViewById<TextView>(R.id.report_issue).setOnClickListener {
            FunctionalUtils.reportIssue()
        }


    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onTryAgainWifiConnectClicked()
    }

    companion object {
        fun newInstance(currentDevice: String?, selectedWifi: WifiEntry?) =
            WifiConnectFail().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, currentDevice)
                    putParcelable(ARG_PARAM2, selectedWifi)
                }
            }
    }
}

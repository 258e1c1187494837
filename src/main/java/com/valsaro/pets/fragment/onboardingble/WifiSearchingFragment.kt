/*
 * Lists the Wi-Fi networks reported for a selected device and lets the user pick one to join. The
 * device id comes from the arguments into the file-level mSelectedDevice in onCreate. Each
 * onResume clears the list and asks the view model for networks, and the LiveData observer refills
 * the foundWifis list that FoundWifisAdapter reads. Tapping a row whose securityType is null or
 * nonzero hands the network to the activity or a JoinWifiFragment, while a row with securityType 0
 * is joined directly through the view model, with its subscription held in the fragment's bag.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.model.timeline.viewmodel.WifiSearchingViewModel
import com.valsaro.pets.util.StringUtils
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

private const val WIFI_SEARCHING_TIME_LIMIT = 60
private const val ARG_PARAM1 = "param1"

/**
 * File-level value read by both the fragment and the adapter's click handlers, so whatever
 * onCreate last stored here is the device id every row uses.
 */
var mSelectedDevice: String? = null

/**
 * The Scan For Wifi Fragment where all the search occurs
 */

class WifiSearchingFragment : BaseFragment() {

    private val viewModel: WifiSearchingViewModel by viewModels { viewModelFactory }

    private var listener: OnFragmentInteractionListener? = null

    private var searchingTime = 5

    /**
     * This exact list instance is handed to the adapter, so the fragment changes its contents in
     * place and then notifies the adapter instead of assigning a new list.
     */
    private var foundWifis = ArrayList<WifiEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSelectedDevice = it.getString(ARG_PARAM1)
        }
        // Replaces the shared list's contents with each emitted result, then tells the adapter to
        // redraw from it.
        viewModel.mFoundWifiPostLiveData.observe(this, object : Observer<List<WifiEntry>> {
            override fun onChanged(t: List<WifiEntry>) {
                Timber.d("list returned is: $t")
                foundWifis.clear()
                foundWifis.addAll(t)
                val adapter = requireView().findViewById<RecyclerView>(R.id.found_wifi_rv).adapter
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wifi_searching, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is only set when the host implements the interface, otherwise it stays
        // null.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.let {
            it.text = getString(R.string.connect_to_wi_fi)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is installed only when a device id is present, so without one the list stays
        // empty and the null-safe notify calls elsewhere have no effect.
        mSelectedDevice?.let { deviceMacId ->
            requireView().findViewById<RecyclerView>(R.id.found_wifi_rv).adapter =
                FoundWifisAdapter(deviceMacId, foundWifis, requireActivity(), bag, viewModel)
            requireView().findViewById<RecyclerView>(R.id.found_wifi_rv).layoutManager =
                LinearLayoutManager(activity)
            val adapter = (requireView().findViewById<RecyclerView>(R.id.found_wifi_rv).adapter as FoundWifisAdapter)

            adapter.notifyDataSetChanged()
        }

        // Inside ActivateDeviceActivity, Cancel closes the whole activity. Elsewhere it removes
        // the fragment tagged "WifiSearchingFragment" and pops the back stack, and does nothing if
        // no fragment has that tag.
        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            if (activity is ActivateDeviceActivity) {
                activity?.finish()
            } else {
                val fragment = activity?.supportFragmentManager?.findFragmentByTag("WifiSearchingFragment")
                fragment?.let {
                    activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commit()
                    activity?.supportFragmentManager?.popBackStackImmediate()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        view?.findViewById<TextView>(R.id.keep_device_close_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.network_type_tv)?.visibility = View.GONE
        // The old results are cleared before a new scan starts, so stale networks are not shown
        // until the observer delivers fresh ones.
        foundWifis.clear()
        view?.findViewById<RecyclerView>(R.id.found_wifi_rv)?.adapter?.notifyDataSetChanged()
        mSelectedDevice?.let { macId ->
            viewModel.getNetworks(macId)
        }
    }



    fun handleNoWifiFound() {
        if (activity is ActivateDeviceActivity) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Disposing the bag ends any connect subscription the adapter added to it.
        bag.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedDevice: String?): WifiSearchingFragment {
            val fragment = WifiSearchingFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, selectedDevice)
            fragment.arguments = args
            return fragment
        }
    }

    interface OnFragmentInteractionListener {
        fun onWifiSelected(wifiEntry: WifiEntry)
    }

    /**
     * The name parameter is the device id passed to the direct-connect call, and items is the
     * fragment's shared list.
     */
    class FoundWifisAdapter(val name: String, private val items: ArrayList<WifiEntry>, val context: FragmentActivity, val bag: CompositeDisposable, private val viewModel: WifiSearchingViewModel) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val adapterLayout = LayoutInflater.from(context)
                .inflate(R.layout.scanned_wifi_item, parent, false)
            return ViewHolder(adapterLayout)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.deviceNameTV?.text = items[position].ssid
            // The lock is hidden only when securityType is exactly 0. A null value shows the lock,
            // and a tap on that row follows the locked path below.
            holder.lockIcon.visibility = if (items[position].securityType != null && items[position].securityType == 0.toByte()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                // This is the same test as the lock icon. For example, securityType 2 or null
                // leads to credential entry, either through the activity's onWifiSelected or by
                // replacing R.id.container with a JoinWifiFragment.
                if (items[position].securityType == null || items[position].securityType != 0.toByte()) {
                    if (context is ActivateDeviceActivity) {
                        context.onWifiSelected(items[position])
                    } else {
                        context.supportFragmentManager?.beginTransaction()?.replace(
                            R.id.container,
                            JoinWifiFragment.newInstance(mSelectedDevice, items[position])
                        )?.commit()
                    }
                } else {
                    // A row with securityType 0 connects straight away, passing an empty string as
                    // the third argument. WifiHelper handles both the success and the failure
                    // outcome.
                    viewModel.connectAndAddToPrefferedAP(name, items[position], "").subscribe(object : CompletableObserver {
                        override fun onComplete() {
                            WifiHelper.handleWifiConnectSuccess(items[position], context, viewModel.serviceProvider)
                        }

                        override fun onSubscribe(d: Disposable) {
                            // Tied to the fragment's bag so it ends with the fragment.
                            bag.add(d)
                        }

                        override fun onError(e: Throwable) {
                            // The error message is formatted by StringUtils.formatErrorcodeToHex,
                            // and the literal "error" is sent when the throwable has no message.
                            WifiHelper.handleWifiConnectFail(mSelectedDevice!!, items[position], context, e.message?.let { StringUtils.formatErrorcodeToHex(it) } ?: "error")
                        }
                    })
                }
            }
            // The SSID doubles as the row's accessibility description.
            holder.itemView.contentDescription= items[position].ssid

        }

        override fun getItemCount() = items.size

    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The name view is nullable, so binding uses a safe call, while the lock icon is looked up
         * as non-null.
         */
        val deviceNameTV: TextView? = view.findViewById(R.id.wifi_name)
        val lockIcon: ImageView = view.findViewById(R.id.lock_icon)

    }
}

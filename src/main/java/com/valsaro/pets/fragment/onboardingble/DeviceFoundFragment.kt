/*
 * Lists Bluetooth devices found by a scan in DeviceFoundViewModel and hands the chosen device's
 * name to the host activity. Scanning starts on every resume and stops on detach. Results arrive
 * through mSignalPostLiveData and are copied into one list, which the RecyclerView adapter holds
 * by reference. Tapping a row stops the scan and posts the name to connectedDevice, whose observer
 * here forwards it to the host as onFoundDeviceSelected. A scan timeout instead shows the prompt
 * and the button that lead to onNoDeviceFound.
 */
package com.valsaro.pets.fragment.onboardingble

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.model.timeline.viewmodel.DeviceFoundViewModel
import timber.log.Timber

private const val ARG_PARAM1 = "param1"

class DeviceFoundFragment : BaseFragment() {

    /**
     * Read back from the arguments bundle written by newInstance; it is null when the fragment was
     * created without arguments.
     */
    private var param1: ArrayList<String>? = null
    /**
     * The same list instance is given to FoundDevicesAdapter, so it is updated in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private var foundDevices: ArrayList<Signal> = ArrayList()

    private val viewModel: DeviceFoundViewModel by viewModels { viewModelFactory }

    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getStringArrayList(ARG_PARAM1)
        }

        // These observers use the fragment, not its view, as lifecycle owner. LiveData delivers
        // only while the fragment is started, which is after onViewCreated, and that is what lets
        // them call requireView.
        viewModel.mSignalPostLiveData.observe(this, Observer<List<Signal>> {
            Timber.d("list returned is: $it")
            // Each emission replaces the contents rather than adding to them, so it is taken as
            // the full scan result: a list of 3 signals after a list of 2 leaves exactly 3 rows.
            foundDevices.clear()
            foundDevices.addAll(it)
            requireView().findViewById<RecyclerView>(R.id.found_devices_rv).adapter
                ?.notifyDataSetChanged()
        })

        // Fed by the adapter's row click, so a selection travels from the click to stopScan, then
        // postValue, then this observer, then the host.
        viewModel.connectedDevice.observe(this, Observer<String> {
            Timber.d("device connected received is: $it")
            listener?.onFoundDeviceSelected(it)
        })

        // Scan timed out: show the "no device found" state
        viewModel.mScanTimeoutLiveData.observe(this, Observer<Boolean> {
            requireView().findViewById<TextView>(R.id.device_found_tv)
                ?.text = getString(R.string.no_device_found)
            requireView().findViewById<TextView>(R.id.select_device)
                ?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.no_device_found_btn)
                ?.visibility = View.VISIBLE
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_device_found, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the callbacks; any other host fails at attach time with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The adapter is built once per view, over foundDevices and the shared view model, so
        // results that arrived before this point show up on the first layout.
        requireView().findViewById<RecyclerView>(R.id.found_devices_rv)
            .adapter = FoundDevicesAdapter(foundDevices, requireActivity(), viewModel)
        requireView().findViewById<RecyclerView>(R.id.found_devices_rv)
            .layoutManager = LinearLayoutManager(activity)

        (requireView().findViewById<RecyclerView>(R.id.found_devices_rv)
            .adapter as FoundDevicesAdapter).notifyDataSetChanged()
        requireView().findViewById<Button>(R.id.no_device_found_btn).setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.NO_DEVICE_FOUND.eventType)
            listener?.onNoDeviceFound()
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from another screen starts a new scan; the scan
        // stops only in onDetach or on a row tap.
        viewModel.scanForDevices()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.stopScan()
    }

    interface OnFragmentInteractionListener {
        fun onFoundDeviceSelected(deviceName: String)
        fun onNoDeviceFound()
        fun onBluetoothTurnedOff()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: ArrayList<String>) =
            DeviceFoundFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_PARAM1, param1)
                }
            }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deviceNameTV = view.findViewById<TextView>(R.id.device_name)
        val rightChevron = view.findViewById<ImageView>(R.id.right_chevron)
    }

    class FoundDevicesAdapter(
        private val items: ArrayList<Signal>,
        val context: Activity,
        private val viewModel: DeviceFoundViewModel
    ) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.found_device_item,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A row shows only the signal's name, and that same name is what the host later
            // receives.
            holder.deviceNameTV.text = items[position].name

            holder.itemView.setOnClickListener {
                // The scan is stopped before the name is posted. postValue hands the value to the
                // main thread, so the observer runs after this click handler returns.
                viewModel.stopScan()
                viewModel.connectedDevice.postValue(items[position].name)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
